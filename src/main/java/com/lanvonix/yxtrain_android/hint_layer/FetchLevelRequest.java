/*
 * Request for the layer list path, carrying token and project id as public fields.
 */
package com.lanvonix.yxtrain_android.hint_layer;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class FetchLevelRequest extends NormalRequestBase {
    public String token;
    public String projectId;

    @Override
    protected String urlPath() {
        return "/peixun/layer/list";
    }
}
