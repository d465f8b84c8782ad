/*
 * Shows a fixed notice about uploading without Wi-Fi, using the layout's own text, and closes when
 * the OK view is tapped.
 */
package com.lanvonix.gphone.training.teacher.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;

public class UploadNotWifiDialog extends Dialog {
    private TextView mTipView;
    private TextView mOkView;
    private Context mContext;

    public UploadNotWifiDialog(Context context) {
        super(context, R.style.alert_dialog_style);
        // Throws ClassCastException if the context is not an Activity.
        setOwnerActivity((Activity) context);
        mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_not_wifi_dialog);
        mTipView = (TextView) findViewById(R.id.dialog_tip);
        mOkView = (TextView) findViewById(R.id.dialog_ok);

        mOkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only dismisses the dialog and notifies no one, so callers cannot tell that the
                // notice was acknowledged.
                dismiss();
            }
        });
    }
}
