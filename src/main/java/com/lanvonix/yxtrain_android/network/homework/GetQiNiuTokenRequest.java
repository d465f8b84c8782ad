/*
 * Requests an upload token from the server by naming the endpoint path "/qiniu/genUploadToken"; it
 * carries no fields of its own.
 */
package com.lanvonix.yxtrain_android.network.homework;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class GetQiNiuTokenRequest extends NormalRequestBase {
    @Override
    protected String urlPath() {
        return "/qiniu/genUploadToken";
    }

}
