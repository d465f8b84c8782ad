/*
 * Reply to the scoring call; the inner body returns hwscore and myscore as strings and starts
 * empty, so getBody is not null by default.
 */
package com.lanvonix.yxtrainMaster_android.homework.net;

import com.lanvonix.common.bean.MasterBaseBean;
import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseResponse;

public class HomeWorkDetail_PublishCommentResponse extends MasterBaseResponse {
    private PublishCommentResponseBody body=new PublishCommentResponseBody();

    public PublishCommentResponseBody getBody() {
        return body;
    }

    public void setBody(PublishCommentResponseBody body) {
        this.body = body;
    }
    /**
     * An inner class, so creating one needs an enclosing response instance; both fields stay null
     * until set.
     */
    public class PublishCommentResponseBody extends MasterBaseBean{
        private String hwscore;// 作业平均分
        private String myscore;// 我打的分数

        public String getHwscore() {
            return hwscore;
        }

        public void setHwscore(String hwscore) {
            this.hwscore = hwscore;
        }

        public String getMyscore() {
            return myscore;
        }

        public void setMyscore(String myscore) {
            this.myscore = myscore;
        }
    }
}
