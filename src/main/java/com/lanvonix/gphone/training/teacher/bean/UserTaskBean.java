/*
 * One learner's row: user id, nickname and head picture address, the finish time as text, and the
 * AttachmentBean handed in as achievement.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

/**
 * A learner's state in a task.
 */
public class UserTaskBean implements LanvonixBaseBean {
    private String uid;
    private String nickName;
    private String headImg;
    private String finishTime;
    /**
     * Null until setAttach is called, so check it before reading the attachment.
     */
    private AttachmentBean attach;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public AttachmentBean getAttach() {
        return attach;
    }

    public void setAttach(AttachmentBean attach) {
        this.attach = attach;
    }
}
