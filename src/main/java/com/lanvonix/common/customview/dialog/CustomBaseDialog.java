package com.lanvonix.common.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Base of the app's own dialogs: subclasses inflate mRootView, and wire their clicks in
 * initListener.
 */
public abstract class CustomBaseDialog extends Dialog implements View.OnClickListener {
    protected View mRootView;

    public CustomBaseDialog(Context context, int theme) {
        super(context, theme);
    }

    public abstract void initListener();

    /**
     * Answers from a confirm / cancel dialog.
     */
    public interface CustomDialogOnClickListener {
        void customDialogConfirm();

        void customDialogCancel();
    }
}
