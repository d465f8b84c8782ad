package com.lanvonix.yxtrain_android.model;

/**
 * What the app sends over the message socket: its token, the message type and a sequence number.
 */
public class WebSocketRequestModel {
    private String token;
    private String type;
    private String seqno;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSeqno() {
        return seqno;
    }

    public void setSeqno(String seqno) {
        this.seqno = seqno;
    }
}
