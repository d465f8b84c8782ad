package com.lanvonix.gphone.training.teacher.statistics;

import com.lanvonix.gphone.training.teacher.utils.LogInfo;

public class StatisticsMediaPlayer  extends BaseStatistics {

    @Override
    public void startRecord() {
        // pauseRecord and resumeRecord do nothing, so paused time counts toward the play time.
        startTime = System.currentTimeMillis();
        LogInfo.log(TAG,"PlayStartTime: "+startTime);
    }

    @Override
    public void pauseRecord() {

    }

    @Override
    public void resumeRecord() {

    }

    @Override
    public long endRecord() {
        // Whole seconds, truncated: 1999 ms gives 1.
        elapsedTime = (System.currentTimeMillis() - startTime)/1000;
        LogInfo.log(TAG, "PlayElapsedTime: " + elapsedTime);

        // 未记录开始时间时，时长记为0
        if (startTime<=0){
            elapsedTime=0;
            LogInfo.log(TAG,"PlayElapsedTime: "+elapsedTime);
        }
        return elapsedTime;
    }
}
