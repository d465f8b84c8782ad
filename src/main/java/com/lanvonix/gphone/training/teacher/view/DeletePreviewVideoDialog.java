/*
 * Shows a confirmation dialog for deleting a previewed video that cannot be closed by back or
 * outside taps. Each of its two buttons closes it and then calls the matching method of the
 * listener given at construction, if that listener is not null.
 */
package com.lanvonix.gphone.training.teacher.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;

public class DeletePreviewVideoDialog extends Dialog {

    private TextView mYesView, mCancelView;

    private DeletePreviewVideoListener deletePreviewVideoListener;

    /**
     * The context must be an Activity because it is cast to one to set the owner; any other
     * Context throws ClassCastException.
     */
    public DeletePreviewVideoDialog(Context context, DeletePreviewVideoListener deletePreviewVideoListener) {
        super(context, R.style.alert_dialog_style);
        this.setOwnerActivity((Activity) context);
        this.deletePreviewVideoListener = deletePreviewVideoListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delete_preview_dialog);
        mYesView = (TextView) findViewById(R.id.delete_preview_video_yes);
        mCancelView = (TextView) findViewById(R.id.delete_preview_video_cancel);
        // Back and outside touches are ignored, so the dialog ends only through a button or a
        // dismiss from code.
        setCancelable(false);
        mYesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before deletePreviewVideo runs, so the listener acts
                // with this dialog already closing.
                dismiss();
                if (null != deletePreviewVideoListener) {
                    deletePreviewVideoListener.deletePreviewVideo();
                }
            }
        });
        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel also dismisses first; a null listener makes both buttons simply close the
                // dialog.
                dismiss();
                if (null != deletePreviewVideoListener) {
                    deletePreviewVideoListener.cancel();
                }
            }
        });

    }

    public interface DeletePreviewVideoListener {
        void deletePreviewVideo();

        void cancel();
    }
}
