/*
 * Holds only the status code of a profile update reply, as text.
 */
package com.lanvonix.yxtrain_android.network.setting;

/**
 * Reply of a profile update.
 */
public class UpdateUserInfotBean {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
