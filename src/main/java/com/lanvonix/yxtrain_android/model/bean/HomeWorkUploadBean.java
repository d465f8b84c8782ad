/*
 * Holds four strings describing an uploaded homework file, with one plain getter and setter per
 * field and no checks, so each value stays null until a setter or a parser fills it.
 */
package com.lanvonix.yxtrain_android.model.bean;

/**
 * The uploaded file of a homework.
 */
public class HomeWorkUploadBean {
    /**
     * Id of the uploaded resource, kept as given; nothing here requires it to be set before the
     * URLs.
     */
    private String resId;
    private String fileName;
    private String downloadUrl;
    private String previewUrl;

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }
}
