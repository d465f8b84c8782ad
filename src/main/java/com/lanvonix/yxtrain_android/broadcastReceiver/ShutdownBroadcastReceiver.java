/*
 * Passes a system shutdown broadcast on to one registered listener as shutdown(true), logging each
 * step. Other actions are logged on arrival but otherwise ignored.
 */
package com.lanvonix.yxtrain_android.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.lanvonix.yxtrain_android.interf.ShutdownPhoneInterface;

/**
 * 关机动作广播接收器
 */
public class ShutdownBroadcastReceiver extends BroadcastReceiver {
    /**
     * Same string as Intent.ACTION_SHUTDOWN. It is compared with the incoming action so that, if
     * the receiver is registered for several actions, only shutdown reaches the listener.
     */
    private final static String ACTION_SHUTDOWN = "android.intent.action.ACTION_SHUTDOWN";
    private static final String TAG = "ShutdownPhoneInterface";
    private ShutdownPhoneInterface shutdownPhoneListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // all shutdown action
        LogInfo.log(TAG,"Shut down this system, ShutdownBroadcastReceiver onReceive()");
        if (intent.getAction().equals(ACTION_SHUTDOWN)) {
            LogInfo.log(TAG,"ShutdownBroadcastReceiver onReceive(), Do thing!");
            LogInfo.log(TAG, "shutdown is true");
            // If setShutdownListener was never called, the event is only logged and not delivered.
            if (shutdownPhoneListener != null){
                shutdownPhoneListener.shutdown(true);
            }else{
                LogInfo.log(TAG, "shutdownPhoneListener is null");
            }
        }
    }

    public void setShutdownListener(ShutdownPhoneInterface shutdownPhoneListener) {

        this.shutdownPhoneListener = shutdownPhoneListener;
    }
}
