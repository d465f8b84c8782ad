/*
 * Carries the reply that hands out an upload token for the cloud storage, along with the usual
 * string code and desc outcome fields.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

/**
 * Reply with an upload token for the cloud storage.
 */
public class QiuniucTokenBean implements LanvonixBaseBean {
    private String code;
    private String desc;
    /**
     * Stays null until set, so check code before passing it on to an upload.
     */
    private String uploadToken;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUploadToken() {
        return uploadToken;
    }

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }
}
