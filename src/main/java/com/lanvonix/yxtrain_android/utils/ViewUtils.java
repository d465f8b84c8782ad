package com.lanvonix.yxtrain_android.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import java.lang.reflect.Field;

import com.lanvonix.gphone.training.teacher.R;

/**
 * Animations of a list's title bar and the look of the pull-to-refresh view.
 */
public class ViewUtils {
    /** False while a title bar animation runs. */
    public static boolean isAnimEnd = true;

    /** Moves the bar up (out of sight) by distance pixels. */
    public static void setTitlePopupUp(Context context, View bar, int distance) {
        animate(bar, bar.getTranslationY() - distance);
    }

    /** Moves the bar down by distance pixels (a negative translation brings it back to 0). */
    public static void setTitlePopupdown(Context context, View bar, int distance) {
        animate(bar, bar.getTranslationY() - distance);
    }

    private static void animate(View bar, float translationY) {
        bar.animate().translationY(translationY).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimEnd = true;
            }
        }).start();
    }

    public static void setRefreshColor(SwipeRefreshLayout layout) {
        layout.setColorSchemeResources(R.color.color_1378cd);
    }

    /** Shows the refresh circle and starts the refresh, as a pull would. */
    public static void autoRefresh(SwipeRefreshLayout layout) {
        layout.setRefreshing(true);
        try { // the public call shows the circle only; as after a pull, its listener is told when it is in place
            Field notify = SwipeRefreshLayout.class.getDeclaredField("mNotify");
            notify.setAccessible(true);
            notify.setBoolean(layout, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
