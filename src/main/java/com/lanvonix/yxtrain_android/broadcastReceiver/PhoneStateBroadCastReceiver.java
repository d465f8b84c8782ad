/*
 * Tells a registered listener about outgoing and ringing calls. Outgoing calls are recognised by
 * the NEW_OUTGOING_CALL action. Any other broadcast is classified by asking TelephonyManager for
 * the current call state, and only the ringing state reaches the listener. The static flag and
 * number survive across broadcasts, so later off-hook and idle states can be logged as belonging
 * to the last incoming call.
 */
package com.lanvonix.yxtrain_android.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.lanvonix.yxtrain_android.interf.PhoneStateLisenter;

/**
 * 监听电话状态广播接收器
 * 去电通过 NEW_OUTGOING_CALL 广播通知，其余广播根据当前通话状态处理来电
 */

public class PhoneStateBroadCastReceiver extends BroadcastReceiver {

    /**
     * whether the current call is an incoming one
     */
    private static boolean mIncomingFlag = false;

    /**
     * incoming number
     */
    private static String mIncomingNumber = null;
    private PhoneStateLisenter phoneStateLisenter;
    private static final String TAG = "PhoneStateBroadCastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // An outgoing call clears the incoming flag, so its later off-hook and idle broadcasts are
        // not logged as an incoming call.
        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            mIncomingFlag = false;
            phoneStateLisenter.outCall(true);
            String phoneNumber = intent
                    .getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            LogInfo.log(TAG, "call OUT:" + phoneNumber);
        } else {
            TelephonyManager tManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            switch (tManager.getCallState()) {
                case TelephonyManager.CALL_STATE_RINGING:
                    mIncomingFlag = true;
                    // Stored statically so the off-hook branch, which runs on a later broadcast,
                    // can log which incoming call was accepted.
                    mIncomingNumber = intent.getStringExtra("incoming_number");
                    LogInfo.log(TAG, "RINGING :" + mIncomingNumber);
                    phoneStateLisenter.inCall(true);
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (mIncomingFlag) {
                        LogInfo.log(TAG, "incoming ACCEPT :" + mIncomingNumber);
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    if (mIncomingFlag) {
                        LogInfo.log(TAG, "incoming IDLE");
                    }
                    break;
            }
        }
    }
    public void setPhoneStatueLisenter(PhoneStateLisenter phoneStateLisenter){
        this.phoneStateLisenter = phoneStateLisenter;
    }
}
