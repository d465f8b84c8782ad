/*
 * Keeps a single recDur value as a String, so any arithmetic on it needs parsing first.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

public class NTPDBean implements LanvonixBaseBean {

    /**
     * recDur : 396057172396734
     */

    private String recDur;

    public String getRecDur() {
        return recDur;
    }

    public void setRecDur(String recDur) {
        this.recDur = recDur;
    }
}
