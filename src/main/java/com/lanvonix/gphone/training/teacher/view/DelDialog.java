/*
 * Shows a full-width sheet anchored to the bottom of the screen, with three text rows whose texts
 * come from the constructor. The constructor only stores the texts and callback. onCreate builds
 * the window, finds the rows and applies any colours set so far. onClick closes the sheet and then
 * calls the callback method for the tapped row. The colour setters only store a value that
 * onCreate reads, so they take effect only if called before the dialog is first created. topView
 * is protected so subclasses can tell the top row apart.
 */
package com.lanvonix.gphone.training.teacher.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;

/**
 * A sheet of three rows along the bottom of the screen. The top row calls sure(), the middle row
 * del() and the bottom row cancel(); each closes the sheet.
 */
public class DelDialog extends Dialog implements View.OnClickListener {

    public interface DelCallBack {
        void sure();

        void del();

        void cancel();
    }

    private final String topText;
    private final String middleText;
    private final String bottomText;
    private final DelCallBack callBack;
    /**
     * Null until onCreate has run.
     */
    protected TextView topView;
    private TextView middleView;
    private TextView bottomView;
    /**
     * Boxed so that null means no colour was set, and the layout's own text colour is kept.
     */
    private Integer topColor, middleColor, bottomColor;

    public DelDialog(Context context, String topText, String middleText, String bottomText, DelCallBack callBack) {
        super(context, R.style.del_dialog_style);
        this.topText = topText;
        this.middleText = middleText;
        this.bottomText = bottomText;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Bottom gravity together with a MATCH_PARENT width makes the dialog span the screen width
        // along its lower edge.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        setContentView(R.layout.del_dialog_layout);
        topView = (TextView) findViewById(R.id.del_dialog_top);
        middleView = (TextView) findViewById(R.id.del_dialog_middle);
        bottomView = (TextView) findViewById(R.id.del_dialog_bottom);
        topView.setText(topText);
        middleView.setText(middleText);
        bottomView.setText(bottomText);
        // Colours stored by the setters before creation are applied here, once the rows exist.
        if (topColor != null) {
            topView.setTextColor(topColor);
        }
        if (middleColor != null) {
            middleView.setTextColor(middleColor);
        }
        if (bottomColor != null) {
            bottomView.setTextColor(bottomColor);
        }
        topView.setOnClickListener(this);
        middleView.setOnClickListener(this);
        bottomView.setOnClickListener(this);
    }

    public void setTopTextViewColor(int color) {
        topColor = color;
    }

    public void setMiddleTextViewColor(int color) {
        middleColor = color;
    }

    public void setBottomTextViewColor(int color) {
        bottomColor = color;
    }

    @Override
    public void onClick(View v) {
        // The sheet closes on every tap, including when there is no callback, and before the
        // callback runs.
        dismiss();
        if (callBack == null) {
            return;
        }
        if (v == topView) {
            callBack.sure();
        } else if (v == middleView) {
            callBack.del();
        } else {
            callBack.cancel();
        }
    }
}
