/*
 * Role hint overlay for HintLayerManager that puts the current user's head picture into its layout
 * each time it is shown.
 */
package com.lanvonix.yxtrain_android.hint_layer;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.rongcheng.frc.androidlib.utils.YXPictureManager;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.gphone.training.teacher.R;

public class RoleHintLayerState extends BaseLayerState {
    ImageView mHeadImage;
    public RoleHintLayerState(HintLayerManager manager) {
        super(manager);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = inflater.inflate(R.layout.hint_layer_role, null);
        mContentView.setOnClickListener(this);
        mHeadImage = (ImageView) mContentView.findViewById(R.id.iv_head);
    }

    @Override
    public void show() {
        // Without edited user info, the image view keeps whatever the layout or an earlier show
        // gave it. The picture is loaded before the view is attached.
        if (UserInfoMrg.getInstance().getEditUserInfo() != null) {
            YXPictureManager.getInstance().showCirclePic(mContext, UserInfoMrg.getInstance().getEditUserInfo().getHead(),
                    mHeadImage, R.drawable.icon_user_head);
        }
        super.show();
    }
}
