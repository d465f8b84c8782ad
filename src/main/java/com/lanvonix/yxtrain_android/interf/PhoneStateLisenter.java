/*
 * Declares two callbacks, inCall and outCall, each taking one boolean flag.
 */
package com.lanvonix.yxtrain_android.interf;

public interface PhoneStateLisenter {
    public void inCall(boolean isSend);

    public void outCall(boolean isSend);
}
