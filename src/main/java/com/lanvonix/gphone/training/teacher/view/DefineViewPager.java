/*
 * Behaves as a standard ViewPager, except that an IllegalArgumentException thrown while handling
 * or intercepting touch is caught and its stack trace printed. The event is then reported as not
 * handled, so the gesture is dropped instead of crashing the app.
 */
package com.lanvonix.gphone.training.teacher.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DefineViewPager extends ViewPager {
    public DefineViewPager(Context context) {
        super(context);
    }

    public DefineViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            // On the exception, result stays false, so the event counts as not consumed.
            result = super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            // A false result here leaves the gesture with the child views instead of the pager.
            result = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return result;
    }
}
