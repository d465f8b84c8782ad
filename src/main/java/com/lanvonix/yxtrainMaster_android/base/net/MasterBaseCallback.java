/*
 * Passes each successful HTTP result on to the abstract onResponse, so subclasses implement
 * onResponse and the interface's onFail themselves.
 */
package com.lanvonix.yxtrainMaster_android.base.net;

import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;

public abstract class MasterBaseCallback<T extends MasterBaseResponse> implements HttpCallback<T> {
    @Override
    public void onSuccess(RequestBase request, T ret) {
        onResponse(request,ret);
    }

    protected abstract void onResponse(RequestBase request, T ret);

}
