/*
 * Carries the login reply: a code and desc beside the token and the user fields, all as Strings.
 * The accessors only read and write fields, so any field never set stays null.
 */
package com.lanvonix.yxtrain_android.network.login;

/**
 * Reply of the login: the token and the user's id, name, head and activation flag.
 */
public class LoginBean {
    private String code;
    private String desc;
    private String token;
    private String uid;
    private String uname;
    private String head;
    /**
     * A String, not a boolean, so a test must compare text: calling equals on a constant returns
     * false when the field is null, while calling equals on the field itself throws
     * NullPointerException.
     */
    private String actiFlag;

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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getActiFlag() {
        return actiFlag;
    }

    public void setActiFlag(String actiFlag) {
        this.actiFlag = actiFlag;
    }
}
