/*
 * Requests the catalogue of one school stage from "/search/stagecataelelist" using the user's
 * token.
 */
package com.lanvonix.yxtrain_android.network.resource;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class StagecataeleListRequest extends NormalRequestBase {
    public String token;

    public String stage;

    @Override
    protected String urlPath() {
        return "/search/stagecataelelist";
    }

}
