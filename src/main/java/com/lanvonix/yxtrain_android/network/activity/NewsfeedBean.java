/*
 * Holds one feed message with mixed field types: String id, title, timer, link and project fields,
 * int type and status, a long objectId and a boolean isExtendUrl. The primitive fields read 0 or
 * false when unset, while the strings read null.
 */
package com.lanvonix.yxtrain_android.network.activity;

/**
 * A message of the news feed.
 */
public class NewsfeedBean {
    private String id;
    private String title;
    /**
     * Type and status are ints, so a missing value reads 0 and cannot be told apart from a real 0.
     */
    private int type;
    private int status;
    private String timer;
    private String linkUrl;
    /**
     * objectId is a long while projectId is a String, so the two ids are compared and stored in
     * different ways.
     */
    private long objectId;
    private String projectId;
    private String projectName;
    private boolean isExtendUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTimer() {
        return timer;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    /**
     * Because the getter is named isIsExtendUrl, JavaBeans introspection reports the property as
     * isExtendUrl.
     */
    public boolean isIsExtendUrl() {
        return isExtendUrl;
    }

    public void setIsExtendUrl(boolean isExtendUrl) {
        this.isExtendUrl = isExtendUrl;
    }
}
