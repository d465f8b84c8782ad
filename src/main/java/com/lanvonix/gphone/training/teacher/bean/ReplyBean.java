/*
 * Identifies the user a comment replies to by a string uid, with the string nickName kept
 * alongside; it has getters and setters only.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

/**
 * The user a comment replies to.
 */
public class ReplyBean implements LanvonixBaseBean {
    private String uid;
    private String nickName;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
