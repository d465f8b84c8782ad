/*
 * For-result jump model for the details page that carries five strings: mid, is_selected, pid, ntW
 * and cid.
 */
package com.lanvonix.gphone.training.teacher.jump;

/**
 * 详情页
 */
public class LanvonixNationalTrainingDetailsJumpModel extends BaseJumModelForResult {

    private String mid;
    /**
     * Stored as a String, not a boolean, and null when never set.
     */
    private String is_selected;
    private String pid;
    private String ntW;

    /**
     * All five fields start null; each getter returns exactly what its setter stored, with no
     * checks.
     */
    private String cid;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getIs_selected() {
        return is_selected;
    }

    public void setIs_selected(String is_selected) {
        this.is_selected = is_selected;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getNtW() {
        return ntW;
    }

    public void setNtW(String ntW) {
        this.ntW = ntW;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }


}
