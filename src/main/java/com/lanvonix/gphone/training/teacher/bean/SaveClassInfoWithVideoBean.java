/*
 * Holds the reply to saving class info with a video: an int code, a desc and the int resid of the
 * saved resource.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

/**
 * Reply to saving class info with an uploaded video.
 */
public class SaveClassInfoWithVideoBean implements LanvonixBaseBean {
    private int code;
    private String desc;
    /**
     * resid is an int here but a string in HomeWorkUploadBean, so convert one before comparing the
     * two.
     */
    private int resid;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }
}
