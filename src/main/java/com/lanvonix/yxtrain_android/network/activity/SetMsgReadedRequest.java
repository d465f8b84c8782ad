/*
 * Sends one message id to the notice setMsgReaded path, on the server chosen by NormalRequestBase.
 */
package com.lanvonix.yxtrain_android.network.activity;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class SetMsgReadedRequest extends NormalRequestBase {
    public String id;

    @Override
    protected String urlPath() {
        return "/notice/setMsgReaded";
    }

}
