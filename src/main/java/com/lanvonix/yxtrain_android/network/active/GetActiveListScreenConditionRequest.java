/*
 * Request for the /club/condition path, carrying toolid, aid and w as public string fields.
 */
package com.lanvonix.yxtrain_android.network.active;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class GetActiveListScreenConditionRequest extends NormalRequestBase {
    public String toolid;
    public String aid;
    public String w;
    @Override
    protected String urlPath() {
        return "/club/condition";
    }
}
