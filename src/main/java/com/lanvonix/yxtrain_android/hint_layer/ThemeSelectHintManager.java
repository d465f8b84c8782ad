/*
 * Puts a no-theme notice into the parent when the training has themes enabled but none chosen; the
 * notice is a NetWorkErrorView filled by ErrorShowUtils.showNoTheme. show reports whether it added
 * the notice, and dimiss removes it.
 */
package com.lanvonix.yxtrain_android.hint_layer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanvonix.common.db.TrainDetail;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.yxtrain_android.utils.ErrorShowUtils;
import com.lanvonix.yxtrain_android.view.NetWorkErrorView;

public class ThemeSelectHintManager {
    private Context mContext;
    ViewGroup mParent;
    private NetWorkErrorView mHintLayout;

    public ThemeSelectHintManager(Context context, ViewGroup parent) {
        this(context, parent, null);
    }

    /**
     * The listener handles taps on the notice and may be null, which is what the two-argument
     * constructor passes.
     */
    public ThemeSelectHintManager(Context context, ViewGroup parent, View.OnClickListener listener) {
        mContext = context;
        mParent = parent;

        mHintLayout = new NetWorkErrorView(mContext);
        mHintLayout.setOnClickListener(listener);
    }

    public boolean show() {
        boolean flag = false;
        TrainDetail detail = UserInfoMrg.getInstance().getTrainDetail();
        // Needs a non-null train detail. With open themes, theme id 0 shows the notice and returns
        // true, while id 5 returns false.
        if (detail.isOpenTheme() && detail.getThemeId()<=0) {
            ErrorShowUtils.showNoTheme(mHintLayout);
            mParent.addView(mHintLayout);
            flag = true;
        }
        return flag;
    }

    /**
     * Unlike the overlays, this leaves the parent's visibility unchanged.
     */
    public void dimiss() {
        if (mHintLayout != null && mParent != null) {
            if (mHintLayout.getParent() == mParent) {
                mParent.removeView(mHintLayout);
            }
        }
    }
}
