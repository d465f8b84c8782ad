/*
 * Shows a modal low-storage notice whose tip text is built from the available size given to the
 * constructor and a fixed required size, and it closes when the OK view is tapped.
 */
package com.lanvonix.gphone.training.teacher.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;

public class SdcardAviableDialog extends Dialog {
    /**
     * Passed to the tip string as its second format argument, after the available size.
     */
    private String needSize = "200M";
    private String aviableSize;
    private TextView mTipView;
    private TextView mOkView;
    private Context mContext;

    public SdcardAviableDialog(Context context, String aviableSize) {
        super(context, R.style.alert_dialog_style);
        // The context is cast to Activity, so a non-Activity context throws ClassCastException
        // here.
        setOwnerActivity((Activity) context);
        mContext = context;
        this.aviableSize = aviableSize;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_sdcard_size_not_aviable_dialog);
        mTipView = (TextView) findViewById(R.id.dialog_tip);
        mOkView = (TextView) findViewById(R.id.dialog_ok);

        // Argument order matters: the string resource gets aviableSize first and needSize second,
        // e.g. "50M" then "200M".
        mTipView.setText(mContext.getResources().getString(R.string.sdcard_not_avilable_tip, aviableSize, needSize));
        mOkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
