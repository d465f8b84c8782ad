/*
 * Request for the /active/tool/download path, which, unlike the other activity requests, has no
 * /club prefix; it carries projectId and w.
 */
package com.lanvonix.yxtrain_android.network.active;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class GetResourceDownloadRequest extends NormalRequestBase {
    public String projectId;
    public String w;
    @Override
    protected String urlPath() {
        return "/active/tool/download";
    }
}
