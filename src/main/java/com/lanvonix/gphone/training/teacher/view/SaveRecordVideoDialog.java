/*
 * Confirmation dialog asking whether to discard a recorded video. It has a not-save button and a
 * cancel button; each one dismisses the dialog and then calls the matching SaveRecordListener
 * method if a listener was given.
 */
package com.lanvonix.gphone.training.teacher.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;

public class SaveRecordVideoDialog extends Dialog {
    private TextView mCancelView;
    private TextView mNotSaveRecordVideoView;
    private SaveRecordListener saveRecordListener;

    public SaveRecordVideoDialog(Context context, SaveRecordListener listener) {
        super(context, R.style.alert_dialog_style);
        // Casts the context, so it must be an Activity; any other Context throws
        // ClassCastException.
        setOwnerActivity((Activity) context);
        saveRecordListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.save_video_dialog);
        mNotSaveRecordVideoView = (TextView) findViewById(R.id.not_save_video_yes);
        mCancelView = (TextView) findViewById(R.id.not_save_video_cancel);
        // With the back key and outside taps unable to close it, the user leaves only through the
        // two buttons, and each of them reports to the listener.
        setCancelable(false);
        mNotSaveRecordVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the listener can finish the activity or
                // open another dialog with this one already gone.
                dismiss();
                if (saveRecordListener != null) {
                    saveRecordListener.notSaveRecordVideo();
                }
            }
        });

        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (saveRecordListener != null) {
                    saveRecordListener.cancel();
                }
            }
        });
    }

    public interface SaveRecordListener {
        void notSaveRecordVideo();
        void cancel();
    }
}
