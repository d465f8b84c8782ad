/*
 * Shared state for elapsed-time recorders: start time, restart time, seconds saved across pauses
 * (-1 before any pause), and a paused flag.
 */
package com.lanvonix.gphone.training.teacher.statistics;

public abstract class BaseStatistics implements StatisticsInter {
    protected static final String TAG = BaseStatistics.class.getSimpleName();

    protected long elapsedTime = 0;
    protected long startTime = 0;
    protected long middeTime = 0;
    protected long saveTime = -1;

    protected boolean isPauseRecord = false;
}
