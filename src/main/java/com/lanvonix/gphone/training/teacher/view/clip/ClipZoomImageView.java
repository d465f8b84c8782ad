/*
 * Shows one drawable through a matrix that fitImage resets whenever the drawable or the view size
 * changes. Touches go to a scale detector and a gesture detector, and both edit that shared
 * matrix. Pinch zoom is held between the fit scale and four times it, and a double tap toggles
 * between the fit scale and twice it. With the clip border on, the fit scale makes the picture
 * cover a centred square frame, and clip() crops the rendered view to that frame.
 */
package com.lanvonix.gphone.training.teacher.view.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image that fits the view and can be pinched to zoom, dragged and double-tapped (fit or twice
 * the fit). A long press is reported to OnMyLongClickListener. With the clip border on, a square
 * frame is drawn in the middle and clip() returns the picture inside it.
 */
public class ClipZoomImageView extends ImageView {

    public interface OnMyLongClickListener {
        void onLongClick();
    }

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private final Paint borderPaint = new Paint();
    private OnMyLongClickListener longClickListener;
    /**
     * Scale set by the last fitImage; the lower zoom bound and the double-tap reference.
     */
    private float fitScale = 1;
    /**
     * Switching this only redraws; the fit scale changes at the next drawable or size change.
     */
    private boolean clipBorder;

    public ClipZoomImageView(Context context) {
        this(context, null);
    }

    public ClipZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // A pinch step that would leave [fitScale, 4 × fitScale] is skipped whole, not
                // clamped. With fit 0.5 and current 1.9, a factor of 1.1 gives 2.09 > 2.0, so that
                // step does nothing.
                float scale = currentScale() * detector.getScaleFactor();
                if (scale >= fitScale && scale <= fitScale * 4) {
                    matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                    setImageMatrix(matrix);
                }
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scroll distances run opposite to the finger, hence the negation.
                matrix.postTranslate(-distanceX, -distanceY);
                setImageMatrix(matrix);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Above 1.5 × fit it returns to fit; otherwise it zooms to 2 × fit around the tap.
                // With fit 0.5 and current 0.5, the target is 1.0 and the factor is 2.
                float target = currentScale() > fitScale * 1.5f ? fitScale : fitScale * 2;
                float factor = target / currentScale();
                matrix.postScale(factor, factor, e.getX(), e.getY());
                setImageMatrix(matrix);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longClickListener != null) {
                    longClickListener.onLongClick();
                }
            }
        });
    }

    public void setOnMyLongClickListener(OnMyLongClickListener listener) {
        longClickListener = listener;
    }

    public void setClipBorder(boolean clipBorder) {
        this.clipBorder = clipBorder;
        invalidate();
    }

    /**
     * The matrix only ever gets uniform scales and translations, so the X scale is the zoom.
     */
    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private RectF clipRect() {
        // A centred square, 80% of the shorter side: a 1000×1600 view gives side 800 and the rect
        // (100, 400, 900, 1200).
        float side = Math.min(getWidth(), getHeight()) * 0.8f;
        return new RectF((getWidth() - side) / 2, (getHeight() - side) / 2, (getWidth() + side) / 2, (getHeight() + side) / 2);
    }

    private void fitImage() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // Min fits the whole picture in the view. With a border, max makes it cover the frame
        // instead: a 2000×1000 picture and an 800 frame give max(0.4, 0.8) = 0.8.
        float scale = Math.min(getWidth() / (float) d.getIntrinsicWidth(), getHeight() / (float) d.getIntrinsicHeight());
        if (clipBorder) {
            RectF frame = clipRect();
            scale = Math.max(frame.width() / d.getIntrinsicWidth(), frame.height() / d.getIntrinsicHeight());
        }
        fitScale = scale;
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2, (getHeight() - d.getIntrinsicHeight() * scale) / 2);
        setImageMatrix(matrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's own constructor sets an XML src before this class's fields exist.
        if (matrix != null) {
            fitImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture detector sees events only while no pinch is in progress, so a pinch doesn't
        // also drag or double-tap; returning true keeps the event stream coming.
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (clipBorder) {
            canvas.drawRect(clipRect(), borderPaint);
        }
    }

    /**
     * The picture inside the square frame, as the view shows it.
     */
    public Bitmap clip() {
        RectF frame = clipRect();
        // Renders the view at screen size with the border off, so the white frame stays out of the
        // crop; the result is in view pixels, with edges cut to whole pixels.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        boolean border = clipBorder;
        clipBorder = false;
        draw(new Canvas(bitmap));
        clipBorder = border;
        return Bitmap.createBitmap(bitmap, (int) frame.left, (int) frame.top, (int) frame.width(), (int) frame.height());
    }
}
