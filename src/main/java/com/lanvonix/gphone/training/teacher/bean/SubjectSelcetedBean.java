/*
 * Holds two picks, each as an id paired with its display name: the stage (stageId, stageName) and
 * the subject (subId, subName). The setters do no checks, so any pair can be left null.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

/**
 * The stage and subject picked in the subject dialog.
 */
public class SubjectSelcetedBean implements LanvonixBaseBean {
    private String stageId;
    private String stageName;
    /**
     * Named subId, unlike subjectId in UserInfoBean, so copying between the two beans maps the
     * name by hand.
     */
    private String subId;
    private String subName;

    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }
}
