/*
 * Lists resources for an activity tool at "/club/active/tool/resources", named by toolId and aid,
 * one page at a time.
 */
package com.lanvonix.yxtrain_android.network.resource;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class ResourceShareRequest extends NormalRequestBase {
    public String w;
    public String pagesize;
    public String toolId;
    public String token;
    public String page;
    public String aid;

    @Override
    protected String urlPath() {
        return "/club/active/tool/resources";
    }
}
