/*
 * Parameterless request whose urlPath returns the all-provinces endpoint path.
 */
package com.lanvonix.yxtrain_android.network.welcome;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class UpdateAreaRequest extends NormalRequestBase {
    @Override
    protected String urlPath() {
        return "/getAllProvinces";
    }
}
