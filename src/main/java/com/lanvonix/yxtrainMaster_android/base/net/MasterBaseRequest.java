/*
 * Base class for requests to the master server. Each request carries the stored token, a fixed os
 * value and the build version as public fields, takes its server address from UrlConfigManager,
 * and turns logging on.
 */
package com.lanvonix.yxtrainMaster_android.base.net;

import com.test.lanvonix.network.RequestBase;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.utils.LstBuildConfig;
import com.lanvonix.yxtrain_android.net.url.UrlConfigManager;

public abstract class MasterBaseRequest extends RequestBase {


    /**
     * The token is read once, when the request object is built, so a later login change reaches
     * only new requests or a setToken call.
     */
    public String token = UserInfoMrg.getInstance().getToken();
    public String os = "android";
    public String ver = LstBuildConfig.getInstance().version;

    @Override
    protected String urlServer() {
        return UrlConfigManager.geturlbean().getServer();
    }

    @Override
    protected boolean shouldLog() {
        return true;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
