/*
 * Holds one push message: its module, its text, an int count and an optional nested ExtendInfo
 * with a base URL. Both classes are Serializable, and ExtendInfo has to stay so, or serializing
 * the outer object fails.
 */
package com.lanvonix.yxtrain_android.model.bean;

import java.io.Serializable;

/**
 * A push message: its module, text, unread count and extra link.
 */
public class PushMsgBean implements Serializable {
    private String module;
    private String msg;
    /**
     * num defaults to 0 when the message carries no count.
     */
    private int num;
    private ExtendInfo extendInfo;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public ExtendInfo getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(ExtendInfo extendInfo) {
        this.extendInfo = extendInfo;
    }

    public static class ExtendInfo implements Serializable {
        private String baseUrl;

        public String getBaseUrl() {
            return baseUrl;
        }

        public void setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
        }
    }
}
