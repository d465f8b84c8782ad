/*
 * Return-path model for the details page, carrying userPlayedTime as a long and a cid string.
 */
package com.lanvonix.gphone.training.teacher.jump;

/**
 * 详情页
 */
public class LanvonixNationalTrainingDetailsJumpBackModel extends BaseJumpModel{
    /**
     * Starts at 0 when never set; cid starts null.
     */
    private long userPlayedTime;

    private String cid;

    public long getUserPlayedTime() {
        return userPlayedTime;
    }

    public void setUserPlayedTime(long userPlayedTime) {
        this.userPlayedTime = userPlayedTime;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
