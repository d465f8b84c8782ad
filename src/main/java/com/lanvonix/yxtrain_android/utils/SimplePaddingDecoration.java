/*
 * Reserves one pixel under every row through getItemOffsets and paints that pixel in onDraw, so
 * the line falls in the gap the offset made.
 */
package com.lanvonix.yxtrain_android.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider between the rows of a vertical list: one pixel of the given colour, inset by
 * paddingLeft and paddingRight (in dp).
 */
public class SimplePaddingDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height;
    private final int left;
    private final int right;

    public SimplePaddingDecoration(Context context, int orientation, int colorRes, int paddingLeft, int paddingRight) {
        paint.setColor(ContextCompat.getColor(context, colorRes));
        // The line is 1 px thick at any density, not 1 dp.
        height = 1;
        // Insets are given in dp and converted once here; for example, 16 dp at density 2.0 gives
        // 32 px.
        left = Utils.dip2px(context, paddingLeft);
        right = Utils.dip2px(context, paddingRight);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The line runs from the list's left padding plus the inset to its right edge minus
            // the padding and the inset, starting at each child's bottom.
            c.drawRect(parent.getPaddingLeft() + left, child.getBottom(), parent.getWidth() - parent.getPaddingRight() - right,
                    child.getBottom() + height, paint);
        }
    }
}
