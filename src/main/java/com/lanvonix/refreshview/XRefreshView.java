/*
 * Places a header above and a footer below the first child of its layout, and takes over vertical
 * drags that start at an edge of that child. onInterceptTouchEvent decides on each move whether
 * the drag belongs to the content or to a pull, and records the direction. onTouchEvent then sizes
 * the header or shows the footer, and on release starts a refresh or a load. mState links the
 * steps: READY and RELEASE_TO_LOADMORE mark a drag that will act on release, REFRESHING and
 * LOADING block new pulls until the owner's stop call, and FINISHED covers the pause after a
 * refresh.
 */
package com.lanvonix.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;

/**
 * Pull-to-refresh and pull-up-to-load-more around one content view (a list or a scroll view).
 * Pulling down while the content is at its top opens a header; released past its height it
 * refreshes. Pulling up while the content is at its bottom loads more, on release (or at once
 * when release-to-load is off). The owner ends each load with stopRefresh / stopLoadMore, and
 * setLoadComplete(true) stops further loads until a refresh re-enables them.
 */
public class XRefreshView extends LinearLayout {

    private View mContentView;
    private TextView mHeaderView;
    private TextView mFooterView;
    private SimpleXRefreshListener mListener;
    private XRefreshViewState mState = XRefreshViewState.STATE_NORMAL;

    /**
     * Defaults to 0, so the header hides as soon as the posted runnable runs.
     */
    private int mPinnedTime;
    private boolean mPullLoadEnable = true;
    private boolean mReleaseToLoadMore = true;
    private boolean mPullUpWhenLoadCompleted = false;
    private boolean mLoadComplete = false;
    private boolean mMoveForHorizontal = false;
    private boolean mMoveForVertical = false;

    private final int mTouchSlop;
    /**
     * 56 dp in pixels: the pull that arms a refresh, the height of the refreshing header, and the
     * footer's height.
     */
    private final int mHeaderHeight;
    private float mDownX;
    private float mDownY;
    /** +1 while pulling the header down, -1 while pulling up for more, 0 otherwise */
    private int mPullDirection;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = (int) (56 * getResources().getDisplayMetrics().density);
        mHeaderView = newHintView(context);
        mFooterView = newHintView(context);
    }

    private TextView newHintView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(GONE);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content must be read before the header and footer are added, because they shift the
        // child indexes; only the first inflated child is used.
        mContentView = getChildAt(0);
        addView(mHeaderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
        if (mContentView != null) {
            LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
            // Height 0 with weight 1 lets the content fill whatever space the header and footer
            // leave.
            lp.height = 0;
            lp.weight = 1;
        }
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        mListener = listener;
    }

    /**
     * How long, in ms, the header stays after a refresh ends.
     */
    public void setPinnedTime(int pinnedTime) {
        mPinnedTime = pinnedTime;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
    }

    public void enableReleaseToLoadMore(boolean enable) {
        mReleaseToLoadMore = enable;
    }

    /**
     * When true, pulling up after the last page still shows the "no more" footer.
     */
    public void enablePullUpWhenLoadCompleted(boolean enable) {
        mPullUpWhenLoadCompleted = enable;
    }

    /**
     * When true, sideways moves stay with the content (e.g. a pager inside).
     */
    public void setMoveForHorizontal(boolean moveForHorizontal) {
        mMoveForHorizontal = moveForHorizontal;
    }

    /**
     * When true, the content keeps every vertical move and no pull starts.
     */
    public void setMoveForVertical(boolean moveForVertical) {
        mMoveForVertical = moveForVertical;
    }

    public void stopRefresh() {
        // Only a running refresh can be stopped, so a repeated call does nothing.
        if (mState != XRefreshViewState.STATE_REFRESHING) {
            return;
        }
        mState = XRefreshViewState.STATE_FINISHED;
        mHeaderView.setText(R.string.srt_refresh_finished);
        // The header keeps the finished text for mPinnedTime ms with the state at FINISHED, then
        // collapses and returns to NORMAL.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setHeaderHeight(0);
                mState = XRefreshViewState.STATE_NORMAL;
            }
        }, mPinnedTime);
    }

    /**
     * Ends a load-more; hasMore false leaves the "no more" hint showing briefly.
     */
    public void stopLoadMore(boolean hasMore) {
        if (hasMore) {
            mFooterView.setVisibility(GONE);
        } else {
            mFooterView.setText(R.string.srt_load_failed);
            hideFooterLater();
        }
        // Only a LOADING state is cleared; any other state, such as a refresh begun in the
        // meantime, is kept.
        if (mState == XRefreshViewState.STATE_LOADING) {
            mState = XRefreshViewState.STATE_NORMAL;
        }
    }

    public void setLoadComplete(boolean complete) {
        mLoadComplete = complete;
        if (mState == XRefreshViewState.STATE_LOADING) {
            mState = XRefreshViewState.STATE_NORMAL;
        }
        if (complete) {
            // The complete hint is shown only if the footer is already on screen, and it is hidden
            // after a second.
            if (mFooterView.getVisibility() == VISIBLE) {
                mFooterView.setText(R.string.srt_load_complete);
                hideFooterLater();
            }
        } else {
            mFooterView.setVisibility(GONE);
        }
    }

    private void hideFooterLater() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // A new load started within that second keeps its footer visible.
                if (mState != XRefreshViewState.STATE_LOADING) {
                    mFooterView.setVisibility(GONE);
                }
            }
        }, 1000);
    }

    private boolean isBusy() {
        return mState == XRefreshViewState.STATE_REFRESHING || mState == XRefreshViewState.STATE_LOADING;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a refresh or load runs, or when vertical moves belong to the content, every event
        // goes to the content.
        if (mContentView == null || mMoveForVertical || isBusy()) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mPullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // Sideways drags stay with the content only when mMoveForHorizontal is set.
                if (mMoveForHorizontal && Math.abs(dx) > Math.abs(dy)) {
                    return false;
                }
                // dy is measured from the down point, so a drag must pass the touch slop before a
                // pull starts; canScrollVertically(-1) being false means the content is at its
                // top.
                if (dy > mTouchSlop && !mContentView.canScrollVertically(-1)) {
                    mPullDirection = 1;
                    return true;
                }
                // A pull-up starts only at the content's bottom, and only when canPullUp allows
                // it.
                if (dy < -mTouchSlop && !mContentView.canScrollVertically(1) && canPullUp()) {
                    mPullDirection = -1;
                    return true;
                }
                break;
        }
        return false;
    }

    private boolean canPullUp() {
        return mPullLoadEnable && (!mLoadComplete || mPullUpWhenLoadCompleted);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down that reaches here was taken by no child, so the gesture is kept only if a
                // pull is already under way.
                return mPullDirection != 0;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (mPullDirection == 1) {
                    // The header follows half of the finger's travel: a 150 px drag gives a 75 px
                    // header.
                    setHeaderHeight((int) Math.max(0, dy / 2));
                    // The state becomes ready once half the travel reaches mHeaderHeight: at
                    // density 2 that is 112 px, which needs 224 px of drag.
                    mState = dy / 2 >= mHeaderHeight ? XRefreshViewState.STATE_READY : XRefreshViewState.STATE_NORMAL;
                    mHeaderView.setText(mState == XRefreshViewState.STATE_READY ? R.string.srt_release_to_refresh : R.string.srt_pull_to_refresh);
                } else if (mPullDirection == -1) {
                    mFooterView.setVisibility(VISIBLE);
                    if (mLoadComplete) {
                        mFooterView.setText(R.string.srt_load_complete);
                    } else if (mReleaseToLoadMore) {
                        mState = XRefreshViewState.STATE_RELEASE_TO_LOADMORE;
                        mFooterView.setText(R.string.srt_release_to_load);
                    } else if (mState != XRefreshViewState.STATE_LOADING) {
                        startLoadMore();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPullDirection == 1) {
                    if (mState == XRefreshViewState.STATE_READY) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                } else if (mPullDirection == -1) {
                    // If the finger is released without arming a load, for example after the load
                    // is complete, the footer hides after a second.
                    if (mState == XRefreshViewState.STATE_RELEASE_TO_LOADMORE) {
                        startLoadMore();
                    } else if (mState != XRefreshViewState.STATE_LOADING) {
                        hideFooterLater();
                    }
                }
                // Reset so that a later down does not keep a gesture the intercept has not
                // claimed.
                mPullDirection = 0;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        mState = XRefreshViewState.STATE_REFRESHING;
        // A refresh turns load-more back on after setLoadComplete(true).
        mLoadComplete = false;
        setHeaderHeight(mHeaderHeight);
        mHeaderView.setText(R.string.srt_refreshing);
        if (mListener != null) {
            // onRefresh always receives true here, and startLoadMore always passes false to
            // onLoadMore.
            mListener.onRefresh(true);
        }
    }

    private void startLoadMore() {
        mState = XRefreshViewState.STATE_LOADING;
        mFooterView.setVisibility(VISIBLE);
        mFooterView.setText(R.string.srt_loading);
        if (mListener != null) {
            mListener.onLoadMore(false);
        }
    }

    private void setHeaderHeight(int height) {
        mHeaderView.setVisibility(height > 0 ? VISIBLE : GONE);
        // Capped at twice the full height, so a long pull cannot stretch the header further.
        mHeaderView.getLayoutParams().height = Math.min(height, mHeaderHeight * 2);
        mHeaderView.requestLayout();
    }

    /**
     * Override the events wanted: onRefresh(isPullDown) for a pull-down refresh, onLoadMore
     * (isSilence) for a pull-up load.
     */
    public static class SimpleXRefreshListener {
        public void onRefresh(boolean isPullDown) {
        }

        public void onLoadMore(boolean isSilence) {
        }
    }
}
