package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

/**
 * A reply that carries only its code ("0" on success) and message.
 */
public class CommonBean implements LanvonixBaseBean {
    private int code;
    private String desc;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
