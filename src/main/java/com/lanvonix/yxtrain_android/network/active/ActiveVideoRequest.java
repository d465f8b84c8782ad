/*
 * Request for an activity tool's video at /club/active/tool/video, carrying toolId, token, aid and
 * w as public fields.
 */
package com.lanvonix.yxtrain_android.network.active;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class ActiveVideoRequest extends NormalRequestBase {
    public String toolId;
    public String token;
    public String aid;
    public String w;
    @Override
    protected String urlPath() {
        return "/club/active/tool/video";
    }
}
