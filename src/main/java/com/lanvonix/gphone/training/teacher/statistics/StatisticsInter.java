/*
 * Timer lifecycle: start, optionally pause and resume, then end, which returns seconds.
 */
package com.lanvonix.gphone.training.teacher.statistics;

public interface StatisticsInter {
    void startRecord();

    void pauseRecord();

    void resumeRecord();

    long endRecord();
}
