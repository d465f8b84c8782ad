/*
 * Holds only a code and a desc string with no body, so a caller learns the outcome from those two
 * fields alone.
 */
package com.lanvonix.yxtrain_android.network.active;

/**
 * Reply of /club/reply/laud.
 */
public class ThumbUpBean {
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
