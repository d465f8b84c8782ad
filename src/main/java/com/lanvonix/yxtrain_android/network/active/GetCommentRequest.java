/*
 * Paged request for the /club/replies path that carries parentid, toolid, aid, w and token
 * alongside page and pageSize.
 */
package com.lanvonix.yxtrain_android.network.active;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class GetCommentRequest extends NormalRequestBase {
    public String w;
    public String aid;
    public String parentid;
    public String token;
    public String toolid;
    public String pageSize;
    public String page;
    @Override
    protected String urlPath() {
        return "/club/replies";
    }
}
