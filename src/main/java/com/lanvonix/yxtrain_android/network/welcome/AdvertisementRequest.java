/*
 * Request whose urlPath returns the rotate-list endpoint path; callers set the public token field.
 */
package com.lanvonix.yxtrain_android.network.welcome;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class AdvertisementRequest extends NormalRequestBase {

    public String token;

    @Override
    protected String urlPath() {
        return "/main/getRotateList";
    }
}
