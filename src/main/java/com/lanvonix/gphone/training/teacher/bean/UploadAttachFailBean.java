/*
 * Holds what is needed to try one attachment upload again: local path and size, name, type,
 * description, a type id and a reserve text. Every field is a string.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

/**
 * An attachment of a post that is not uploaded yet.
 */
public class UploadAttachFailBean implements LanvonixBaseBean {
    /**
     * typeId and reserve are opaque text that the bean only stores and returns unchanged.
     */
    private String typeId;
    private String reserve;
    private String filePath;
    /**
     * Size as text; parse it before comparing or summing.
     */
    private String fileSize;
    private String attName;
    private String attType;
    private String attDesc;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getReserve() {
        return reserve;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getAttName() {
        return attName;
    }

    public void setAttName(String attName) {
        this.attName = attName;
    }

    public String getAttType() {
        return attType;
    }

    public void setAttType(String attType) {
        this.attType = attType;
    }

    public String getAttDesc() {
        return attDesc;
    }

    public void setAttDesc(String attDesc) {
        this.attDesc = attDesc;
    }
}
