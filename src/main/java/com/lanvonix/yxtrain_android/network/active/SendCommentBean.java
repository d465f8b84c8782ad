/*
 * Unlike GetCommentBean, whose body holds a list and page counts, this body holds one ReplyBean,
 * reached as getBody().getReply(); either level is null when unset.
 */
package com.lanvonix.yxtrain_android.network.active;

import com.lanvonix.yxtrain_android.model.entity.response.ReplyBean;

/**
 * Reply of /club/reply: the reply that was posted.
 */
public class SendCommentBean {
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
        /**
         * A single ReplyBean object, not a list; null when the body was never given one.
         */
        private ReplyBean reply;

        public ReplyBean getReply() {
            return reply;
        }

        public void setReply(ReplyBean reply) {
            this.reply = reply;
        }
    }
}
