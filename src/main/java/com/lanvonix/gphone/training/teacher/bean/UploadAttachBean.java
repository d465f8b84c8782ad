/*
 * Describes one attachment picked on the device before sending: display name and description, a
 * type both as text and as id, the local file path, size and date as text, and whether it is a
 * picture.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

/**
 * An attachment chosen for a post, before upload.
 */
public class UploadAttachBean implements LanvonixBaseBean {
    private String name;
    private String desc;
    private String type;
    private String typeId;
    private String filePath;
    /**
     * Size and date are stored as text, not numbers; parse them before any arithmetic or sorting.
     */
    private String size;
    private String date;
    /**
     * Plain boolean, false until setIsImage(true) is called. The getter is isImage() and the
     * setter setIsImage, not setImage.
     */
    private boolean isImage;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isImage() {
        return isImage;
    }

    public void setIsImage(boolean isImage) {
        this.isImage = isImage;
    }
}
