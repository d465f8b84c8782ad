/*
 * Draws a record button whose look follows the RECORD_STATUE set from outside; setCircleStatue
 * stores the state and asks for a redraw, and onDraw picks the inner shape from it on each pass.
 * Only START gives the square; any other state, including the initial PRE, draws the dot.
 */
package com.lanvonix.yxtrain_android.view.record;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lanvonix.yxtrain_android.utils.record.RECORD_STATUE;

/**
 * Record button: a red dot inside a white ring while idle, a red square while recording.
 */
public class RecordVideoStatueCircle extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RECORD_STATUE statue = RECORD_STATUE.PRE;

    public RecordVideoStatueCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircleStatue(RECORD_STATUE statue) {
        this.statue = statue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius fits the smaller side: a 200x100 view gives cx 100, cy 50 and radius 50, so
        // the ring never leaves the view.
        float radius = Math.min(cx, cy);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 8);
        paint.setColor(Color.WHITE);
        // The ring is drawn at radius - radius/16 with a stroke of radius/8, so its outer edge
        // lands exactly on radius (50 - 3.125 + 3.125 = 50).
        canvas.drawCircle(cx, cy, radius - radius / 16, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        if (statue == RECORD_STATUE.START) {
            float half = radius / 3;
            canvas.drawRoundRect(new RectF(cx - half, cy - half, cx + half, cy + half), half / 4, half / 4, paint);
        } else {
            canvas.drawCircle(cx, cy, radius * 0.7f, paint);
        }
    }
}
