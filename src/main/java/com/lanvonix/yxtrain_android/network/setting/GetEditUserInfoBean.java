/*
 * Holds the reply with the editable profile: a code string and an EditUserInfo, which stays null
 * when the reply omits it; nothing here checks either value.
 */
package com.lanvonix.yxtrain_android.network.setting;

import com.lanvonix.yxtrain_android.net.response.EditUserInfo;

/**
 * Reply of getEditUserInfo: the user's editable profile.
 */
public class GetEditUserInfoBean {
    private String code;
    private EditUserInfo editUserInfo;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public EditUserInfo getEditUserInfo() {
        return editUserInfo;
    }

    public void setEditUserInfo(EditUserInfo editUserInfo) {
        this.editUserInfo = editUserInfo;
    }
}
