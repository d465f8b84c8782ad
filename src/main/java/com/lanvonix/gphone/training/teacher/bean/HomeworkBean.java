/*
 * Carries a server reply about a homework's class info: code and desc report the outcome, and body
 * holds a HomeworkBodyBean payload. The class only stores what its setters receive.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

/**
 * Reply of a homework's class info.
 */
public class HomeworkBean implements LanvonixBaseBean {
    private String code;
    private String desc;
    /**
     * Stays null until setBody is called, so readers of getBody must allow for null.
     */
    private HomeworkBodyBean body;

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

    public HomeworkBodyBean getBody() {
        return body;
    }

    public void setBody(HomeworkBodyBean body) {
        this.body = body;
    }
}
