/*
 * Sends the new password together with the real name, mobile number and SMS code to
 * "/peixun/bj/modifyPasswordFT".
 */
package com.lanvonix.yxtrain_android.network.login;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

/**
 * 确认信息接口
 */
public class ConfirmMessageRequest extends NormalRequestBase {
    public String newPwd;
    public String truename;
    public String mobile;
    public String verifycode;

    @Override
    protected String urlPath() {
        return "/peixun/bj/modifyPasswordFT";
    }
}
