/*
 * Wraps the remarks reply; body starts as an empty HomeWorkCommentResponeBody, so getBody returns
 * non-null unless setBody is given null.
 */
package com.lanvonix.yxtrainMaster_android.homework.net;

import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseResponse;
import com.lanvonix.yxtrainMaster_android.homework.bean.HomeWorkCommentResponeBody;

public class HomeWorkDetailCommentResponse extends MasterBaseResponse {
    private HomeWorkCommentResponeBody body=new HomeWorkCommentResponeBody();

    public HomeWorkCommentResponeBody getBody() {
        return body;
    }

    public void setBody(HomeWorkCommentResponeBody body) {
        this.body = body;
    }
}
