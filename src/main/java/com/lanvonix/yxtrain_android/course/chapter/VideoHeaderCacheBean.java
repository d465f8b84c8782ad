package com.lanvonix.yxtrain_android.course.chapter;

import org.litepal.crud.DataSupport;

/**
 * LitePal row per course: whether the course's intro video was watched to the end, and when.
 */
public class VideoHeaderCacheBean extends DataSupport {
    private String courseID;
    private boolean hasCompleted;
    private long lastPlayTime;

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public boolean isHasCompleted() {
        return hasCompleted;
    }

    public void setHasCompleted(boolean hasCompleted) {
        this.hasCompleted = hasCompleted;
    }

    public long getLastPlayTime() {
        return lastPlayTime;
    }

    public void setLastPlayTime(long lastPlayTime) {
        this.lastPlayTime = lastPlayTime;
    }
}
