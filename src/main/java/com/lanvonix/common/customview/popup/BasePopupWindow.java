package com.lanvonix.common.customview.popup;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * PopupWindow base of the app's drop-down panels.
 */
public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow() {
        super();
    }

    public BasePopupWindow(Context context) {
        super(context);
    }
}
