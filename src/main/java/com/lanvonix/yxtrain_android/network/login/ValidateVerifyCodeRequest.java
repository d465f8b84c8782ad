/*
 * Checks an SMS code against a mobile number at "/validateVeriCode.json". It uses the same fixed
 * server as ResetPasswordRequest and turns shouldLog off.
 */
package com.lanvonix.yxtrain_android.network.login;

import com.test.lanvonix.network.RequestBase;

public class ValidateVerifyCodeRequest extends RequestBase {
    public String mobile;
    public String smsCode;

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
        return "/validateVeriCode.json";
    }
}
