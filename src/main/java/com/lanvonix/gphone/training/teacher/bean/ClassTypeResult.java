/*
 * Wraps a reply in a text code, a message and a ClassTypeBodyResult body, with plain getters and
 * setters; the body is null until set, so check it before reading from it.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

/**
 * Reply of a course package's course list.
 */
public class ClassTypeResult implements LanvonixBaseBean {
    private String code;
    private String desc;
    private ClassTypeBodyResult body;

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

    public ClassTypeBodyResult getBody() {
        return body;
    }

    public void setBody(ClassTypeBodyResult body) {
        this.body = body;
    }
}
