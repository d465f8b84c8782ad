/*
 * Holds nine text values that describe one attachment, each with a plain getter and setter;
 * nothing is checked or derived, so every value is null until its setter runs.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

/**
 * A file attached to a talk, task or notice.
 */
public class AttachmentBean implements LanvonixBaseBean {
    private String aid;
    private String title;
    /**
     * type and fileType are two separate values; setting one leaves the other as it was.
     */
    private String type;
    private String fileName;
    private String fileType;
    /**
     * The size is text, so code that compares or sums sizes must parse it first, and a null or
     * non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    private String fileSize;
    private String description;
    /**
     * previewUrl and mainpageThumbnail are separate addresses, and neither is filled in from the
     * other.
     */
    private String previewUrl;
    private String mainpageThumbnail;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getMainpageThumbnail() {
        return mainpageThumbnail;
    }

    public void setMainpageThumbnail(String mainpageThumbnail) {
        this.mainpageThumbnail = mainpageThumbnail;
    }
}
