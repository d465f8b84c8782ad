/*
 * Draws a vertical picker and turns vertical drags into a change of the selected index.
 * onTouchEvent adds up the finger's vertical travel in dragOffset, and onDraw adds that offset to
 * every row's position so the rows follow the finger. On release the travel is rounded to whole
 * rows, and setCurrentItem moves to that index, clamped to the adapter's range, and notifies each
 * listener. Row height comes from the text size, and the view asks for a height of visibleItems
 * rows.
 */
package com.lanvonix.gphone.training.teacher.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanvonix.gphone.training.teacher.view.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: visibleItems rows with the current item in the middle. Dragging scrolls the
 * items; on release the nearest item becomes current and the listeners are told.
 */
public class WheelView extends View {

    private ArrayWheelAdapter<?> adapter;
    private int visibleItems = 5;
    private int currentItem;
    private float dragOffset;
    private float lastY;
    private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        // Resets the index without telling listeners, since the old index may not exist in the new
        // adapter.
        currentItem = 0;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        listeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // The call is ignored when there are no items, when the index is out of range, or when it
        // is unchanged, so listeners only hear of real changes.
        if (count == 0 || index < 0 || index >= count || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        invalidate();
        for (OnWheelChangedListener listener : listeners) {
            listener.onChanged(this, old, index);
        }
    }

    private float itemHeight() {
        // Row height is 2.2 times the text size; 16sp text at a scaled density of 2 is 32 px,
        // which gives 70.4 px rows.
        return paint.getTextSize() * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height asks for visibleItems rows (5 rows of 70.4 px ask for 352 px), but
        // resolveSize lets the parent's spec limit it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight() * visibleItems), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragOffset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int count = adapter == null ? 0 : adapter.getItemsCount();
                // Dragging down brings earlier items into the middle, so a positive offset lowers
                // the index: an offset of 150 with 70.4 px rows rounds to 2 rows, so index 7
                // becomes 5.
                int target = currentItem - Math.round(dragOffset / itemHeight());
                dragOffset = 0;
                if (count > 0) {
                    setCurrentItem(Math.max(0, Math.min(count - 1, target)));
                }
                invalidate();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        paint.setColor(0xFFDDDDDD);
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paint);
        // One extra row is drawn on each side so that rows sliding in from the edge during a drag
        // appear; with 5 visible items it draws from currentItem-3 to currentItem+3.
        int half = visibleItems / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            if (i < 0 || i >= adapter.getItemsCount()) {
                continue;
            }
            float y = centerY + (i - currentItem) * h + dragOffset;
            // The highlight colour follows the adapter's currItem, which is set through
            // ArrayWheelAdapter.setCurrItem, not this view's currentItem.
            paint.setColor(i == adapter.getCurrItem() ? 0xFF323232 : 0xFF999999);
            // Shifting the baseline by half of ascent plus descent centres the text vertically on
            // y.
            canvas.drawText(adapter.getItemText(i).toString(), getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
