/*
 * Wraps the home-page response, adding a HomeResponeBody body to the base response fields. body
 * starts as an empty instance, so getBody is non-null unless setBody assigns null.
 */
package com.lanvonix.yxtrainMaster_android.main.net;

import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseResponse;
import com.lanvonix.yxtrainMaster_android.main.bean.HomeResponeBody;

public class HomeFragmentRequestResponse extends MasterBaseResponse {
    private HomeResponeBody body = new HomeResponeBody();

    public HomeResponeBody getBody() {
        return body;
    }

    public void setBody(HomeResponeBody body) {
        this.body = body;
    }
}
