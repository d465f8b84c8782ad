package com.lanvonix.yxtrain_android.network.login;

/**
 * Reply of confirmMessage: status 0 when the user's details are confirmed, with a message.
 */
public class ConfirmMessageBean {
    private String code;
    private int status;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
