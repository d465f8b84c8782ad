/*
 * Turns vertical drags into changes of the current item and rebuilds its rows around it. Every
 * change of adapter, visible count or current item goes through buildItems, which removes all
 * child views and asks the adapter for new ones, so no row view is reused. onInterceptTouchEvent
 * takes every gesture from the children. onTouchEvent keeps lastY from DOWN through MOVE, and
 * isScrolling from MOVE through UP or CANCEL, so the started and finished callbacks come in pairs.
 */
package com.lanvonix.yxtrain_android.view.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvonix.yxtrain_android.view.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel. It shows visibleItems rows of the adapter with the current item in the
 * middle; a drag moves the current item one row for every row height dragged, and the scrolling
 * listeners hear when a drag starts and when it ends.
 */
public class WheelView extends LinearLayout {
    private WheelViewAdapter viewAdapter;
    private int visibleItems = 5;
    private int currentItem;
    private List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private float lastY;
    private boolean isScrolling;

    public WheelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // A new adapter always starts at its first item, since the old index may not exist in it.
        currentItem = 0;
        buildItems();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        buildItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // With no adapter or no items, the index stays unchanged and nothing is rebuilt.
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // Clamped to [0, count-1]: with 10 items, setCurrentItem(12) selects 9 and
        // setCurrentItem(-3) selects 0.
        currentItem = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        buildItems();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void buildItems() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        // Rows run from currentItem - half to currentItem + half, so an odd count centers the
        // current item; an even count such as 4 gives half 2 and draws 5 rows.
        int half = visibleItems / 2;
        for (int index = currentItem - half; index <= currentItem + half; index++) {
            // Indexes past either end get the adapter's empty row, which keeps the current item in
            // the middle at the list's ends. getItem is always passed a null cached view, so every
            // row is newly made.
            View item = index >= 0 && index < viewAdapter.getItemsCount()
                    ? viewAdapter.getItem(index, null, this) : viewAdapter.getEmptyItem(null, this);
            // An adapter may return null for the empty row, as AbstractWheelTextAdapter does, so a
            // blank view holds its place.
            if (item == null) {
                item = new View(getContext());
            }
            item.setAlpha(index == currentItem ? 1f : 0.4f);
            // Height 0 with weight 1 splits the wheel's height evenly among the rows, which is the
            // row height onTouchEvent assumes.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
            params.gravity = Gravity.CENTER;
            addView(item, params);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends every touch event to onTouchEvent, so the row children never
        // receive the gesture.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewAdapter == null || visibleItems <= 0) {
            return false;
        }
        float rowHeight = (float) getHeight() / visibleItems;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops ancestors such as a scrolling container from taking the drag away.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                // Nothing happens until the finger has moved a full row. Smaller moves add up,
                // because lastY is not updated until then.
                if (rowHeight > 0 && Math.abs(dy) >= rowHeight) {
                    if (!isScrolling) {
                        isScrolling = true;
                        for (OnWheelScrollListener listener : scrollingListeners) {
                            listener.onScrollingStarted(this);
                        }
                    }
                    // The cast truncates toward zero: with rowHeight 80, dy 170 gives rows 2 and
                    // moves lastY on by 160, leaving 10 pixels toward the next move. A downward
                    // drag (positive dy) lowers the index, bringing earlier items in from above.
                    int rows = (int) (dy / rowHeight);
                    lastY += rows * rowHeight;
                    setCurrentItem(currentItem - rows);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Finished is sent only if started was, so a tap that never moved a full row
                // notifies no one.
                if (isScrolling) {
                    isScrolling = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                break;
        }
        return true;
    }
}
