/*
 * Fills the area under one S-shaped wave. The wave starts 60% down the view, curves up over the
 * first half and down over the second, then the path closes along the bottom edge.
 */
package com.lanvonix.common.customview.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A still wave: the lower part of the view is filled under one smooth wave line.
 */
public class stopWaveView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public stopWaveView(Context context) {
        this(context, null);
    }

    public stopWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 0x66 alpha makes the fill translucent, so the content behind it shows through.
        mPaint.setColor(Color.parseColor("#660070C9"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float base = h * 0.6f;
        mPath.reset();
        mPath.moveTo(0, base);
        // The control point lies 10% of the height above the base, but a quadratic curve reaches
        // only halfway toward it. With h = 200, the base is 120, the control point is 100, and the
        // crest peaks at 110.
        mPath.quadTo(w / 4f, base - h * 0.1f, w / 2f, base);
        mPath.quadTo(w * 3 / 4f, base + h * 0.1f, w, base);
        mPath.lineTo(w, h);
        mPath.lineTo(0, h);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
