/*
 * Draws a filled triangle marker for a row of equal tabs: setTabNum and setPosition store the tab
 * count and selected index and redraw, and onDraw puts the apex at the top centre of that tab.
 */
package com.lanvonix.yxtrain_android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.lanvonix.gphone.training.teacher.R;

/**
 * Marker under a row of tabNum equal tabs: a white triangle pointing up at the middle of tab
 * position.
 */
public class TriangleView extends View {
    private Paint paint;
    private int tabNum = 1;
    private int position;

    public TriangleView(Context context) {
        super(context);
        init(context);
    }

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.colorWhite));
        paint.setAntiAlias(true);
    }

    public void setTabNum(int tabNum) {
        // Zero or negative counts become 1, which also keeps onDraw from dividing by zero.
        this.tabNum = tabNum > 0 ? tabNum : 1;
        invalidate();
    }

    public void setPosition(int position) {
        // Not range-checked: index 3 of 3 tabs puts the apex past the right edge.
        this.position = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float tabWidth = (float) getWidth() / tabNum;
        // E.g. width 300, 3 tabs, position 1: tab width 100, apex at x = 150.
        float x = tabWidth * position + tabWidth / 2;
        // Half the base equals the view height, so with height 10 the base runs from x = 140 to
        // 160 along the bottom.
        float half = getHeight();
        Path path = new Path();
        path.moveTo(x, 0);
        path.lineTo(x - half, getHeight());
        path.lineTo(x + half, getHeight());
        path.close();
        canvas.drawPath(path, paint);
    }
}
