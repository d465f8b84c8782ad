package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

/**
 * A reply that carries only its code ("0" on success) and message.
 */
public class MessageCodeBean implements LanvonixBaseBean {
    private String code;
    private String desc;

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
}
