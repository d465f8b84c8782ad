/*
 * Every public overload resolves its text, looking up a string resource through the given context
 * where needed, and passes it to show, which keeps one static toast so the previous one can be
 * cancelled first.
 */
package com.lanvonix.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short texts as toasts; one toast at a time, a new text replaces the one shown.
 */
public class ToastMaster {
    /**
     * Last toast shown, shared by all callers; null until the first show.
     */
    private static Toast toast;

    public static void showToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId, int duration) {
        show(context, context.getString(resId), duration);
    }

    public static void showLongToast(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_LONG);
    }

    private static void show(Context context, String text, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        // Built on the application context, so the stored static toast does not keep a reference
        // to the caller's activity.
        toast = Toast.makeText(context.getApplicationContext(), text, duration);
        toast.show();
    }
}
