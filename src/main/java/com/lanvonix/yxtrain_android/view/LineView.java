/*
 * Draws one vertical line through the horizontal centre of the view, from top to bottom, in light
 * grey.
 */
package com.lanvonix.yxtrain_android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Vertical time-line segment drawn down the middle of a list row.
 */
public class LineView extends View {
    private Paint paint = new Paint();

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.LTGRAY);
        // A 2 dp stroke, e.g. 3 px at density 1.5.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // On a 20 px wide view the line runs along x = 10.
        canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, getHeight(), paint);
    }
}
