/*
 * Wraps a feed item reply: a text code, a message and the HomeSubDynamicBean item in result, which
 * stays null until set, so check it before reading the item.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

/**
 * Reply of one feed item.
 */
public class DynamicDetailBean implements LanvonixBaseBean {
    private String code;
    private String desc;
    private HomeSubDynamicBean result;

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

    public HomeSubDynamicBean getResult() {
        return result;
    }

    public void setResult(HomeSubDynamicBean result) {
        this.result = result;
    }
}
