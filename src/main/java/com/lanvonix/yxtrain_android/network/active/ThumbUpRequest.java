/*
 * Request for the /club/reply/laud path that carries replyid together with topicid, toolid, aid, w
 * and token.
 */
package com.lanvonix.yxtrain_android.network.active;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class ThumbUpRequest extends NormalRequestBase {
    public String w;
    public String aid;
    public String toolid;
    public String topicid;
    public String replyid;
    public String token;
    @Override
    protected String urlPath() {
        return "/club/reply/laud";
    }
}
