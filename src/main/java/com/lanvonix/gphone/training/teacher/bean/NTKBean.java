/*
 * Holds a chapter's study record as a boolean status and the string array pd.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

/**
 * Study record of one chapter: per fragment "record_duration".
 */
public class NTKBean implements LanvonixBaseBean {
    private boolean status;
    /**
     * pd is null until set, and the getter returns the array itself rather than a copy.
     */
    private String[] pd;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String[] getPd() {
        return pd;
    }

    public void setPd(String[] pd) {
        this.pd = pd;
    }
}
