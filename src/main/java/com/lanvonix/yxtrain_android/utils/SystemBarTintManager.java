package com.lanvonix.yxtrain_android.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours the status bar of a translucent window: a view of the status bar's height at the top of
 * the window's decor. It can be hidden (e.g. in landscape video) and shown again.
 */
public class SystemBarTintManager {
    private final View statusBarView;
    private boolean enabled;

    public SystemBarTintManager(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        statusBarView = new View(activity);
        statusBarView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        statusBarView.setVisibility(View.GONE);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(statusBarView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        this.enabled = enabled;
        statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintResource(int res) {
        statusBarView.setBackgroundResource(res);
    }

    public void showStatusBarViewAfterAdd() {
        statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void hidenStatusBarViewAfterAdd() {
        statusBarView.setVisibility(View.GONE);
    }
}
