/*
 * Carries the area to search in and the user's current profile to the school search page, all as
 * plain Strings with no checks. It extends BaseJumModelForResult, so the page can be opened for a
 * result.
 */
package com.lanvonix.gphone.training.teacher.jump;

/**
 * 学校搜索页：带上地区和当前资料，保存时一起提交。
 */
public class SearchJumpModel extends BaseJumModelForResult {
    /**
     * The only field not also found in EditNameJumpModel. The remaining seven match that model
     * name for name, so a caller can copy them across one by one.
     */
    private String areaId;
    private String realName;
    private String nickName;
    private String stageId;
    private String subjectId;
    private String regionId;
    private String schoolId;
    private String schoolName;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
