/*
 * Holds the download link, file name, preview link and resource id of an uploaded homework video
 * as plain strings, with getters and setters and no checks.
 */
package com.lanvonix.yxtrain_android.model.entity.bean;

/**
 * The uploaded video of a homework.
 */
public class HomeworkVideoInfo {
    private String downloadUrl;
    private String fileName;
    private String previewUrl;
    /**
     * resId is kept as given; nothing here requires it to be set before the URLs are.
     */
    private String resId;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }
}
