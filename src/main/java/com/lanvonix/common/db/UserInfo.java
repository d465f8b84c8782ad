/*
 * LitePal row for the signed-in user, holding the token, ids and profile fields; the setters only
 * store values.
 */
package com.lanvonix.common.db;

import org.litepal.crud.DataSupport;

/**
 * The signed-in user (one row). getId lets DbUtils.SaveOrUpData update the row in place.
 */
public class UserInfo extends DataSupport {
    private int id;
    private String token;
    private String uid;
    private String uname;
    private String head;
    private String actiFlag;

    /**
     * No setter exists; LitePal fills id when the row is saved, and it reads 0 before that.
     */
    public int getId() {
        return id;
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

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setActiFlag(String actiFlag) {
        this.actiFlag = actiFlag;
    }
}
