/*
 * Offers three ways to attach content (browse local files, pick from the image gallery, or take a
 * photo) plus cancel, and each choice launches an activity for a result from the popup's context.
 * initView registers the popup on the default EventBus and destoryData unregisters it, so
 * destoryData must be called once the popup is no longer needed. While it is registered,
 * PicSelPopupTypeBean events show or hide the file-browsing row according to the PicSelStatusInter
 * constants.
 */
package com.lanvonix.gphone.training.teacher.view.picsel;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.activity.PublishLocalFileScanActivity;
import com.lanvonix.gphone.training.teacher.bean.PicSelPopupTypeBean;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.MediaUtils;
import com.lanvonix.gphone.training.teacher.utils.PopUtils;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.picsel.inter.PicSelStatusInter;

import de.greenrobot.event.EventBus;

public class PicSelPopup extends PopUtils implements PicSelStatusInter{


    /**
     * Kept as a field because event handling toggles its visibility after initView, while the
     * other rows are only needed inside initView.
     */
    private TextView firText ;
    protected PicSelPopup(Context mContext) {
        super(mContext);
    }

    @Override
    protected void initView(Context mContext) {
        View view = View.inflate(mContext, R.layout.pic_sel_pop_view, null);
        // This registration is paired with the unregister in destoryData, and registering the same
        // object twice makes EventBus throw.
        EventBus.getDefault().register(this);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setContentView(view);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        firText = (TextView)view.findViewById(R.id.firText);
        firText.setText(mContext.getResources().getString(R.string.file_sel_type));
        firText.setTextColor(mContext.getResources().getColor(R.color.color_ff40c0fd));
        TextView secText = (TextView)view.findViewById(R.id.secText);
        secText.setText(mContext.getResources().getString(R.string.pic_se_type));
        secText.setTextColor(mContext.getResources().getColor(R.color.color_ff40c0fd));
        TextView thrText = (TextView)view.findViewById(R.id.thrText);
        thrText.setText(mContext.getResources().getString(R.string.open_camera));
        thrText.setTextColor(mContext.getResources().getColor(R.color.color_ff40c0fd));
        TextView fourText = (TextView)view.findViewById(R.id.fourText);
        fourText.setText(mContext.getResources().getString(R.string.cancel_txt));
        fourText.setTextColor(mContext.getResources().getColor(R.color.color_ff40c0fd));

        firText.setOnClickListener(this);
        secText.setOnClickListener(this);
        thrText.setOnClickListener(this);
        fourText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.firText://选择文件
                // mContext is cast to Activity here and in the gallery and camera branches, so a
                // popup built from a non-Activity context fails with a ClassCastException on these
                // clicks.
                ActivityJumpUtils.jumpToPublishLocalFileScanActivityForResult((Activity) mContext, PublishLocalFileScanActivity.REQUESTCODE_LOCAL_FILE_SCAN);
                dismiss();
                break;
            case R.id.secText://从图片中选择
                // The gallery and camera rows only launch when external storage is mounted;
                // otherwise the popup just closes.
                if(Util.sdCardMounted()) {
                    ActivityJumpUtils.jumpToImageBucketActivityForResult((Activity) mContext, 514);
                }
                dismiss();
                break;
            case R.id.thrText://打开照相机
                if(Util.sdCardMounted()) {
                    String imageUri = MediaUtils.getOutputMediaFileUri(true).toString();
                    // If the output URI string is empty, the method returns before dismiss and the
                    // popup stays open; otherwise the URI is passed to the system camera launch.
                    if (StringUtils.isEmpty(imageUri)) {
                        return;
                    }
                    MediaUtils.openSystemCamera((Activity) mContext, imageUri, 515);
                }
                dismiss();
                break;
            case R.id.fourText:
                dismiss();
                break;
        }
    }
    /**
     * EventBus 2 finds this method by its name and calls it on the main thread, so changing
     * firText here is allowed. DEFAULT and FILE statuses show the file row, PIC hides it, and any
     * other status leaves it unchanged.
     */
    public void onEventMainThread(PicSelPopupTypeBean event) {
        LogInfo.log("lee","onEventMainThread");
        if(event!=null){
            switch (event.getStatus()){
                case PicSelStatusInter.DEFAULT_SEL_STATUS:
                case PicSelStatusInter.FILE_SEL_STATUS:
                    LogInfo.log("lee","FILE_SEL_STATUS: 1");
                    firText.setVisibility(View.VISIBLE);
                    break;
                case PicSelStatusInter.PIC_SEL_STATUS:
                    LogInfo.log("lee","PIC_SEL_STATUS: 2");
                    firText.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void destoryData() {
        // Releases the registration made in initView; without this call the default EventBus keeps
        // a reference to the popup and keeps delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
