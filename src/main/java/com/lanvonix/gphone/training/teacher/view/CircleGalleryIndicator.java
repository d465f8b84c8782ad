/*
 * Draws one dot per gallery picture in a horizontally centred row, with the current picture's dot
 * opaque white and every other dot half-transparent white. setTotle sets the dot count, and
 * setViewFlow hooks the gallery's selection so that each selection moves the filled dot. Both
 * changes trigger a redraw. With fewer than two pictures nothing is drawn.
 */
package com.lanvonix.gphone.training.teacher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

/**
 * A row of dots under the banner, one per picture, with the shown picture's dot filled.
 */
public class CircleGalleryIndicator extends View {

    private int total;
    private int current;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleGalleryIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewFlow(YXGallery gallery) {
        // Installs the gallery's item-selected listener, replacing any listener the gallery
        // already had.
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is reduced modulo the picture count, so positions past the count
                // still land on a dot: position 7 with 3 pictures fills dot 1. The zero check
                // avoids dividing by zero before setTotle is called.
                current = total == 0 ? 0 : position % total;
                invalidate();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void setTotle(int total) {
        this.total = total;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (total <= 1) {
            return;
        }
        // The radius is 3 dp in pixels, and dot centres are four radii apart, which leaves a gap
        // of two radii between dots.
        float radius = 3 * getResources().getDisplayMetrics().density;
        float step = radius * 4;
        // The first centre is offset so the row is centred: width 300 px, 3 dots and density 2
        // give radius 6, step 24 and x = (300 - 48) / 2 = 126, so the centres fall at 126, 150 and
        // 174.
        float x = (getWidth() - step * (total - 1)) / 2;
        for (int i = 0; i < total; i++) {
            paint.setColor(i == current ? 0xFFFFFFFF : 0x80FFFFFF);
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
