package com.lanvonix.gphone.training.teacher.view.swipelistview;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A list row whose menu (a delete button) lies to the right of its content; swiping the row left
 * in a SwipeListView slides the menu in. The interpolators shape the closing and opening slides
 * (null for the default).
 */
public class SwipeItemLayout extends ViewGroup {

    private final View contentView;
    private final View menuView;
    private final Scroller closeScroller;
    private final Scroller openScroller;
    private Scroller running;

    public SwipeItemLayout(View contentView, View menuView, Interpolator closeInterpolator, Interpolator openInterpolator) {
        super(contentView.getContext());
        this.contentView = contentView;
        this.menuView = menuView;
        closeScroller = new Scroller(getContext(), closeInterpolator);
        openScroller = new Scroller(getContext(), openInterpolator);
        addView(contentView);
        addView(menuView);
    }

    int getMenuWidth() {
        return menuView.getMeasuredWidth();
    }

    /**
     * Follows a finger drag: offset is how far the menu shows, from 0 to the menu's width.
     */
    void dragTo(int offset) {
        running = null;
        scrollTo(Math.max(0, Math.min(offset, getMenuWidth())), 0);
    }

    void smoothOpen() {
        startScroll(openScroller, getMenuWidth());
    }

    void smoothClose() {
        startScroll(closeScroller, 0);
    }

    private void startScroll(Scroller scroller, int target) {
        scroller.forceFinished(true);
        scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 250);
        running = scroller;
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (running != null && running.computeScrollOffset()) {
            scrollTo(running.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(contentView, widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = contentView.getMeasuredWidth();
        }
        int height = contentView.getMeasuredHeight();
        menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        contentView.layout(0, 0, width, contentView.getMeasuredHeight());
        menuView.layout(width, 0, width + menuView.getMeasuredWidth(), getMeasuredHeight());
    }
}
