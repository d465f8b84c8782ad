/*
 * Draws an on/off switch from a single boolean: a pill-shaped track with a white round knob. The
 * view is its own click listener. Each tap flips the state, redraws and then reports the new state
 * to the listener if one is set. setSwitchState changes the state without notifying the listener.
 * The default size is 52 by 30 dp unless the parent's measure specs restrict it.
 */
package com.lanvonix.gphone.training.teacher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a rounded track with a round knob, blue and knob right when on, grey and knob
 * left when off. A tap flips it and tells the listener.
 */
public class LanvonixSlipSwitch extends View implements View.OnClickListener {

    public interface OnSlipSwitchListener {
        void onSwitched(boolean isSwitchOn);
    }

    private boolean switchOn;
    private OnSlipSwitchListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public LanvonixSlipSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /**
     * Does not call the listener, so setting the state from code does not echo back as a user
     * switch.
     */
    public void setSwitchState(boolean switchOn) {
        this.switchOn = switchOn;
        invalidate();
    }

    public void setSlipSwitchListener(OnSlipSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        setSwitchState(!switchOn);
        if (listener != null) {
            // The listener receives the state after the flip.
            listener.onSwitched(switchOn);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the dp default unless the spec is EXACTLY a size or AT_MOST a smaller
        // one.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        track.set(0, 0, getWidth(), h);
        paint.setColor(switchOn ? 0xFF40C0FD : 0xFFCCCCCC);
        // A corner radius of half the height rounds the ends into a pill.
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        paint.setColor(0xFFFFFFFF);
        // The knob sits half a height in from the end it rests on. With width 104 and height 60
        // and the switch on, cx is 74 and the radius is 27, which leaves a 3 px rim of track.
        float cx = switchOn ? getWidth() - h / 2 : h / 2;
        canvas.drawCircle(cx, h / 2, h / 2 - 3, paint);
    }
}
