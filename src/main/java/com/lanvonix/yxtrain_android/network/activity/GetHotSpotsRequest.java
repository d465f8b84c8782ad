/*
 * Describes a paged request to the notice hot-spots path; the server and version come from
 * NormalRequestBase.
 */
package com.lanvonix.yxtrain_android.network.activity;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class GetHotSpotsRequest extends NormalRequestBase {
    public String pageNo;
    public String pageSize;

    @Override
    protected String urlPath() {
        return "/notice/getHotspots";
    }

}
