/*
 * Maps a type code to a new recorder: ROUGH_TIME gives a plain start-to-end timer, and
 * ACCURATE_TIME gives one that leaves paused spans out.
 */
package com.lanvonix.gphone.training.teacher.statistics;

public class StaticsticsFactory {

    public static final int ROUGH_TIME = 0;
    public static final int ACCURATE_TIME = 1;


    public static BaseStatistics createStatics(int type) {
        BaseStatistics statistics = null;
        switch (type) {
            case ROUGH_TIME:
                statistics = new StatisticsRoughTime();
                break;

            case ACCURATE_TIME:
                statistics = new StatisticsAccurateTime();
                break;

            default:
                // Any other code, such as 2, throws NullPointerException instead of returning
                // null.
                throw new NullPointerException();
        }
        return statistics;
    }
}
