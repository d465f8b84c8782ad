package com.lanvonix.yxtrain_android.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * SwipeRefreshLayout that keeps its listener, so that a screen can start a refresh from code
 * (autoRefresh) as if the user had pulled.
 */
public class AutoSwipeRefreshLayout extends SwipeRefreshLayout {
    private OnRefreshListener mListener;

    public AutoSwipeRefreshLayout(Context context) {
        super(context);
    }

    public AutoSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
        super.setOnRefreshListener(listener);
    }

    public void setonRefreshListener(OnRefreshListener listener) {
        setOnRefreshListener(listener);
    }

    public OnRefreshListener getListener() {
        return mListener;
    }

    /**
     * Shows the spinner and runs the listener's refresh next on the main thread, as a pull does
     * once the spinner is in place: screens call this before they set their listener.
     */
    public void autoRefresh() {
        setRefreshing(true);
        post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRefresh();
                }
            }
        });
    }
}
