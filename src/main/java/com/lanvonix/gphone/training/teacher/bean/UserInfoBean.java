/*
 * Profile where each chosen item is a display name paired with an id: school/schoolId,
 * stage/stageId and subject/subjectId. The area text comes with three separate ids: regionId,
 * cityId and provinceId. All fields are strings and stay null until set.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

/**
 * The user's profile. The nickname is one value under two names: the profile screens read and
 * write it as name, the application copies it into the login as nickName.
 */
public class UserInfoBean implements LanvonixBaseBean {
    private String uid;
    /**
     * Backing field for both name and nickName; the pair of accessors below reads and writes it
     * too.
     */
    private String name;
    private String realName;
    private String head;
    private String headDetail;
    private String school;
    private String schoolId;
    private String stage;
    private String stageId;
    private String subject;
    private String subjectId;
    private String area;
    /**
     * regionId, cityId and provinceId are stored independently; nothing here keeps them in step
     * with each other or with area.
     */
    private String regionId;
    private String cityId;
    private String provinceId;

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

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * Alias of getName that reads the same field, so the two can never differ; e.g. after
     * setNickName("abc"), getName() returns "abc".
     */
    public String getNickName() {
        return name;
    }

    /**
     * Overwrites name; when a reply sets both name and nickName, whichever setter runs last wins.
     */
    public void setNickName(String nickName) {
        this.name = nickName;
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

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }
}
