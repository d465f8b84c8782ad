package com.lanvonix.yxtrain_android.model;

import java.io.Serializable;

/**
 * A message from the socket: its type and the unread count.
 */
public class WebSocketResponseModel implements Serializable {
    private String type;
    private int num;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
