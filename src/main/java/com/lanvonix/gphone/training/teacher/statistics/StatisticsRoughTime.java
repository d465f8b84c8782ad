/*
 * Counts whole seconds from startRecord to endRecord, and pausing or resuming has no effect on the
 * result.
 */
package com.lanvonix.gphone.training.teacher.statistics;

import com.lanvonix.gphone.training.teacher.utils.LogInfo;

public class StatisticsRoughTime extends BaseStatistics {

    @Override
    public void startRecord() {
        startTime = System.currentTimeMillis();
        LogInfo.log(TAG,"PlayStartTime: " + startTime);
    }

    /**
     * Paused time still counts toward the total here.
     */
    @Override
    public void pauseRecord() {

    }

    @Override
    public void resumeRecord() {
    }

    @Override
    public long endRecord() {
        elapsedTime = (System.currentTimeMillis() - startTime) / 1000;
        LogInfo.log(TAG,"PlayElapsedTime: " + elapsedTime);
        // If endRecord runs before startRecord, startTime is still 0, so the result becomes 0.
        if (startTime <= 0) {
            elapsedTime = 0;
            LogInfo.log(TAG,"PlayElapsedTime: " + elapsedTime);
        }
        return elapsedTime;
    }

}
