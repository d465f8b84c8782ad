/*
 * Holds one attachment's id, title, file type, size, download URL, creator name, publish time and
 * collection flag as plain strings, with a getter and setter for each. It is Serializable, so it
 * can be put into an Intent extra or Bundle.
 */
package com.lanvonix.yxtrain_android.model.bean;

import java.io.Serializable;

/**
 * An attachment of an activity video step, shown by FileAttachmentActivity.
 */
public class FileAttachment implements Serializable {
    private String resid;
    private String title;
    private String filetype;
    /**
     * The size is kept as text, so it must be parsed before any arithmetic.
     */
    private String res_size;
    /**
     * The only link this class carries. FileAttachment2 has a preview URL and an external URL
     * instead.
     */
    private String downloadurl;
    private String createUsername;
    private String publishTime;
    /**
     * The collection flag is a String, not a boolean, so checks must compare its text.
     */
    private String isCollection;

    public String getResid() {
        return resid;
    }

    public void setResid(String resid) {
        this.resid = resid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public String getRes_size() {
        return res_size;
    }

    public void setRes_size(String res_size) {
        this.res_size = res_size;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public String getCreateUsername() {
        return createUsername;
    }

    public void setCreateUsername(String createUsername) {
        this.createUsername = createUsername;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }
}
