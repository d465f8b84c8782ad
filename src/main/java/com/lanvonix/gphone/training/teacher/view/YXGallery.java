package com.lanvonix.gphone.training.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The home banner: a Gallery that can move to the next picture on its own every few seconds.
 */
public class YXGallery extends Gallery {

    private boolean moving;
    private int delayMillis;

    private final Runnable moveRunnable = new Runnable() {
        @Override
        public void run() {
            if (getCount() > 1) {
                setSelection(getSelectedItemPosition() + 1, true);
            }
            postDelayed(this, delayMillis);
        }
    };

    public YXGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With move true, advances one picture every delayMillis while the banner is on screen.
     */
    public void startMove(boolean move, int delayMillis) {
        this.moving = move;
        this.delayMillis = delayMillis;
        removeCallbacks(moveRunnable);
        if (move && isAttachedToWindow()) {
            postDelayed(moveRunnable, delayMillis);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (moving) {
            removeCallbacks(moveRunnable);
            postDelayed(moveRunnable, delayMillis);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(moveRunnable);
        super.onDetachedFromWindow();
    }
}
