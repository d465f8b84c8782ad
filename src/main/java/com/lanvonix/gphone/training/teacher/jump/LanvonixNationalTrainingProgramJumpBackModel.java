/*
 * Sent back by the program page with a course id and a study time. Both fields are plain values;
 * recordTime is a long and reads 0 if the page never sets it.
 */
package com.lanvonix.gphone.training.teacher.jump;

/**
 * 项目页返回的课程 id 和学习时长。
 */
public class LanvonixNationalTrainingProgramJumpBackModel extends BaseJumpModel {
    private String cid;
    private long recordTime;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }
}
