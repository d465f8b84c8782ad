/*
 * Holds the video already uploaded for a homework as two strings: resid names the resource and
 * previewUrl its preview. The getters and setters do no checks.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

/**
 * The video already uploaded for a homework.
 */
public class HomeWorkUploadBean implements LanvonixBaseBean {
    private String resid;
    private String previewUrl;

    public String getResid() {
        return resid;
    }

    public void setResid(String resid) {
        this.resid = resid;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }
}
