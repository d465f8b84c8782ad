/*
 * Common base for these requests: each instance gets the client version when it is built, logging
 * is switched off, and subclasses supply only a path under the configured server.
 */
package com.lanvonix.yxtrain_android.network.base;

import com.test.lanvonix.network.RequestBase;
import com.lanvonix.yxtrain_android.net.RequestConfig;
import com.lanvonix.yxtrain_android.net.url.UrlConfigManager;

public abstract class NormalRequestBase extends RequestBase {

    public String ver;

    public NormalRequestBase(){
        ver = RequestConfig.VERSION;
    }

    @Override
    protected boolean shouldLog() {
        return false;
    }

    @Override
    protected String urlServer() {
        return UrlConfigManager.geturlbean().getServer();
    }
}
