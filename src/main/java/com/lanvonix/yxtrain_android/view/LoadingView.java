/*
 * Shows a bare spinner as a dialog: no title and a see-through window, so only the progress bar
 * shows.
 */
package com.lanvonix.yxtrain_android.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Loading spinner shown over a screen while it waits for the server.
 */
public class LoadingView extends Dialog {

    public LoadingView(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A touch outside doesn't close it; the back key still can, as a Dialog stays cancelable
        // by default.
        setCanceledOnTouchOutside(false);
    }
}
