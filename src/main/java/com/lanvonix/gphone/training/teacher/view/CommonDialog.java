package com.lanvonix.gphone.training.teacher.view;

import android.content.Context;
import android.view.View;

/**
 * A confirmation sheet: a title on top, the action row (del()) and the cancel row (cancel()).
 * The title row is only text; setTitleVisibility(false) after show() hides it.
 */
public class CommonDialog extends DelDialog {

    public CommonDialog(Context context, String title, String sureText, String cancelText, DelCallBack callBack) {
        super(context, title, sureText, cancelText, callBack);
    }

    @Override
    public void onClick(View v) {
        if (v != topView) {
            super.onClick(v);
        }
    }

    public void setTitleVisibility(boolean visible) {
        if (topView != null) {
            topView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
