/*
 * Request for the /club/active path, carrying aid and source as public fields.
 */
package com.lanvonix.yxtrain_android.network.active;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class GetActiveDetailRequest extends NormalRequestBase {
    public String aid;
    public String source;
    @Override
    protected String urlPath() {
        return "/club/active";
    }
}
