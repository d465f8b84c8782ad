/*
 * Asks the server to send an SMS verification code to the given mobile number.
 */
package com.lanvonix.yxtrain_android.network.login;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

/**
 * 验证码接口
 */
public class VerifyCodeRequest extends NormalRequestBase {
    public String mobile;

    @Override
    protected String urlPath() {
        return "/peixun/bj/sendSms";
    }
}
