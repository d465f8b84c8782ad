package com.lanvonix.yxtrain_android.model.bean;

import com.lanvonix.common.bean.NoticeBeanMaster;

/**
 * Reply of noticeDetail: one notice.
 */
public class NoticeBean {
    private String code;
    private NoticeBeanMaster body;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public NoticeBeanMaster getBody() {
        return body;
    }

    public void setBody(NoticeBeanMaster body) {
        this.body = body;
    }
}
