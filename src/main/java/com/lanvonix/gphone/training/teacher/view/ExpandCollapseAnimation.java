/*
 * Animates a view's layout height between zero and its natural height over 300 ms. The constructor
 * measures the target once, at most as wide as its parent. Each frame then sets the height to a
 * fraction of that measurement and requests layout. When the animation ends, the height goes back
 * to WRAP_CONTENT, and a collapse also marks the view GONE. The target must already have a parent
 * and layout params when the animation is constructed.
 */
package com.lanvonix.gphone.training.teacher.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows a view from no height to its full height (type 0, expand) or shrinks it to nothing and
 * hides it (type 1, collapse).
 */
public class ExpandCollapseAnimation extends Animation {

    public static final int EXPAND = 0;
    public static final int COLLAPSE = 1;

    private final View target;
    private final int type;
    private final int fullHeight;

    public ExpandCollapseAnimation(View target, int type) {
        this.target = target;
        this.type = type;
        // Measuring with AT_MOST the parent's width and an UNSPECIFIED height gives the height the
        // content needs at that width.
        target.measure(View.MeasureSpec.makeMeasureSpec(((View) target.getParent()).getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        fullHeight = target.getMeasuredHeight();
        setDuration(300);
        // An expanding view starts at zero height before it becomes visible, so it does not show
        // at full size before the first frame.
        if (type == EXPAND) {
            target.getLayoutParams().height = 0;
            target.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The fraction of full height to show. For example, a collapse at interpolated time 0.25
        // with a full height of 200 shows 0.75, which is 150 px.
        float shown = type == EXPAND ? interpolatedTime : 1 - interpolatedTime;
        if (interpolatedTime < 1) {
            target.getLayoutParams().height = (int) (fullHeight * shown);
        } else if (type == EXPAND) {
            target.getLayoutParams().height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            target.setVisibility(View.GONE);
            // After a collapse the height is reset so that the view measures naturally if it is
            // made visible again.
            target.getLayoutParams().height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        target.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        // Tells the animation framework that this animation changes the view's size.
        return true;
    }
}
