/*
 * Keeps the user's editable profile as one LitePal row of strings: head, real name, province, city
 * and area, then four name/id pairs for region, school, stage and subject. Each field is a plain
 * getter/setter pair with no checks in this class, so whatever a caller sets is what gets saved.
 */
package com.lanvonix.yxtrain_android.net.response;

import org.litepal.crud.DataSupport;

/**
 * The user's editable profile (one row). getId lets DbUtils.SaveOrUpData update the row in place.
 */
public class EditUserInfo extends DataSupport {
    /**
     * Auto primary key that LitePal assigns on save; with no setter, a new object holds 0 until it
     * is saved or loaded from the table.
     */
    private int id;
    private String head;
    private String realName;
    /**
     * Province, city and area are plain text with no id field of their own, unlike the four pairs
     * below.
     */
    private String province;
    private String city;
    private String area;
    /**
     * Each display name is paired with its own id field (region/regionId, school/schoolId,
     * stage/stageId, subject/subjectId); the setters do not tie them, so a caller changing one
     * must also set the other to keep the pair matching.
     */
    private String region;
    private String regionId;
    private String school;
    private String schoolId;
    private String stage;
    private String stageId;
    private String subject;
    private String subjectId;

    public int getId() {
        return id;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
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
}
