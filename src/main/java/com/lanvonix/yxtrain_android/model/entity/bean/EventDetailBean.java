/*
 * Holds one activity's fields with getters and no setters, so values can only be filled by
 * reflection, as field-writing JSON parsers do, and fields left unfilled stay null or 0.
 */
package com.lanvonix.yxtrain_android.model.entity.bean;

/**
 * An activity of the list: its title, picture, state and counts.
 */
public class EventDetailBean {
    private int aid;
    private String title;
    private String pic;
    private String source;
    private int status;
    /**
     * isJoin is a string while status and joinUserCount are ints, so callers compare isJoin as
     * text.
     */
    private String isJoin;
    private int joinUserCount;
    private String segmentName;
    private String studyName;

    public int getAid() {
        return aid;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    public String getIsJoin() {
        return isJoin;
    }

    public int getJoinUserCount() {
        return joinUserCount;
    }

    public String getSegmentName() {
        return segmentName;
    }

    public String getStudyName() {
        return studyName;
    }
}
