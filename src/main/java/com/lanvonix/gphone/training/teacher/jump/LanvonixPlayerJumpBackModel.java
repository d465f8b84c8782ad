/*
 * Return-path model for the video player screen, carrying three long values (playElapsedTime,
 * record, total) and two strings, chaptername and realurl.
 */
package com.lanvonix.gphone.training.teacher.jump;

/**
 * 视频播放界面
 */

public class LanvonixPlayerJumpBackModel extends BaseJumpModel {

    /**
     * The three long fields start at 0 and are plain storage; nothing here relates record to total
     * or checks ranges.
     */
    private long playElapsedTime;
    private long record;

    private long total;

    /**
     * chaptername and realurl are null until set.
     */
    private String chaptername;

    private String realurl;

    public long getPlayElapsedTime() {
        return playElapsedTime;
    }

    public void setPlayElapsedTime(long playElapsedTime) {
        this.playElapsedTime = playElapsedTime;
    }

    public long getRecord() {
        return record;
    }

    public void setRecord(long record) {
        this.record = record;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public String getChaptername() {
        return chaptername;
    }

    public void setChaptername(String chaptername) {
        this.chaptername = chaptername;
    }

    public String getRealurl() {
        return realurl;
    }

    public void setRealurl(String realurl) {
        this.realurl = realurl;
    }
}
