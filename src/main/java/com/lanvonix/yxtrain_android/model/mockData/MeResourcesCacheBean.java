/*
 * Through LitePal's DataSupport, each instance maps to a row of a local table whose columns are
 * the private fields; save, find and delete calls come from the base class. login_uid tags each
 * row with its user so that cached resources of different users can be told apart, and it has a
 * setter but no getter here.
 */
package com.lanvonix.yxtrain_android.model.mockData;

import org.litepal.crud.DataSupport;

/**
 * LitePal model: a resource of "my resources", cached per login_uid.
 */
public class MeResourcesCacheBean extends DataSupport {
    /**
     * Set this before saving; otherwise the row is stored with a null owner, and a query by
     * login_uid will not find it.
     */
    private String login_uid;
    private String aid;
    private String type;
    private String uid;
    /**
     * fileSize is stored as text, so sorting or summing sizes needs parsing first.
     */
    private String fileSize;
    /**
     * isCollection is a string, so a collected test compares text.
     */
    private String isCollection;
    private String name;
    private String previewUrl;
    /**
     * pubTime is kept as text, so ordering by it compares strings, not times.
     */
    private String pubTime;
    private String thumbnail;
    private String title;

    public void setLogin_uid(String login_uid) {
        this.login_uid = login_uid;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
