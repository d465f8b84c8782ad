/*
 * A two-button confirm dialog, built entirely in the constructor: it inflates its layout, sets it
 * as the content and wires both buttons to onClick.
 */
package com.lanvonix.common.customview.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lanvonix.gphone.training.teacher.R;

/**
 * Asks whether a recommendation is to be withdrawn; the answer goes to the
 * CustomDialogOnClickListener and the dialog closes.
 */
public class CancelRecommendDialog extends CustomBaseDialog {

    private CustomDialogOnClickListener mListener;

    public CancelRecommendDialog(Context context) {
        // Theme 0 lets Dialog use the context's default dialog theme.
        super(context, 0);
        mRootView = LayoutInflater.from(context).inflate(R.layout.dialog_cancel_recommend, null);
        setContentView(mRootView);
        initListener();
    }

    public void setOnClickListener(CustomDialogOnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void initListener() {
        mRootView.findViewById(R.id.dialog_confirm).setOnClickListener(this);
        mRootView.findViewById(R.id.dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the null check, so either button closes it even with no
        // listener set.
        dismiss();
        if (mListener == null) {
            return;
        }
        if (v.getId() == R.id.dialog_confirm) {
            mListener.customDialogConfirm();
        } else {
            mListener.customDialogCancel();
        }
    }
}
