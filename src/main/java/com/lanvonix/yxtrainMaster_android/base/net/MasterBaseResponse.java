package com.lanvonix.yxtrainMaster_android.base.net;

/**
 * Common part of every Master reply: code 0 means success.
 */
public class MasterBaseResponse {
    private int code = -1;

    public int getCode() {
        return code;
    }
}
