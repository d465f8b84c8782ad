/*
 * Wraps the detail reply; body starts as an empty HomeWorkDetailResponeBody, so getBody returns
 * non-null unless setBody is given null.
 */
package com.lanvonix.yxtrainMaster_android.homework.net;

import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseResponse;
import com.lanvonix.yxtrainMaster_android.homework.bean.HomeWorkDetailResponeBody;

public class HomeWorkDetailResponse extends MasterBaseResponse {
    private  HomeWorkDetailResponeBody body=new HomeWorkDetailResponeBody();

    public  HomeWorkDetailResponeBody getBody() {
        return body;
    }

    public void setBody( HomeWorkDetailResponeBody body) {
        this.body = body;
    }
}
