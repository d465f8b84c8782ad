/*
 * Holds one page of replies: a code and a desc at the top, and a body with the ReplyBean list plus
 * totalNum and totalPage for the whole result.
 */
package com.lanvonix.yxtrain_android.network.active;

import com.lanvonix.yxtrain_android.model.entity.response.ReplyBean;
import java.util.List;

/**
 * Reply of /club/replies: a page of the replies to an activity tool.
 */
public class GetCommentBean {
    private String code;
    private String desc;
    private BodyBean body;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        private List<ReplyBean> replies;
        /**
         * Both counts are ints and read 0 when absent, which looks the same as a real empty
         * result; getReplies may still be null in that case, so check it separately.
         */
        private int totalNum;
        private int totalPage;

        public List<ReplyBean> getReplies() {
            return replies;
        }

        public void setReplies(List<ReplyBean> replies) {
            this.replies = replies;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }
    }
}
