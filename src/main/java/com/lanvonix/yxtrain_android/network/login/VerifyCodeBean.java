package com.lanvonix.yxtrain_android.network.login;

/**
 * Reply of getVerifyCode: ret "0" when the code was sent, with a message.
 */
public class VerifyCodeBean {
    private String code;
    private String ret;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
