/*
 * Gathers one unsent post as plain fields so the whole object can be written as JSON and read
 * back. Text targets and task settings sit beside three lists and two flags. The flags record
 * whether the attachments went up and whether any still need sending.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanvonix.basecore.bean.LanvonixBaseBean;
import java.util.ArrayList;

/**
 * A post that is not sent yet, kept as JSON in LocalCacheBean (keyId "uploadfail") until it is sent again: its text, targets and task settings, the attachments still to upload (uploadFailAttachList), all its attachments (attachList) and the ids of those already uploaded (aids).
 */
public class UploadFailBean implements LanvonixBaseBean {
    private String type;
    private String talkName;
    private String groups;
    private String persons;
    private String reason;
    private String level;
    private String deadline;
    /**
     * A long, unlike deadline, which is kept as text.
     */
    private long time;
    /**
     * An int flag here, where UploadAttachBean uses a boolean for the same idea.
     */
    private int isImage;
    /**
     * One attachment id per entry. requestCreateTask takes such ids as a String[] and joins them
     * with commas, e.g. ["12","34"] becomes "12,34".
     */
    private ArrayList<String> aids;
    private ArrayList<UploadAttachFailBean> attachList;
    /**
     * Null until set; the getters return the stored list itself, so changes made through them
     * change this bean.
     */
    private ArrayList<UploadAttachFailBean> uploadFailAttachList;
    private boolean isAttachUploadSuccess;
    private boolean needSendAttachl;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTalkName() {
        return talkName;
    }

    public void setTalkName(String talkName) {
        this.talkName = talkName;
    }

    public String getGroups() {
        return groups;
    }

    public void setGroups(String groups) {
        this.groups = groups;
    }

    public String getPersons() {
        return persons;
    }

    public void setPersons(String persons) {
        this.persons = persons;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getIsImage() {
        return isImage;
    }

    public void setIsImage(int isImage) {
        this.isImage = isImage;
    }

    public ArrayList<String> getAids() {
        return aids;
    }

    public void setAids(ArrayList<String> aids) {
        this.aids = aids;
    }

    public ArrayList<UploadAttachFailBean> getAttachList() {
        return attachList;
    }

    public void setAttachList(ArrayList<UploadAttachFailBean> attachList) {
        this.attachList = attachList;
    }

    public ArrayList<UploadAttachFailBean> getUploadFailAttachList() {
        return uploadFailAttachList;
    }

    public void setUploadFailAttachList(ArrayList<UploadAttachFailBean> uploadFailAttachList) {
        this.uploadFailAttachList = uploadFailAttachList;
    }

    /**
     * fastjson names the property of an isXxx getter without the "is" prefix. This annotation
     * keeps the written key as isAttachUploadSuccess, the same name the setter
     * setIsAttachUploadSuccess maps to, so a saved value reads back under one name.
     */
    @JSONField(name = "isAttachUploadSuccess")
    public boolean isAttachUploadSuccess() {
        return isAttachUploadSuccess;
    }

    public void setIsAttachUploadSuccess(boolean isAttachUploadSuccess) {
        this.isAttachUploadSuccess = isAttachUploadSuccess;
    }

    /**
     * Getter isNeedSendAttachl and setter setNeedSendAttachl both map to needSendAttachl, so this
     * pair needs no annotation.
     */
    public boolean isNeedSendAttachl() {
        return needSendAttachl;
    }

    public void setNeedSendAttachl(boolean needSendAttachl) {
        this.needSendAttachl = needSendAttachl;
    }
}
