/*
 * Shows a confirmation dialog that cannot be closed by back or outside taps, so the user must pick
 * one of its two buttons. Each button closes the dialog and then reports the choice to the
 * listener passed at construction.
 */
package com.lanvonix.gphone.training.teacher.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;

public class AgainRecordVideoDialog extends Dialog {

    private TextView mYesView, mCancelView;

    private AgainRecordListener againRecordListener;

    /**
     * The context must be an Activity, because it is cast to one to set the owner; any other
     * Context throws ClassCastException here. The listener may be null, in which case both buttons
     * only close the dialog.
     */
    public AgainRecordVideoDialog(Context context, AgainRecordListener againRecordListener) {
        super(context, R.style.alert_dialog_style);
        this.setOwnerActivity((Activity) context);
        this.againRecordListener = againRecordListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.again_record_video_dialog);
        mYesView = (TextView) findViewById(R.id.again_record_video_yes);
        mCancelView = (TextView) findViewById(R.id.again_record_video_cancel);
        // With this off, back and outside touches are ignored, so the listener always hears
        // againRecord or cancel unless the dialog is dismissed from code.
        setCancelable(false);
        mYesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal is requested before the callback, so a listener that opens another
                // dialog or starts recording does so with this one already on its way out.
                dismiss();
                if (null != againRecordListener) {
                    againRecordListener.againRecord();
                }
            }
        });
        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (null != againRecordListener) {
                    againRecordListener.cancel();
                }
            }
        });

    }

    public interface AgainRecordListener {
        void againRecord();

        void cancel();
    }
}
