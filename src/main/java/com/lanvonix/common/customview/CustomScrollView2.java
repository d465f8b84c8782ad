/*
 * Arbitrates vertical drags between this scroll view and an enclosing XRefreshView. Its own touch
 * listener follows each gesture from the down point. While the content can still scroll in the
 * drag direction, it blocks the parent from intercepting and marks the move as vertical for the
 * refresh view. Once a drag past touch slop hits the top or bottom edge, it hands the gesture
 * back. setXRefreshView must be called before any touch arrives.
 */
package com.lanvonix.common.customview;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ScrollView;

import com.lanvonix.refreshview.XRefreshView;

/**
 * 主页面ScrollView
 *
 */
public class CustomScrollView2 extends ScrollView implements View.OnTouchListener {


    private Context mContext;
    /**
     * Static, so every instance shares the touch slop of the most recently constructed one.
     */
    private static int MOVE_DISTANCE_LIMIT ;
    private XRefreshView mXRefreshView;


    public CustomScrollView2(Context context) {
        this(context, null);
    }

    public CustomScrollView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomScrollView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mParent = getParent();
        MOVE_DISTANCE_LIMIT = ViewConfiguration.get(context).getScaledTouchSlop();
        setOnTouchListener(this);
    }

    public void setXRefreshView(XRefreshView xRefreshView){
        mXRefreshView = xRefreshView;
    }


    private ViewParent mParent;
    private float mTouchY;
    private float mLastY;


    /**
     * True when the content can move toward its top; before Ice Cream Sandwich, a positive scrollY
     * also counts.
     */
    public boolean canChildScrollUp() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (ViewCompat.canScrollVertically(this, -1)||getScrollY()>0) {
                return true;
            } else {
                return false;
            }
        } else {
            return ViewCompat.canScrollVertically(this, -1);
        }
    }

    public boolean canChildScrollDown() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (ViewCompat.canScrollVertically(this, 1)||getScrollY()>0) {
                return true;
            } else {
                return false;
            }
        } else {
            return ViewCompat.canScrollVertically(this, 1);
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // v is this view, registered in the constructor; on down, the child claims the gesture
        // first.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mTouchY = event.getY();
            mXRefreshView.setMoveForVertical(true);
            v.getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            Log.e("ddddd", "up:" + canChildScrollUp());
            Log.d("ddddd", "down:" + canChildScrollDown());

            float currentY = event.getY();
            // dy is measured from the down point, not from the previous move; a positive value
            // means the finger moved down.
            float dy = currentY - mTouchY;
            // With a slop of 16, a 20 px pull down while already at the top releases the gesture
            // to the parent; a 10 px move stays inside the slop and keeps it here.
            if (dy > MOVE_DISTANCE_LIMIT && !canChildScrollUp()) {
                mXRefreshView.setMoveForVertical(false);
                v.getParent().requestDisallowInterceptTouchEvent(false);
            } else if (dy < -MOVE_DISTANCE_LIMIT && !canChildScrollDown()) {
                mXRefreshView.setMoveForVertical(false);
                v.getParent().requestDisallowInterceptTouchEvent(false);
            } else {
                mXRefreshView.setMoveForVertical(true);
                v.getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Up and cancel both reset the flags, so the next gesture starts unclaimed.
            mXRefreshView.setMoveForVertical(false);
            v.getParent().requestDisallowInterceptTouchEvent(false);

        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            mXRefreshView.setMoveForVertical(false);
            v.getParent().requestDisallowInterceptTouchEvent(false);
        }
        // Returning false lets ScrollView's own onTouchEvent still scroll the content.
        return false;
    }

}
