package com.lanvonix.yxtrain_android.course.comment;

import java.io.Serializable;

/**
 * One course comment as the server sends it: id, user name (usnm), avatar (ap), text (ct), reply
 * count (rpnm), target comment id (tgid), time in epoch milliseconds and a relative time text.
 */
public class CourseCommentBean implements Serializable {
    private String id;
    private String usnm;
    private String ap;
    private String ct;
    private int rpnm;
    private String tgid;
    private String time;
    private String timeDesc;

    public String getId() {
        return id;
    }

    public String getUsnm() {
        return usnm;
    }

    public String getAp() {
        return ap;
    }

    public String getCt() {
        return ct;
    }

    public int getRpnm() {
        return rpnm;
    }

    public void setRpnm(int rpnm) {
        this.rpnm = rpnm;
    }

    public String getTgid() {
        return tgid;
    }

    public String getTime() {
        return time;
    }

    public String getTimeDesc() {
        return timeDesc;
    }
}
