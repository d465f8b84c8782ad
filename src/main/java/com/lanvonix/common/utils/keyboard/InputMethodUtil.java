/*
 * Hides or shows the soft keyboard through the system input method service; hiding swallows every
 * exception, showing does not.
 */
package com.lanvonix.common.utils.keyboard;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InputMethodUtil {

    public static void closeInputMethod(Context context, View view) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Skips hiding when no view is currently the input method's target.
            if (imm.isActive()) {
                // HIDE_NOT_ALWAYS leaves a keyboard that the user explicitly opened on screen.
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            // failures while hiding the keyboard are ignored
        }
    }

    public static void openInputMethod(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests the keyboard without forcing it.
        imm.showSoftInput(editText, 0);
    }

}
