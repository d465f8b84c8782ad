/*
 * Holds one activity entry as plain String fields: a pid and preview image, content and type,
 * commentId and likeId, time and timeDiff, the senter's uid, names and head, the comment text, and
 * the powner's uid and names. It implements LanvonixBaseBean and also keeps a long
 * BaseBeanCreateTime. Every field starts null or 0 and changes only through its setter; no method
 * checks or derives anything.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

public class DynamicMessageBean implements LanvonixBaseBean {

    /**
     * The field name starts with a capital letter, so the setter assigns it without this. because
     * the parameter baseBeanCreateTime differs only in case; a rename must keep the two names
     * distinct, or the assignment would write the parameter to itself.
     */
    private long BaseBeanCreateTime;

    private String pid;
    private String previewImage;
    private String content;
    private String type;
    /**
     * commentId and likeId are separate String fields; nothing here requires either to be set, so
     * readers must allow null in both.
     */
    private String commentId;
    private String likeId;
    /**
     * time and timeDiff are both kept as text; this class does no parsing or subtraction, so
     * timeDiff holds whatever was set.
     */
    private String time;
    private String senterUid;
    /**
     * The senter and powner groups each carry a uid plus a real name and a nickname as separate
     * Strings, so display code has to choose between the names when one is null.
     */
    private String senterNickName;
    private String senterRealName;
    private String senterHead;
    private String commentContent;
    private String timeDiff;
    private String pownerUid;
    private String pownerRealName;
    private String pownerNickName;

    public long getBaseBeanCreateTime() {
        return BaseBeanCreateTime;
    }

    public void setBaseBeanCreateTime(long baseBeanCreateTime) {
        BaseBeanCreateTime = baseBeanCreateTime;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPreviewImage() {
        return previewImage;
    }

    public void setPreviewImage(String previewImage) {
        this.previewImage = previewImage;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getLikeId() {
        return likeId;
    }

    public void setLikeId(String likeId) {
        this.likeId = likeId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSenterUid() {
        return senterUid;
    }

    public void setSenterUid(String senterUid) {
        this.senterUid = senterUid;
    }

    public String getSenterNickName() {
        return senterNickName;
    }

    public void setSenterNickName(String senterNickName) {
        this.senterNickName = senterNickName;
    }

    public String getSenterRealName() {
        return senterRealName;
    }

    public void setSenterRealName(String senterRealName) {
        this.senterRealName = senterRealName;
    }

    public String getSenterHead() {
        return senterHead;
    }

    public void setSenterHead(String senterHead) {
        this.senterHead = senterHead;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getTimeDiff() {
        return timeDiff;
    }

    public void setTimeDiff(String timeDiff) {
        this.timeDiff = timeDiff;
    }

    public String getPownerUid() {
        return pownerUid;
    }

    public void setPownerUid(String pownerUid) {
        this.pownerUid = pownerUid;
    }

    public String getPownerRealName() {
        return pownerRealName;
    }

    public void setPownerRealName(String pownerRealName) {
        this.pownerRealName = pownerRealName;
    }

    public String getPownerNickName() {
        return pownerNickName;
    }

    public void setPownerNickName(String pownerNickName) {
        this.pownerNickName = pownerNickName;
    }
}
