/*
 * Measures whole seconds between startRecord and endRecord, leaving out time spent paused.
 * pauseRecord folds the running span into saveTime, resumeRecord marks the restart in middeTime,
 * and endRecord adds any span still running.
 */
package com.lanvonix.gphone.training.teacher.statistics;

import com.lanvonix.gphone.training.teacher.utils.LogInfo;

public class StatisticsAccurateTime extends BaseStatistics{

    @Override
    public void startRecord() {
        startTime = System.currentTimeMillis();
        LogInfo.log(TAG,"start open file time: " + startTime);
    }

    @Override
    public void pauseRecord() {
        // Whole seconds counted up to this pause, truncated; 2500 ms gives 2.
        if (saveTime == -1)
            saveTime = (System.currentTimeMillis() - startTime) / 1000;
        else if (!isPauseRecord)
            saveTime += (System.currentTimeMillis() - middeTime) / 1000;
        isPauseRecord=true;
    }

    @Override
    public void resumeRecord() {
        if (isPauseRecord)
            middeTime = System.currentTimeMillis();
        isPauseRecord=false;
    }

    @Override
    public long endRecord() {
        if (saveTime == -1){
            elapsedTime = (System.currentTimeMillis() - startTime) / 1000;
        }else{
            // Spans are truncated separately, so 1.5 s before a pause and 1.5 s after it give 1 +
            // 1 = 2.
            elapsedTime = isPauseRecord ? 0 : (System.currentTimeMillis() - middeTime) / 1000;
            elapsedTime +=saveTime;
        }
        LogInfo.log(TAG,"elapsedtime : " + elapsedTime);
        // Without a startRecord call, startTime stays 0, so the result is forced to 0.
        if (startTime <= 0){
            elapsedTime = 0;
            LogInfo.log(TAG,"elapsedTime: " + elapsedTime);
        }

        return elapsedTime;
    }
}
