package com.lanvonix.yxtrain_android.utils;

/**
 * Lets through one click in a time window (setTime, in ms); getFlag is true for the first click
 * and false for the clicks that follow it within the window.
 */
public class PreDoubleKillUtils {
    private int time = 1000;
    private long lastTime;

    public void setTime(int time) {
        this.time = time;
    }

    public boolean getFlag() {
        long now = System.currentTimeMillis();
        if (now - lastTime < time) {
            return false;
        }
        lastTime = now;
        return true;
    }
}
