/*
 * Request for the /club/reply path that carries content together with parentid, topicid, toolid,
 * tooltype, aid, w and token.
 */
package com.lanvonix.yxtrain_android.network.active;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class SendCommentRequest extends NormalRequestBase {
    public String w;
    public String aid;
    public String toolid;
    public String tooltype;
    public String topicid;
    public String parentid;
    public String content;
    public String token;
    @Override
    protected String urlPath() {
        return "/club/reply";
    }
}
