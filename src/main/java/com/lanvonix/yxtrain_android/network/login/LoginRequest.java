/*
 * Sends the login name and password to "/login.json". It extends RequestBase directly rather than
 * NormalRequestBase, so it must supply its own server, and shouldLog returns false for this
 * request.
 */
package com.lanvonix.yxtrain_android.network.login;

import com.test.lanvonix.network.RequestBase;
import com.lanvonix.yxtrain_android.model.bean.Urlbean;
import com.lanvonix.yxtrain_android.net.url.UrlConfigManager;

public class LoginRequest extends RequestBase {
    public String loginName;
    public String password;

    @Override
    protected boolean shouldLog() {
        return false;
    }

    @Override
    protected String urlServer() {
        // The login server is read from UrlConfigManager on every call, so a changed configuration
        // applies to the next login; a null Urlbean here would throw a NullPointerException.
        Urlbean urlbean= UrlConfigManager.geturlbean();
        return urlbean.getLoginServer();
    }

    @Override
    protected String urlPath() {
        return "/login.json";
    }
}
