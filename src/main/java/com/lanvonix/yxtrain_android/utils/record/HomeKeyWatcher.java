/*
 * Detects Home key presses by listening for the system broadcast that closes system dialogs and
 * reading its "reason" extra. The caller builds it with a Context and sets a listener, which also
 * creates the receiver. It then calls startWatch to register and stopWatch to unregister; both do
 * nothing until a listener has been set. The inner receiver sends "homekey" to onHomePressed and
 * "recentapps" to onHomeLongPressed, and ignores every other reason.
 */
package com.lanvonix.yxtrain_android.utils.record;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.rongcheng.frc.androidlib.utils.LogInfo;

public class HomeKeyWatcher {

    static final String TAG = HomeKeyWatcher.class.getSimpleName();

    private Context mContext;
    private IntentFilter mIntentFilter;
    private OnHomeKeyPressedListener mListener;
    private HomeKeyEventBroadCastReceiver homeKeyEventBroadCastReceiver;

    public HomeKeyWatcher(Context context) {
        mContext = context;
        // The filter matches only ACTION_CLOSE_SYSTEM_DIALOGS, which carries the reason that the
        // receiver inspects.
        mIntentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public void setOnHomePressedListener(OnHomeKeyPressedListener listener) {
        mListener = listener;
        // Creating the receiver here is what lets startWatch register anything. Calling this again
        // makes a new receiver, and stopWatch then unregisters only that newest one.
        homeKeyEventBroadCastReceiver = new HomeKeyEventBroadCastReceiver();
    }

    public void startWatch() {
        if (homeKeyEventBroadCastReceiver != null) {
            mContext.registerReceiver(homeKeyEventBroadCastReceiver, mIntentFilter);
        }
    }

    public void stopWatch() {
        if (homeKeyEventBroadCastReceiver != null) {
            // Android throws IllegalArgumentException when unregistering a receiver that is not
            // registered, so each stopWatch should pair with one earlier startWatch.
            mContext.unregisterReceiver(homeKeyEventBroadCastReceiver);
        }
    }

    public interface OnHomeKeyPressedListener {
        void onHomePressed();

        void onHomeLongPressed();
    }

    /**
     * 监听Home键
     */
    public class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {

        private final String TAG = HomeKeyEventBroadCastReceiver.class.getSimpleName();

        private static final String SYSTEM_REASON = "reason";
        private static final String SYSTEM_HOME_KEY = "homekey";           //home key
        private static final String SYSTEM_RECENT_APPS = "recentapps";      //long press home key

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);

                // The reason extra may be absent. Reasons other than the two cases fall through
                // the switch without calling the listener.
                if (reason != null) {
                    switch (reason) {
                        case SYSTEM_HOME_KEY:
                            LogInfo.log(TAG, "SYSTEM_HOME_KEY");
                            mListener.onHomePressed();
                            break;
                        case SYSTEM_RECENT_APPS:
                            LogInfo.log(TAG, "SYSTEM_RECENT_APPS");
                            mListener.onHomeLongPressed();
                            break;
                    }
                }
            }
        }
    }
}
