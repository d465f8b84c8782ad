/*
 * Return-path model from the PDF view carrying one long, playElapsedTime.
 */
package com.lanvonix.gphone.training.teacher.jump;

public class PDFViewJumpBackModel extends BaseJumpModel {

    /**
     * The explicit 0 equals the default a long field gets anyway.
     */
    private long playElapsedTime = 0;

    public long getPlayElapsedTime() {
        return playElapsedTime;
    }

    public void setPlayElapsedTime(long playElapsedTime) {
        this.playElapsedTime = playElapsedTime;
    }
}
