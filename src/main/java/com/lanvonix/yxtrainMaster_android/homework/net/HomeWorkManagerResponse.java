/*
 * Wraps the management list reply; body starts as an empty HomeWorkManagerResponeBody, so getBody
 * returns non-null unless setBody is given null.
 */
package com.lanvonix.yxtrainMaster_android.homework.net;

import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseResponse;
import com.lanvonix.yxtrainMaster_android.homework.bean.HomeWorkManagerResponeBody;

public class HomeWorkManagerResponse extends MasterBaseResponse {
    private HomeWorkManagerResponeBody body=new HomeWorkManagerResponeBody();

    public HomeWorkManagerResponeBody getBody() {
        return body;
    }

    public void setBody(HomeWorkManagerResponeBody body) {
        this.body = body;
    }
}
