/*
 * Resets a password through "/resetPassword.json". The server is a fixed address rather than a
 * configured one, and shouldLog returns false because the password field is sent.
 */
package com.lanvonix.yxtrain_android.network.login;

import com.test.lanvonix.network.RequestBase;

public class ResetPasswordRequest extends RequestBase {
    public String loginName;
    public String password;

    @Override
    protected boolean shouldLog() {
        return false;
    }

    @Override
    protected String urlServer() {
        return "https://u.service.example";
    }

    @Override
    protected String urlPath() {
        return "/resetPassword.json";
    }
}
