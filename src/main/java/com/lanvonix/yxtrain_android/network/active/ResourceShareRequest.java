/*
 * Paged request for an activity tool's resources at /club/active/tool/resources, carrying toolId,
 * token, aid, w and stageId.
 */
package com.lanvonix.yxtrain_android.network.active;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class ResourceShareRequest extends NormalRequestBase {
    public String toolId;
    public String token;
    public String aid;
    public String w;
    public String pageSize;
    public String page;
    public String stageId;
    @Override
    protected String urlPath() {
        return "/club/active/tool/resources";
    }
}
