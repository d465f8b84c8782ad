package com.lanvonix.common.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * A row that slides left to uncover its menu button. The row's single child holds the content
 * (as wide as the screen) followed by the menu; a release past half the menu width opens it,
 * anything less closes it again.
 */
public class SlidingButtonView extends HorizontalScrollView {

    private IonSlidingButtonListener mListener;
    /**
     * While true the row cannot be slid by hand.
     */
    private boolean mProtect = false;

    public SlidingButtonView(Context context) {
        this(context, null);
    }

    public SlidingButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    public void setSlidingButtonListener(IonSlidingButtonListener listener) {
        mListener = listener;
    }

    public void setProtect(boolean protect) {
        mProtect = protect;
    }

    private int getMenuWidth() {
        if (getChildCount() == 0) {
            return 0;
        }
        ViewGroup child = (ViewGroup) getChildAt(0);
        if (child.getChildCount() < 2) {
            return 0;
        }
        return child.getChildAt(child.getChildCount() - 1).getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mProtect) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mProtect) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (mListener != null) {
                    mListener.onMove(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getScrollX() >= getMenuWidth() / 2 && getMenuWidth() > 0) {
                    openView();
                } else {
                    closeMenu();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Slides the menu fully into view and reports the open row to the listener.
     */
    public void openView() {
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(getMenuWidth(), 0);
            }
        });
        if (mListener != null) {
            mListener.onMenuIsOpen(this);
        }
    }

    public void closeMenu() {
        smoothScrollTo(0, 0);
    }

    public interface IonSlidingButtonListener {
        void onMenuIsOpen(View view);

        void onMove(SlidingButtonView slidingButtonView);

        void onDown(int position);
    }
}
