/*
 * Lets a screen watch touches that start anywhere in the layout: dispatchTouchEvent passes each
 * down event to the callback set with setOnTouchCallBack, then dispatches as usual.
 */
package com.lanvonix.yxtrain_android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * LinearLayout that reports every touch to its callback before its children see it.
 */
public class XLinearLayout extends LinearLayout {
    private OnTouchCallBack onTouchCallBack;

    public interface OnTouchCallBack {
        void onTouch(MotionEvent event);
    }

    public XLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchCallBack(OnTouchCallBack onTouchCallBack) {
        this.onTouchCallBack = onTouchCallBack;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN reaches the callback; it cannot consume the event, and children still
        // get it.
        if (onTouchCallBack != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            onTouchCallBack.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
