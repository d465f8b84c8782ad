/*
 * Reply to the cancel-recommendation call; its body is an inner CancelRecommendResponseBody
 * holding one isRecommend value as text, created empty so getBody is non-null by default.
 */
package com.lanvonix.yxtrainMaster_android.homework.net;

import com.lanvonix.common.bean.MasterBaseBean;
import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseResponse;

public class HomeWorkDetail_CancelRecommendResponse extends MasterBaseResponse {
    private CancelRecommendResponseBody body=new CancelRecommendResponseBody();

    public CancelRecommendResponseBody getBody() {
        return body;
    }

    public void setBody(CancelRecommendResponseBody body) {
        this.body = body;
    }
    /**
     * An inner class, so an instance needs an enclosing HomeWorkDetail_CancelRecommendResponse;
     * isRecommend stays null until set.
     */
    public class CancelRecommendResponseBody extends MasterBaseBean{
        private String isRecommend;

        public String getIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(String isRecommend) {
            this.isRecommend = isRecommend;
        }
    }
}
