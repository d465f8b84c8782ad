/*
 * Turns a system-dialog-close broadcast into Home key calls: the receiver is built with a
 * listener, and onReceive reads the broadcast's "reason" extra to pick which listener method to
 * call.
 */
package com.lanvonix.yxtrain_android.utils.record;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives ACTION_CLOSE_SYSTEM_DIALOGS and tells a press or a long press of the Home key.
 */
public class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {
    private final OnHomeKeyPressedListener listener;

    public interface OnHomeKeyPressedListener {
        void onHomePressed();

        void onHomeLongPressed();
    }

    public HomeKeyEventBroadCastReceiver(OnHomeKeyPressedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // "homekey" maps to a press and "recentapps" to a long press; a missing extra or any other
        // reason does nothing, and the listener is called without a null check, so one must be
        // given.
        String reason = intent.getStringExtra("reason");
        if ("homekey".equals(reason)) {
            listener.onHomePressed();
        } else if ("recentapps".equals(reason)) {
            listener.onHomeLongPressed();
        }
    }
}
