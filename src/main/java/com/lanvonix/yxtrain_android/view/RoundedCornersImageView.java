/*
 * Clips the image drawn by ImageView to a rounded rectangle the size of the view.
 */
package com.lanvonix.yxtrain_android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose picture is clipped to rounded corners (4 dp).
 */
public class RoundedCornersImageView extends ImageView {
    private Path path = new Path();

    public RoundedCornersImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 4 * getResources().getDisplayMetrics().density;
        // Rebuilt on each draw so the clip follows size changes.
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // Clipping before super.onDraw limits only the image; the background is drawn earlier and
        // stays square.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
