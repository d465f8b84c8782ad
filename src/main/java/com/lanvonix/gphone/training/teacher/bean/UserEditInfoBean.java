/*
 * Status-only reply to saving the profile: no profile data comes back, only the code and a desc
 * text that can explain a failure.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

/**
 * Reply to saving the profile: code "0" on success.
 */
public class UserEditInfoBean implements LanvonixBaseBean {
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
