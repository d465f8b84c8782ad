/*
 * Bundles what a comment screen needs into one mutable object: ids of the activity, tool and
 * topic, a stage number, the parent reply as id and as object, a reply name, and flags for where
 * the list is shown. Each field has a plain getter and setter with no checks, so callers fill only
 * what their case needs and the rest stay null, 0 or false.
 */
package com.lanvonix.yxtrain_android.model.entity;

import com.lanvonix.yxtrain_android.model.entity.response.ReplyBean;

/**
 * What a comment list is opened for: the activity tool, its step, the parent reply and where it is
 * shown.
 */
public class CommentRequest {
    private String aid;
    /**
     * w is stored and returned exactly as given.
     */
    private String w;
    private String toolid;
    private String tooltype;
    private String status;
    /**
     * stageId is an int, so an unset stage reads as 0 and cannot be told apart from stage 0.
     */
    private int stageId;
    /**
     * parentid holds only the id, while parentReply holds the whole ReplyBean; nothing keeps the
     * two in step, so a caller that sets one should set the other.
     */
    private String parentid;
    private String topicId;
    private String replyName;
    /**
     * from defaults to 0; its values are chosen by callers, not defined here.
     */
    private int from;
    /**
     * commentInVideo and moreComment both start false until a caller sets them.
     */
    private boolean commentInVideo;
    private boolean moreComment;
    private ReplyBean parentReply;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }

    public String getToolid() {
        return toolid;
    }

    public void setToolid(String toolid) {
        this.toolid = toolid;
    }

    public String getTooltype() {
        return tooltype;
    }

    public void setTooltype(String tooltype) {
        this.tooltype = tooltype;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getStageId() {
        return stageId;
    }

    public void setStageId(int stageId) {
        this.stageId = stageId;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public boolean isCommentInVideo() {
        return commentInVideo;
    }

    public void setCommentInVideo(boolean commentInVideo) {
        this.commentInVideo = commentInVideo;
    }

    public boolean isMoreComment() {
        return moreComment;
    }

    public void setMoreComment(boolean moreComment) {
        this.moreComment = moreComment;
    }

    public ReplyBean getParentReply() {
        return parentReply;
    }

    public void setParentReply(ReplyBean parentReply) {
        this.parentReply = parentReply;
    }
}
