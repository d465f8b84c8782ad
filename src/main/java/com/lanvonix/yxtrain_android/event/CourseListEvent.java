package com.lanvonix.yxtrain_android.event;

/**
 * Posted when a course's record changed; msg is the course id.
 */
public class CourseListEvent {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public CourseListEvent(String msg) {
        this.msg = msg;
    }
}
