/*
 * Draws a progress ring: a full light grey circle with a blue arc over it whose sweep follows the
 * value given to setProgress, which stores it and requests a redraw.
 */
package com.lanvonix.yxtrain_android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Download progress ring: the arc grows with the progress (0 to 1) of the running download.
 */
public class TaskCompletedView extends View {
    private Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public TaskCompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 2 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.LTGRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(Color.rgb(0x00, 0x67, 0xbe));
    }

    public void setProgress(float progress, long total) {
        // The value is drawn as given, so 0 to 1 maps to an empty to full arc.
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by the stroke width keeps the stroke, which straddles the oval's edge, inside
        // the view.
        float inset = ringPaint.getStrokeWidth();
        RectF oval = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(oval, ringPaint);
        // Starts at 12 o'clock (-90 degrees) and sweeps clockwise: progress 0.25 gives 90 degrees,
        // ending at 3 o'clock.
        canvas.drawArc(oval, -90, 360 * progress, false, arcPaint);
    }
}
