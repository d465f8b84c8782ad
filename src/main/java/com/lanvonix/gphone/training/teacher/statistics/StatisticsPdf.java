package com.lanvonix.gphone.training.teacher.statistics;

import com.lanvonix.gphone.training.teacher.utils.LogInfo;

public class StatisticsPdf extends BaseStatistics {

    @Override
    public void startRecord() {
        startTime = System.currentTimeMillis();
        LogInfo.log(TAG,"start open file time: "+startTime);
    }

    @Override
    public void pauseRecord() {
        // Seconds viewed up to this pause, truncated. Any value but -1 switches endRecord to the
        // resumed branch.
        if(saveTime==-1) {
            saveTime = (System.currentTimeMillis()-startTime)/1000;
        }
        else if(!isPauseRecord){
            saveTime += (System.currentTimeMillis()-middeTime)/1000;
        }
        isPauseRecord = true;
    }

    @Override
    public void resumeRecord() {
        if(isPauseRecord){
            middeTime = System.currentTimeMillis();
            isPauseRecord = false;
        }
    }

    @Override
    public long endRecord() {
        if(saveTime==-1) {
            elapsedTime = (System.currentTimeMillis() - startTime) / 1000;
        }
        else if(isPauseRecord){
            elapsedTime = saveTime;
        }
        else{
            // Start 0 s, pause at 30 s, resume at 100 s, end at 110 s: 10 + 30 = 40, so the paused
            // gap is left out.
            elapsedTime=(System.currentTimeMillis()-middeTime)/1000+saveTime;
        }
        LogInfo.log(TAG,"elapsedtime : "+elapsedTime);

        // 未记录开始时间时，时长记为0
        if (startTime<=0){
           elapsedTime=0;
            LogInfo.log(TAG,"elapsedTime: "+elapsedTime);
        }
        return elapsedTime;
    }
}
