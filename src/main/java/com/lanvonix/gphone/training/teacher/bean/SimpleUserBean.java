/*
 * Pairs a user id with a head picture address, just enough to draw a user as an avatar; both are
 * plain strings with no checks.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

/**
 * A user shown by head picture only.
 */
public class SimpleUserBean implements LanvonixBaseBean {
    private String uid;
    private String head;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }
}
