/*
 * Paints a white anti-aliased triangle from coordinates given to the two-int setPosition, which
 * stores them and calls invalidate(); onDraw rebuilds the path from them on every pass.
 */
package com.lanvonix.yxtrain_android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.utils.Utils;

public class TriangleView_webview extends View {

    private Paint paint;
    private Path path;
    private int width;
    private int position;
    private int x,y;
    Context context;
    int triangle_width;

    public TriangleView_webview(Context context) {
        super(context);
        init(context);
    }

    public TriangleView_webview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TriangleView_webview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.colorWhite));
        paint.setAntiAlias(true);
        Utils.getScreenWidth();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Both values are in dp: width becomes the centre of the apex and base, height the base line,
     * and invalidate() queues onDraw to use them.
     */
    public void setPosition(int width,int height) {
        x = width;
        y = height;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path path = new Path();
        path.reset();
        // With x at 0 or below the path stays empty and nothing is painted. For x = 100 the base
        // runs from 71 dp to 129 dp, 58 dp wide, and the apex uses y as given in pixels while the
        // base converts y from dp.
        if (x > 0) {
            path.moveTo(Utils.dip2px(context, x), y);
            Log.w("kkk", x + "onDraw: " + y);

            path.lineTo(Utils.dip2px(context, x - 29), Utils.dip2px(context, y));
            path.lineTo(Utils.dip2px(context, x + 29), Utils.dip2px(context, y));
        }
        path.close();
        canvas.drawPath(path, paint);
    }


}
