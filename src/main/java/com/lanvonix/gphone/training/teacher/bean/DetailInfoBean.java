/*
 * Holds a user's profile for the detail page: text ids, names, head images, school, area, position
 * and counts, plus a friend flag, each with a plain getter and setter. Nothing is checked or
 * derived, so the text values are null and the flag is false until set.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

/**
 * The profile part of a user's detail page.
 */
public class DetailInfoBean implements LanvonixBaseBean {
    private String uid;
    private String nickName;
    /**
     * head and headDetail are separate values; neither is filled in from the other.
     */
    private String head;
    private String headDetail;
    private String school;
    private String area;
    private String position;
    /**
     * fans and groups are text rather than numbers, so showing them needs no parsing, but adding
     * to them does.
     */
    private String fans;
    private String groups;
    /**
     * Defaults to false; the setter is named setIsFriend while the getter is isFriend.
     */
    private boolean isFriend;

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

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getHeadDetail() {
        return headDetail;
    }

    public void setHeadDetail(String headDetail) {
        this.headDetail = headDetail;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getGroups() {
        return groups;
    }

    public void setGroups(String groups) {
        this.groups = groups;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setIsFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }
}
