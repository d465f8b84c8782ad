/*
 * Draws a count badge as a TextView and hangs it on another view. The constructor styles it and
 * gives it top-right FrameLayout params while it is hidden; setText then shows or hides it by its
 * text, and setTargetView moves it into the target's FrameLayout, wrapping the target in a new one
 * when needed. setBadgeMargin shifts it away from that corner.
 */
package com.lanvonix.yxtrain_android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Small red count badge drawn over the top-right corner of a target view. "0" or empty text hides
 * it, so callers clear the badge by setting "0".
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        // Padding and corner radius are in dp: on a density 2 screen the side padding is 8 px and
        // the radius 16 px.
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        setBackgroundDrawable(background);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
        setLayoutParams(params);
        // Hidden until a setText call gives it text other than "0".
        setVisibility(GONE);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Visibility follows every text change: "3" shows it, while null, "" or "0" hide it.
        setVisibility(text == null || text.length() == 0 || "0".equals(text.toString()) ? GONE : VISIBLE);
    }

    public void setBadgeMargin(int left, int top, int right, int bottom) {
        // The cast holds because the constructor set FrameLayout params, and fails if other params
        // replace them.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.setMargins(left, top, right, bottom);
        setLayoutParams(params);
    }

    /**
     * Puts the badge into the target's frame: a FrameLayout target holds it directly, any other
     * view is wrapped in a new FrameLayout in its place.
     */
    public void setTargetView(View target) {
        // Detaches the badge from any earlier target first, so a second call moves it rather than
        // adding a view that already has a parent.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // A null target leaves the badge detached.
        if (target == null) {
            return;
        }
        // A target that is neither a FrameLayout nor inside a ViewGroup gets no badge.
        if (target instanceof FrameLayout) {
            ((FrameLayout) target).addView(this);
        } else if (target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            // The wrapper takes the target's slot and layout params, so the surrounding layout
            // keeps its place and size, and the target just wraps its content inside it.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            container.setLayoutParams(targetParams);
            target.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            parent.addView(container, index);
            container.addView(target);
            // Added after the target so it is drawn on top of it.
            container.addView(this);
        }
    }
}
