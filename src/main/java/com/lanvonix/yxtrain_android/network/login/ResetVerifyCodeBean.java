package com.lanvonix.yxtrain_android.network.login;

/**
 * The common frame of every reply: code ("0" ok, "3" token expired), desc and the body as text.
 */
public class ResetVerifyCodeBean {
    private String code;
    private String desc;
    private String body;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
