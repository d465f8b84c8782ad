/*
 * Fetches the current user's editable profile data from "/psprofile/getEditUserInfo".
 */
package com.lanvonix.yxtrain_android.network.setting;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class GetEditUserInfoRequest extends NormalRequestBase {
    public String token;

    @Override
    protected String urlPath() {
        return "/psprofile/getEditUserInfo";
    }
}
