/*
 * Holds one comment as text values: ids, the writer's names, head and school, the comment text and
 * the publish time. For a reply it also holds replytoid and a nested ReplyBean. Every member is a
 * plain getter or setter, so all fields are null until set.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

/**
 * One comment, or a reply to a comment (reply names the replied-to user).
 */
public class CommentBean implements LanvonixBaseBean {
    private String id;
    private String uid;
    /**
     * name, nickName and realName are three separate values; nothing picks one or fills one from
     * another, so the reader chooses which to show.
     */
    private String name;
    private String nickName;
    private String realName;
    private String head;
    private String school;
    private String comment;
    /**
     * The publish time is kept as text and is not parsed here, so any ordering or formatting has
     * to happen in the caller.
     */
    private String pubTime;
    /**
     * replytoid and reply are set separately; setting one leaves the other unchanged.
     */
    private String replytoid;
    private ReplyBean reply;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public String getReplytoid() {
        return replytoid;
    }

    public void setReplytoid(String replytoid) {
        this.replytoid = replytoid;
    }

    public ReplyBean getReply() {
        return reply;
    }

    public void setReply(ReplyBean reply) {
        this.reply = reply;
    }
}
