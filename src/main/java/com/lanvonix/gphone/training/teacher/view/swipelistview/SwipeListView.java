/*
 * Routes horizontal drags on SwipeItemLayout rows to the row instead of to the list. A down event
 * records the start point, finds the row under the finger with its current scroll, and closes any
 * other row left open. Once a move passes the touch slop and is more horizontal than vertical, the
 * list intercepts the gesture and onTouchEvent drags the row. On release the row snaps open if
 * more than half of its menu shows, and closed otherwise. openItem is the one row remembered as
 * open between gestures.
 */
package com.lanvonix.gphone.training.teacher.view.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.lanvonix.gphone.training.teacher.view.xlistview.XListView;

/**
 * An XListView whose SwipeItemLayout rows open their menu when swiped left. Only one row is open
 * at a time; touching another row closes it.
 */
public class SwipeListView extends XListView {

    private final int touchSlop;
    private float downX;
    private float downY;
    private int startOffset;
    private boolean swiping;
    private SwipeItemLayout touchedItem;
    private SwipeItemLayout openItem;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                touchedItem = itemAt(ev.getX(), ev.getY());
                // startOffset lets a drag on a row that is already open continue from where its
                // menu is, so the menu does not jump back to closed.
                startOffset = touchedItem == null ? 0 : touchedItem.getScrollX();
                if (openItem != null && openItem != touchedItem) {
                    openItem.smoothClose();
                    openItem = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Both tests are needed: with a slop of 8, a move of dx 20 and dy 30 stays a list
                // scroll because it is more vertical than horizontal.
                if (touchedItem != null && Math.abs(ev.getX() - downX) > touchSlop
                        && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swiping) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A finger moving left makes downX minus x positive, which opens the menu further;
                // dragTo clamps the offset to between 0 and the menu width.
                touchedItem.dragTo(startOffset + (int) (downX - ev.getX()));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                // With a menu width of 120, a scrollX of 61 opens the row and a scrollX of 60
                // closes it.
                if (touchedItem.getScrollX() > touchedItem.getMenuWidth() / 2) {
                    touchedItem.smoothOpen();
                    openItem = touchedItem;
                } else {
                    touchedItem.smoothClose();
                }
                break;
        }
        return true;
    }

    private SwipeItemLayout itemAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
    }
}
