package com.lanvonix.gphone.training.teacher.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView with pull-to-refresh and load-more. It always holds one header and one footer of its
 * own, so item positions start after getHeaderViewsCount().
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh(XListView view);

        void onLoadMore(XListView view);
    }

    private IXListViewListener mListener;
    private final XListViewPull pull;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pull = new XListViewPull(this, new XListViewPull.Callback() {
            @Override
            public void refresh() {
                if (mListener != null) {
                    mListener.onRefresh(XListView.this);
                }
            }

            @Override
            public void loadMore() {
                if (mListener != null) {
                    mListener.onLoadMore(XListView.this);
                }
            }
        });
        super.setOnScrollListener(pull);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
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

    public void setFootViewText(int resId) {
        pull.setFootViewText(resId);
    }

    /**
     * The time of the cached data shown, written under the pull hint.
     */
    public void setCacheTime(long time) {
        pull.setRefreshTime(time);
    }

    /**
     * The time of the last successful refresh, written under the pull hint.
     */
    public void setSuccRefreshTime(long time) {
        pull.setRefreshTime(time);
    }

    /**
     * Shows the refreshing header and asks the listener to refresh, as a pull would.
     */
    public void startRefresh() {
        pull.startRefresh();
    }

    public void stopRefresh() {
        pull.stopRefresh();
    }

    public void stopLoadMore() {
        pull.stopLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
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
