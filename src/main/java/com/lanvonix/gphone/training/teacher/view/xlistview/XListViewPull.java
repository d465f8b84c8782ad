/*
 * Adds a header and a footer to a ListView and drives them from the list's touch and scroll
 * events. The header's height is its pull state: onTouchEvent grows it as the finger pulls down
 * from the top, and on release it either starts a refresh at full height or collapses. The footer
 * starts a load when the list comes to rest at its last row or when it is tapped. The refreshing
 * and loading flags stop each request from starting twice until the owner calls stopRefresh or
 * stopLoadMore, and Callback carries the requests to the owning list.
 */
package com.lanvonix.gphone.training.teacher.view.xlistview;

import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;

/**
 * The pull-to-refresh header and the load-more footer shared by XListView and
 * XExpandableListView. Pulling the header down past its full height and letting go refreshes;
 * scrolling to the end, or tapping the footer, loads more.
 */
class XListViewPull implements AbsListView.OnScrollListener, View.OnClickListener {

    interface Callback {
        void refresh();

        void loadMore();
    }

    private final ListView list;
    private final Callback callback;
    private final TextView headerText;
    private final TextView footerText;
    /**
     * 56 dp in pixels: the header height that arms a refresh, and the footer's fixed height.
     */
    private final int fullHeight;

    boolean pullRefreshEnable = true;
    boolean pullLoadEnable = true;
    boolean scrollable = true;
    private boolean refreshing;
    private boolean loading;
    private boolean pulled;
    /**
     * -1 means no position has been recorded yet, so a move that arrives without a down starts
     * from its own position.
     */
    private float lastY = -1;
    private long refreshTime;
    private int footTextRes = R.string.xlistview_footer_hint_normal;
    AbsListView.OnScrollListener userScrollListener;

    XListViewPull(ListView list, Callback callback) {
        this.list = list;
        this.callback = callback;
        fullHeight = (int) (56 * list.getResources().getDisplayMetrics().density);

        LinearLayout header = new LinearLayout(list.getContext());
        headerText = new TextView(list.getContext());
        headerText.setGravity(Gravity.CENTER);
        // The header text starts at height 0, so it stays hidden until it is pulled.
        header.addView(headerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        // Added as not selectable, so it takes no clicks as a list item.
        list.addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(list.getContext());
        footerText = new TextView(list.getContext());
        footerText.setGravity(Gravity.CENTER);
        footerText.setOnClickListener(this);
        footer.addView(footerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, fullHeight));
        list.addFooterView(footer, null, false);
        updateHeader();
        updateFooter();
    }

    private int headerHeight() {
        return headerText.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerText.getLayoutParams();
        // Clamped at 0 because an upward drag produces negative deltas.
        params.height = Math.max(0, height);
        headerText.setLayoutParams(params);
        updateHeader();
    }

    private void updateHeader() {
        if (refreshing) {
            headerText.setText(R.string.xlistview_header_hint_loading);
        } else if (headerHeight() >= fullHeight) {
            headerText.setText(R.string.xlistview_header_hint_ready);
        } else {
            String text = list.getContext().getString(R.string.xlistview_header_hint_normal);
            if (refreshTime > 0) {
                text += "\n" + list.getContext().getString(R.string.xlistview_header_last_time,
                        DateFormat.format("MM-dd HH:mm", refreshTime));
            }
            headerText.setText(text);
        }
    }

    private void updateFooter() {
        footerText.setVisibility(pullLoadEnable ? View.VISIBLE : View.GONE);
        footerText.setText(loading ? R.string.xlistview_header_hint_loading : footTextRes);
    }

    void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        // A refresh that is running keeps its header until stopRefresh is called.
        if (!enable && !refreshing) {
            setHeaderHeight(0);
        }
    }

    void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        updateFooter();
    }

    void setFootViewText(int resId) {
        footTextRes = resId;
        updateFooter();
    }

    void setRefreshTime(long time) {
        refreshTime = time;
        updateHeader();
    }

    void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        // Scrolls to the top so the full-height header is in view.
        list.setSelection(0);
        setHeaderHeight(fullHeight);
        callback.refresh();
    }

    void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
    }

    void loadMore() {
        // Does nothing while a load is running, while load-more is off, or while the list is
        // marked not scrollable.
        if (loading || !pullLoadEnable || !scrollable) {
            return;
        }
        loading = true;
        updateFooter();
        callback.loadMore();
    }

    void stopLoadMore() {
        loading = false;
        updateFooter();
    }

    /**
     * Returns true when the event moved the header; the list then keeps it from its own
     * scrolling and clicks.
     */
    boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pulled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) {
                    lastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // A pull only applies at the top of the list. Once the header shows, upward moves
                // shrink it (headerHeight above 0) instead of scrolling the list.
                if (pullRefreshEnable && scrollable && !refreshing && list.getFirstVisiblePosition() == 0
                        && (headerHeight() > 0 || deltaY > 0)) {
                    pulled = true;
                    // Dividing by 1.8 gives resistance: 90 px of finger travel adds 50 px of
                    // header.
                    setHeaderHeight(headerHeight() + (int) (deltaY / 1.8f));
                    // Keeps the list pinned at the top while the header grows.
                    list.setSelection(0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (pulled && !refreshing) {
                    if (headerHeight() >= fullHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                // Reports whether this gesture pulled the header, so the list cancels its own
                // click.
                return pulled;
        }
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The last visible position includes the footer row, so this fires once the footer is
        // reached and scrolling stops.
        if (scrollState == SCROLL_STATE_IDLE && list.getLastVisiblePosition() >= list.getCount() - 1) {
            loadMore();
        }
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onClick(View v) {
        loadMore();
    }
}
