/*
 * Return-path model from the web activity carrying one long, playElapsedTime, which starts at 0.
 */
package com.lanvonix.gphone.training.teacher.jump;

public class LanvonixWebActivityJumpBackModel extends BaseJumpModel{
    private long playElapsedTime;

    public long getPlayElapsedTime() {
        return playElapsedTime;
    }

    public void setPlayElapsedTime(long playElapsedTime) {
        this.playElapsedTime = playElapsedTime;
    }
}
