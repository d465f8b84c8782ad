/*
 * Draws a progress ring in three layers: a grey full circle, then a blue arc from the top going
 * clockwise for current / max, then the value text in the middle. The setters only store a value
 * and invalidate, so onDraw reads all three fields on the next frame; limits are applied only
 * while drawing.
 */
package com.lanvonix.common.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ring whose arc shows current / max, with the current value (and an optional unit) written in
 * the middle, e.g. "78分" or "12".
 */
public class RingProgressBar extends View {
    /**
     * Divisor of the ratio; zero or a negative max draws no arc instead of dividing.
     */
    private int mMaxValues = 100;
    private float mCurrentValues;
    private String mUnit;
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public RingProgressBar(Context context) {
        this(context, null);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.parseColor("#334466"));
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public void setMaxValues(int maxValues) {
        mMaxValues = maxValues;
        invalidate();
    }

    public void setCurrentValues(float currentValues) {
        mCurrentValues = currentValues;
        invalidate();
    }

    /**
     * Text shown after the value; null shows the value alone.
     */
    public void setUnit(String unit) {
        mUnit = unit;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting the oval by half the stroke keeps the whole 4dp stroke inside the view;
        // without it, half of the ring would be clipped at the edges.
        float half = mRingPaint.getStrokeWidth() / 2;
        mOval.set(half, half, getWidth() - half, getHeight() - half);
        mRingPaint.setColor(Color.parseColor("#DFE2E6"));
        canvas.drawArc(mOval, 0, 360, false, mRingPaint);
        // The ratio is capped at 1: current 78 of max 100 sweeps 280.8 degrees, and current 150 of
        // 100 sweeps the full 360.
        float sweep = mMaxValues > 0 ? Math.min(1f, mCurrentValues / mMaxValues) * 360 : 0;
        mRingPaint.setColor(Color.parseColor("#0070C9"));
        canvas.drawArc(mOval, -90, sweep, false, mRingPaint);
        // Whole values print without ".0": 78.0 prints "78", while 78.5 stays "78.5".
        String value = mCurrentValues == (int) mCurrentValues ? String.valueOf((int) mCurrentValues) : String.valueOf(mCurrentValues);
        String text = mUnit == null ? value : value + mUnit;
        // Ascent is negative, so this moves the baseline down by half the text height and centres
        // the glyphs vertically on the view.
        float y = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(text, getWidth() / 2f, y, mTextPaint);
    }
}
