/*
 * Carries the name-edit page's inputs as independent getter/setter pairs with no validation.
 * Strings start as null and type starts as 0, so a model built without setType reads as type 0.
 */
package com.lanvonix.gphone.training.teacher.jump;

/**
 * 修改姓名/昵称页：type 选择改哪一个，其余为保存时一起提交的资料。
 */
public class EditNameJumpModel extends BaseJumModelForResult {
    private int type;
    /**
     * Kept apart from realName and nickName, so the value before editing stays available even when
     * those two fields are also filled.
     */
    private String oldName;
    private String realName;
    private String nickName;
    /**
     * stageId through schoolName, together with realName and nickName, match SearchJumpModel name
     * for name, so a caller can copy them across field by field.
     */
    private String stageId;
    private String subjectId;
    private String regionId;
    private String schoolId;
    private String schoolName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOldName() {
        return oldName;
    }

    public void setOldName(String oldName) {
        this.oldName = oldName;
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
