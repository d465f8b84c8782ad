/*
 * Gives an ExpandableListView the pull-to-refresh header and load-more footer from XListViewPull.
 * The helper is installed as the list's own scroll listener; a caller's scroll listener is stored
 * in the helper and called by it, so both of them see scroll events. Refresh and load-more
 * requests from the helper reach the IXListViewListener, when one is set, along with this view.
 */
package com.lanvonix.gphone.training.teacher.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView with the same pull-to-refresh header and load-more footer as XListView.
 */
public class XExpandableListView extends ExpandableListView {

    public interface IXListViewListener {
        void onRefresh(XExpandableListView view);

        void onLoadMore(XExpandableListView view);
    }

    private IXListViewListener mListener;
    private final XListViewPull pull;

    public XExpandableListView(Context context) {
        this(context, null);
    }

    public XExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pull = new XListViewPull(this, new XListViewPull.Callback() {
            @Override
            public void refresh() {
                if (mListener != null) {
                    mListener.onRefresh(XExpandableListView.this);
                }
            }

            @Override
            public void loadMore() {
                if (mListener != null) {
                    mListener.onLoadMore(XExpandableListView.this);
                }
            }
        });
        // The super call is required because this class's own setOnScrollListener only stores the
        // listener in the helper.
        super.setOnScrollListener(pull);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // This keeps the helper as the real scroll listener; the helper forwards every scroll
        // event to l.
        pull.userScrollListener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        pull.setPullRefreshEnable(enable);
    }

    public void setPullLoadEnable(boolean enable) {
        pull.setPullLoadEnable(enable);
    }

    /**
     * false keeps the list from refreshing or loading more while its data is on the way.
     */
    public void setScrollable(boolean scrollable) {
        pull.scrollable = scrollable;
    }

    public void stopRefresh() {
        pull.stopRefresh();
    }

    public void stopLoadMore() {
        pull.stopLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When the helper has moved the header, the list must not scroll. Moves are swallowed,
        // while a down or up is passed on as a cancel so the list drops any pressed state or
        // pending click.
        if (pull.onTouchEvent(ev)) {
            if (ev.getAction() != MotionEvent.ACTION_MOVE) {
                ev.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(ev);
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
