/*
 * Confirmation dialog asking whether to leave a publish-content screen. It has an exit button and
 * a cancel button; each one dismisses the dialog and then calls the matching ExitContentListener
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

public class PublishContentExitDialog extends Dialog {
    private TextView mCancelView;
    private TextView mExitView;
    private ExitContentListener exitContentListener;

    public PublishContentExitDialog(Context context, ExitContentListener listener) {
        super(context, R.style.alert_dialog_style);
        // Casts the context, so it must be an Activity; any other Context throws
        // ClassCastException.
        setOwnerActivity((Activity) context);
        exitContentListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.publish_content_exit_dialog);
        mExitView = (TextView) findViewById(R.id.publish_content_exit_yes);
        mCancelView = (TextView) findViewById(R.id.publish_content_exit_cancel);
        // With the back key and outside taps unable to close it, the user leaves only through the
        // two buttons, and each of them reports to the listener.
        setCancelable(false);
        mExitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the listener can finish the activity or
                // open another dialog with this one already gone.
                dismiss();
                if (exitContentListener != null) {
                    exitContentListener.exitContent();
                }
            }
        });

        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (exitContentListener != null) {
                    exitContentListener.cancel();
                }
            }
        });
    }

    public interface ExitContentListener {
        void exitContent();
        void cancel();
    }
}
