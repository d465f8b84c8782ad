package com.lanvonix.yxtrain_android.model.entity.bean;

/**
 * Why a request failed: the code (see ResponseConfig) and its message.
 */
public class RequestErrorBean {
    private String type;
    private String msg;

    public RequestErrorBean(String type, String msg) {
        this.type = type;
        this.msg = msg;
    }

    public String getType() {
        return type;
    }
}
