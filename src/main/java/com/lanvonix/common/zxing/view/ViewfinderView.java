/*
 * Computes the frame from the view's current size on every draw, so it follows resizes without
 * stored layout state; drawViewfinder only schedules that draw. Four rectangles cover the area
 * around the frame and eight thin rectangles form its corner brackets.
 */
package com.lanvonix.common.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scanner's viewfinder: the screen is dimmed except for a square frame in the middle where
 * the code is to be held, with its corners marked.
 */
public final class ViewfinderView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mFrame = new Rect();

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Redraws the viewfinder.
     */
    public void drawViewfinder() {
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The side is three fifths of the shorter edge, centred across and a third of the way down
        // the free space, e.g. a 1080x1920 view gives side 648, left 216, top 424.
        int side = Math.min(width, height) * 3 / 5;
        int left = (width - side) / 2;
        int top = (height - side) / 3;
        mFrame.set(left, top, left + side, top + side);

        mPaint.setColor(Color.parseColor("#60000000"));
        // Top, left, right and bottom bands; the side bands span only the frame's height so no
        // area is painted twice.
        canvas.drawRect(0, 0, width, mFrame.top, mPaint);
        canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mPaint);
        canvas.drawRect(mFrame.right, mFrame.top, width, mFrame.bottom, mPaint);
        canvas.drawRect(0, mFrame.bottom, width, height, mPaint);

        // Each bracket arm is an eighth of the side long and at least 4 px thick; for side 648
        // that is 81 long and 10 thick.
        int corner = side / 8;
        int thick = Math.max(4, side / 60);
        mPaint.setColor(Color.parseColor("#FF1DA1F2"));
        // Each corner gets one horizontal and one vertical arm, both drawn inside the frame's
        // edge.
        canvas.drawRect(mFrame.left, mFrame.top, mFrame.left + corner, mFrame.top + thick, mPaint);
        canvas.drawRect(mFrame.left, mFrame.top, mFrame.left + thick, mFrame.top + corner, mPaint);
        canvas.drawRect(mFrame.right - corner, mFrame.top, mFrame.right, mFrame.top + thick, mPaint);
        canvas.drawRect(mFrame.right - thick, mFrame.top, mFrame.right, mFrame.top + corner, mPaint);
        canvas.drawRect(mFrame.left, mFrame.bottom - thick, mFrame.left + corner, mFrame.bottom, mPaint);
        canvas.drawRect(mFrame.left, mFrame.bottom - corner, mFrame.left + thick, mFrame.bottom, mPaint);
        canvas.drawRect(mFrame.right - corner, mFrame.bottom - thick, mFrame.right, mFrame.bottom, mPaint);
        canvas.drawRect(mFrame.right - thick, mFrame.bottom - corner, mFrame.right, mFrame.bottom, mPaint);
    }
}
