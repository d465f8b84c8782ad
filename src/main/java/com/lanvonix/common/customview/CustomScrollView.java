/*
 * Wraps a pull-to-refresh scroll view so callers can observe vertical scroll offsets and scroll
 * smoothly to a Y position even when the content is too short to reach it. The constructor builds
 * a detached filler layout. smoothScrollToTargetView appends that filler to the single content
 * child, just tall enough to make the requested offset reachable, or removes it when the offset is
 * zero or less, and then schedules the scroll. The first shown target view and its measured height
 * stay in fields between calls.
 */
package com.lanvonix.common.customview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.refreshview.XRefreshScrollView;

/**
 * 主页面ScrollView
 *
 */
public class CustomScrollView extends XRefreshScrollView {

    public CustomScrollView(Context context) {
        this(context, null);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // Created once and reused by every call; its LinearLayout params are cast back to that
        // type whenever it is resized.
        mFillingView = new RelativeLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mFillingView.setLayoutParams(lp);
        mFillingView.setBackgroundResource(R.color.color_dfe2e6);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    private OnScrollListener onScrollListener;

    /**
     * Receives the new vertical offset after each scroll change; only one listener is held, and
     * null disables the callback.
     */
    public static interface OnScrollListener {
        void onScroll(int scrollY);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Only t, the new top offset, is forwarded, and only after the base class has handled the
        // change.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(t);
        }
    }

    private RelativeLayout mFillingView;
    private Context mContext;
    private View mTargetView;
    private int mTargetViewHeight;

    /**
     * ScrollView 滚动到目标View
     *
     * @param targetViews 目标View
     */
    public void smoothScrollToTargetView(final int scrollToY, View... targetViews) {
        // Usable height is the viewport minus vertical padding, and maxY is how far the content
        // child can scroll, never negative; the view must already have a child.
        final int height = getHeight() - getPaddingBottom() - getPaddingTop();
        final int bottom = getChildAt(0).getHeight();
        final int maxY = Math.max(0, bottom - height);
        int scrollY = getScrollY();
        // Clamps the request into [0, maxY]; for example, viewport 800 and child 1000 give maxY
        // 200, so a request of 500 yields 200.
        final int newY = Math.max(0, Math.min(scrollToY, maxY));
        final int verticalScrollRange = newY;
        if (targetViews != null && targetViews.length > 0) {
            for (int i = 0; i < targetViews.length; i++) {
                View targetView = targetViews[i];
                // Only the first visible target is recorded; if none is shown, mTargetView keeps
                // whatever an earlier call stored.
                if (targetView.isShown()) {
                    mTargetView = targetView;
                    mTargetViewHeight = targetView.getMeasuredHeight();
                    break;
                }
            }
        }

        Log.d("dyf2", "scrollToY == : " + scrollToY);
        Log.i("dyf2", "verticalScrollRange == : " + verticalScrollRange);
        Log.w("dyf2", "targetViewHeight == : " + mTargetViewHeight);

        final ViewGroup childView = (ViewGroup) getChildAt(0);

        if (scrollToY > 0) { // 滚动到目标View

            // The content is too short: in the example, a filler of 500 - 200 = 300 px makes the
            // child 1300 tall, so maxY becomes 500.
            if (scrollToY > verticalScrollRange) { // 添加填充View
                // The filler is added only when absent, so a later, larger request made while it
                // is attached does not resize it.
                if (childView.indexOfChild(mFillingView) == -1) {
                    if (mTargetView != null) {
                        ViewGroup.LayoutParams layoutParams = mTargetView.getLayoutParams();
                        // Sets the target's layout height explicitly to the value measured above.
                        layoutParams.height = mTargetViewHeight;
                        mTargetView.setLayoutParams(layoutParams);
                    }
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFillingView.getLayoutParams();
                    lp.width = LayoutParams.MATCH_PARENT;
                    lp.height = scrollToY - verticalScrollRange;
                    mFillingView.setLayoutParams(lp);
                    childView.addView(mFillingView);
                }
            }

        } else {
            // A request of zero or less zeroes the filler and detaches it; removeView does nothing
            // if it is not attached.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFillingView.getLayoutParams();
            lp.width = 0;
            lp.height = 0;
            mFillingView.setLayoutParams(lp);
            childView.removeView(mFillingView);
        }

        // The scroll is posted 50 ms later on the calling thread's looper so the filler change is
        // laid out first; it uses the raw scrollToY, not the clamped newY.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0, scrollToY);
            }
        }, 50);
    }
}
