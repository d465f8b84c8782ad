/*
 * Wraps a PopupWindow. The constructor sets it to full width and content height, makes it
 * focusable and closable by an outside touch, and installs a dismiss relay. It calls the
 * subclass's initView last, so when initView runs, fields that the subclass initializes in its own
 * declarations or constructor are still unassigned. Show and dismiss calls go straight to the
 * window. Every dismissal, whatever its cause, reaches the listener set with
 * setOnDissmissListener.
 */
package com.lanvonix.gphone.training.teacher.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Base of the app's popups: a focusable PopupWindow whose content the subclass builds in
 * initView, which runs inside this constructor.
 */
public abstract class PopUtils implements View.OnClickListener {
    protected Context mContext;
    protected PopupWindow pop;
    private OnDissmissListener dissmissListener;

    public PopUtils(Context mContext) {
        this.mContext = mContext;
        pop = new PopupWindow(mContext);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        // The background is fully transparent, so only the subclass's content view is seen.
        pop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The relay reads dissmissListener at dismiss time, so a listener set after construction
        // is still told; with none set, nobody is told.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dissmissListener != null) {
                    dissmissListener.onDismiss();
                }
            }
        });
        initView(mContext);
    }

    protected abstract void initView(Context mContext);

    public abstract void destoryData();

    public boolean isShowing() {
        return pop.isShowing();
    }

    public void dismiss() {
        // Dismissing a popup that is not showing does nothing, so this can be called at any time.
        if (pop.isShowing()) {
            pop.dismiss();
        }
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        pop.showAsDropDown(anchor, xoff, yoff);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        pop.showAtLocation(parent, gravity, x, y);
    }

    public void setOnDissmissListener(OnDissmissListener listener) {
        this.dissmissListener = listener;
    }

    /**
     * A later call replaces the earlier interceptor; passing null leaves an interceptor that does
     * nothing.
     */
    public void setOnTouchListener(final OnTouchEventListener listener) {
        pop.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (listener != null) {
                    listener.onTouchEventListener(v, event);
                }
                // Returning false lets the window handle the touch as usual once the listener has
                // seen it, so dismissal by an outside touch keeps working.
                return false;
            }
        });
    }

    public interface OnDissmissListener {
        void onDismiss();
    }

    public interface OnTouchEventListener {
        void onTouchEventListener(View v, MotionEvent motionEvent);
    }
}
