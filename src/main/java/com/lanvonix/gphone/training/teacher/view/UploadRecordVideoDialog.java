/*
 * Asks whether to keep uploading a recorded video and reports the answer through
 * UploadRecordVideoListener. Each button closes the dialog before calling the listener, and the
 * dialog cannot be cancelled, so one of the two choices has to be made.
 */
package com.lanvonix.gphone.training.teacher.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;

public class UploadRecordVideoDialog extends Dialog {
    private TextView mContinueView;
    private TextView mStopView;
    private UploadRecordVideoListener uploadRecordVideoListener;

    public UploadRecordVideoDialog(Context context, UploadRecordVideoListener uploadRecordVideoListener) {
        super(context, R.style.alert_dialog_style);
        setOwnerActivity((Activity) context);
        this.uploadRecordVideoListener = uploadRecordVideoListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_continue_dialog);
        // The view with id upload_video_cancel is the one wired to continueUpload, and
        // upload_video_yes is wired to stopUpload.
        mContinueView = (TextView) findViewById(R.id.upload_video_cancel);
        mStopView = (TextView) findViewById(R.id.upload_video_yes);
        // Back press and outside touches are ignored, so the dialog ends only through a button or
        // a dismiss from code.
        setCancelable(false);
        mContinueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes even when no listener was given.
                dismiss();
                if (uploadRecordVideoListener != null) {
                    uploadRecordVideoListener.continueUpload();
                }
            }
        });
        mStopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (uploadRecordVideoListener != null) {
                    uploadRecordVideoListener.stopUpload();
                }
            }
        });
    }

    /**
     * Gets exactly one call per button tap, made after the dialog has closed.
     */
    public interface UploadRecordVideoListener {
        void continueUpload();

        void stopUpload();
    }
}
