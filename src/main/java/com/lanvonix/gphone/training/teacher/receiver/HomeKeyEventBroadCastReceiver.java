package com.lanvonix.gphone.training.teacher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvonix.gphone.training.teacher.utils.LogInfo;

/**
 * Registered by the recording screen for ACTION_CLOSE_SYSTEM_DIALOGS, the broadcast that tells
 * apps of a press of the home key ("homekey") or the recent-apps key ("recentapps"). The screen
 * stops a recording itself when it leaves the foreground; this receiver notes the key.
 */
public class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {

    private static final String TAG = HomeKeyEventBroadCastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            LogInfo.log(TAG, "system key: " + intent.getStringExtra("reason"));
        }
    }
}
