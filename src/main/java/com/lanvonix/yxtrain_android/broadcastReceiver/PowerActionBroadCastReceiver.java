/*
 * Reports every broadcast it receives to one registered listener as a power change of true. It
 * never looks at the intent's action, so the registering filter alone decides which power events
 * count.
 */
package com.lanvonix.yxtrain_android.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvonix.yxtrain_android.interf.PowerActionListener;

/**
 * 电源状态广播接收器
 *
 */
public class PowerActionBroadCastReceiver extends BroadcastReceiver {

    private PowerActionListener powerActionListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        powerActionListener.PowerActionChanged(true);
    }

    public void setPowerActionListener(PowerActionListener powerActionListener) {
        this.powerActionListener = powerActionListener;
    }
}
