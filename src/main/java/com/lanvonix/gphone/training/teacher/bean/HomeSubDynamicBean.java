/*
 * Holds one home feed item. It keeps who posted it, its text and publish time, its counts and
 * flags as text, a TaskStatueBean status, an AchievementBean achievement, and two lists of
 * AttachmentBean, one of them for images. Besides these it keeps local state: the deleted,
 * expired, show-group, upload-fail and for-me flags, a failId and a localImageId, which default to
 * false, null and 0. Every member is a plain getter or setter, so nothing keeps the values
 * consistent; for example, setting isUploadFail does not set failId.
 */
package com.lanvonix.gphone.training.teacher.bean;

import java.util.ArrayList;

/**
 * One item of the home feed: a talk (type "0"), task ("1") or notice ("2"). expired, showGroup, uploadFail and forMe are set by the app, not sent by the server.
 */
public class HomeSubDynamicBean extends SrtBaseBean {
    private String pid;
    /**
     * type is text, so compare it with equals rather than ==, e.g. "1".equals(item.getType()).
     */
    private String type;
    private String uid;
    private String name;
    private String nickName;
    private String realName;
    private String head;
    private String schoolName;
    private String content;
    private String pubTime;
    /**
     * The counts are kept as text, so changing one means parsing it and writing it back, e.g. a
     * likes value of "5" becomes "6" through String.valueOf(Integer.parseInt(likes) + 1).
     */
    private String comments;
    private String likes;
    /**
     * islike and isTop are text flags, not booleans, so their values are compared as strings.
     */
    private String islike;
    private String isTop;
    /**
     * status and achievement are null until set, so check them before reading their fields.
     */
    private TaskStatueBean status;
    private AchievementBean achievement;
    /**
     * attachments and img_attachments are two separate lists; nothing moves an item between them
     * or keeps them in step.
     */
    private ArrayList<AttachmentBean> attachments;
    private ArrayList<AttachmentBean> img_attachments;
    private boolean deleted;
    /**
     * These flags default to false; their setters are named setIsExpired, setIsShowGroup and
     * setIsUploadFail, while the getters are isExpired, isShowGroup and isUploadFail.
     */
    private boolean isExpired;
    private boolean isShowGroup;
    private boolean isUploadFail;
    private boolean forMe;
    private String failId;
    /**
     * Defaults to 0, so an unset id cannot be told apart from an id of 0.
     */
    private int localImageId;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getIslike() {
        return islike;
    }

    public void setIslike(String islike) {
        this.islike = islike;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public TaskStatueBean getStatus() {
        return status;
    }

    public void setStatus(TaskStatueBean status) {
        this.status = status;
    }

    public AchievementBean getAchievement() {
        return achievement;
    }

    public void setAchievement(AchievementBean achievement) {
        this.achievement = achievement;
    }

    public ArrayList<AttachmentBean> getAttachments() {
        return attachments;
    }

    public void setAttachments(ArrayList<AttachmentBean> attachments) {
        this.attachments = attachments;
    }

    public ArrayList<AttachmentBean> getImg_attachments() {
        return img_attachments;
    }

    public void setImg_attachments(ArrayList<AttachmentBean> img_attachments) {
        this.img_attachments = img_attachments;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isExpired() {
        return isExpired;
    }

    public void setIsExpired(boolean isExpired) {
        this.isExpired = isExpired;
    }

    public boolean isShowGroup() {
        return isShowGroup;
    }

    public void setIsShowGroup(boolean isShowGroup) {
        this.isShowGroup = isShowGroup;
    }

    public boolean isUploadFail() {
        return isUploadFail;
    }

    public void setIsUploadFail(boolean isUploadFail) {
        this.isUploadFail = isUploadFail;
    }

    public boolean isForMe() {
        return forMe;
    }

    public void setForMe(boolean forMe) {
        this.forMe = forMe;
    }

    public String getFailId() {
        return failId;
    }

    public void setFailId(String failId) {
        this.failId = failId;
    }

    public int getLocalImageId() {
        return localImageId;
    }

    public void setLocalImageId(int localImageId) {
        this.localImageId = localImageId;
    }
}
