/*
 * Requests the catalogue for one stage, using the same "/search/stagecataelelist" path and fields
 * as StagecataeleListRequest.
 */
package com.lanvonix.yxtrain_android.network.resource;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class AllResourceRequest extends NormalRequestBase {
    public String token;

    public String stage;

    @Override
    protected String urlPath() {
        return "/search/stagecataelelist";
    }
}
