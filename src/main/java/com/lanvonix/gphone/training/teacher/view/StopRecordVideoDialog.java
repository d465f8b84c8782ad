/*
 * Asks the user how to end a recording, offering continue, stop, or stop without saving. Each
 * choice first closes the dialog and then reports itself through the StopRecordListener given to
 * the constructor. The dialog cannot be cancelled, so one of the three views must be tapped to
 * leave it.
 */
package com.lanvonix.gphone.training.teacher.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;

public class StopRecordVideoDialog extends Dialog {
    private TextView mContinueRecordView;
    private TextView mStopRecordView;
    private TextView mStopRecordWithoutView;
    private StopRecordListener stopRecordListener;

    public StopRecordVideoDialog(Context context, StopRecordListener stopRecordListener) {
        super(context, R.style.alert_dialog_style);
        // Throws ClassCastException if the context is not an Activity.
        setOwnerActivity((Activity) context);
        this.stopRecordListener = stopRecordListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stop_record_video_dialog);
        mContinueRecordView = (TextView) findViewById(R.id.stop_record_contitue);
        mStopRecordView = (TextView) findViewById(R.id.stop_record_yes);
        mStopRecordWithoutView = (TextView) findViewById(R.id.stop_record_without);
        // Back press and outside touches no longer close the dialog, so the listener always hears
        // one of its three callbacks unless the dialog is dismissed from code.
        setCancelable(false);
        mContinueRecordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback, and it still closes when no listener was
                // given.
                dismiss();
                if (stopRecordListener != null) {
                    stopRecordListener.continueRecord();
                }
            }
        });
        mStopRecordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (stopRecordListener != null) {
                    stopRecordListener.stopRecord();
                }
            }
        });
        mStopRecordWithoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (stopRecordListener != null) {
                    stopRecordListener.stopRecordWithoutSava();
                }
            }
        });
    }

    /**
     * Receives exactly one call per button tap, after the dialog has been dismissed.
     */
    public interface StopRecordListener {
        void continueRecord();

        void stopRecord();

        void stopRecordWithoutSava();
    }
}
