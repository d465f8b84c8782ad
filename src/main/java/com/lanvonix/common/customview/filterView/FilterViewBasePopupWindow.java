package com.lanvonix.common.customview.filterView;

import android.content.Context;
import android.view.View;

import com.lanvonix.common.customview.popup.BasePopupWindow;

/**
 * The filter panel's window: its shadow view shows while the panel is open and hides when it
 * closes.
 */
public class FilterViewBasePopupWindow extends BasePopupWindow {

    private View mShadowView;

    public FilterViewBasePopupWindow(Context context) {
        super(context);
    }

    public void setShadowView(View shadowView) {
        mShadowView = shadowView;
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (mShadowView != null) {
            mShadowView.setVisibility(View.VISIBLE);
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void dismiss() {
        if (mShadowView != null) {
            mShadowView.setVisibility(View.GONE);
        }
        super.dismiss();
    }
}
