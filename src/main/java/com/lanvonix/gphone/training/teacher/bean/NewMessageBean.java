/*
 * Holds one message entry: the sender's head, name, realName and nickName, ids such as uid,
 * replyuid, mid, replymid and pid, content, type, pubTime and timeDiff, isReply and isdelete
 * flags, a hasUnRead boolean and a long BaseBeanCreateTime. All setters come first and the getters
 * follow them; none of them validates or converts a value.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

public class NewMessageBean implements LanvonixBaseBean{

    private long BaseBeanCreateTime;

    private String head;
    private String name;
    private String pubTime;
    private String uid;
    private String replyuid;
    private String content;
    /**
     * uid, replyuid, mid and replymid are independent Strings; nothing here ties the reply fields
     * to isReply, so code that reads them must allow null.
     */
    private String mid;
    private String replymid;
    private String pid;
    private String type;
    /**
     * isReply : 1   1 表示是回复  0表示 评论
     */
    private String isReply;
    /**
     * isdelete is a String like isReply, so both need equals for comparison rather than ==.
     */
    private String isdelete;
    private String realName;
    private String nickName;
    /**
     * hasUnRead defaults to false; its setter takes a parameter named hasNewMsg and stores it
     * here.
     */
    private boolean hasUnRead;
    private String timeDiff;
    /**
     * The parameter has the same capitalized name as the field, so this. is required; without it
     * the assignment would write the parameter to itself.
     */
    public void setBaseBeanCreateTime(long BaseBeanCreateTime){
        this.BaseBeanCreateTime=BaseBeanCreateTime;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setReplyuid(String replyuid) {
        this.replyuid = replyuid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setReplymid(String replymid) {
        this.replymid = replymid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIsReply(String isReply) {
        this.isReply = isReply;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getBaseBeanCreateTime() {

        return BaseBeanCreateTime;
    }

    public String getHead() {
        return head;
    }

    public String getName() {
        return name;
    }

    public String getPubTime() {
        return pubTime;
    }

    public String getUid() {
        return uid;
    }

    public String getReplyuid() {
        return replyuid;
    }

    public String getContent() {
        return content;
    }

    public String getMid() {
        return mid;
    }

    public String getReplymid() {
        return replymid;
    }

    public String getPid() {
        return pid;
    }

    public String getType() {
        return type;
    }

    public String getIsReply() {
        return isReply;
    }

    public String getIsdelete() {
        return isdelete;
    }

    public String getRealName() {
        return realName;
    }

    public String getNickName() {
        return nickName;
    }

    public boolean isHasUnRead() {
        return hasUnRead;
    }

    public void setHasUnRead(boolean hasNewMsg) {
        this.hasUnRead = hasNewMsg;
    }

    public String getTimeDiff() {
        return timeDiff;
    }

    public void setTimeDiff(String timeDiff) {
        this.timeDiff = timeDiff;
    }
}
