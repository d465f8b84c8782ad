/*
 * Describes one private message: its text, the sender's head, name and nickName, and the publish
 * time, all as strings. mid and uid are public fields used directly, while the rest go through
 * accessors.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

/**
 * A private message; isReply "1" once answered.
 */
public class MessageBean implements LanvonixBaseBean {
    private String content;
    private String head;
    private String name;
    private String nickName;
    /**
     * Stored exactly as received; nothing here parses it into a date.
     */
    private String pubTime;
    private String isReply;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public String getIsReply() {
        return isReply;
    }

    public void setIsReply(String isReply) {
        this.isReply = isReply;
    }

    /**
     * mid and uid have no getters or setters, so code reaches them by field name rather than
     * through accessors.
     */
    public String mid;
    public String uid;
}
