/*
 * Request for the selectLayer path, carrying the chosen layer id, token and project id as public
 * fields.
 */
package com.lanvonix.yxtrain_android.hint_layer;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class ConfirmLevelRequest extends NormalRequestBase {
    public String layerId;
    public String token;
    public String projectId;

    @Override
    protected String urlPath() {
        return "/peixun/layer/selectLayer";
    }
}
