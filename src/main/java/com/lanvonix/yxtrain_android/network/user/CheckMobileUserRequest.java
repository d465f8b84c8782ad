/*
 * Request whose urlPath names the mobile-user check endpoint; callers set the public token field.
 */
package com.lanvonix.yxtrain_android.network.user;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class CheckMobileUserRequest extends NormalRequestBase {

    public String token;

    @Override
    protected String urlPath() {
        return "/peixun/bj/checkedMobileUser";
    }
}
