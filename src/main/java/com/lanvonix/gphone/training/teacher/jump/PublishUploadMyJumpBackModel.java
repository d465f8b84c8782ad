/*
 * Return-path model carrying an AchievementBean together with a pid string; both are null until
 * their setters run, and nothing here requires them to be set together.
 */
package com.lanvonix.gphone.training.teacher.jump;

import com.lanvonix.gphone.training.teacher.bean.AchievementBean;

public class PublishUploadMyJumpBackModel extends BaseJumpModel {
    private AchievementBean achievementBean;

    private String pid;

    public AchievementBean getAchievementBean() {
        return achievementBean;
    }

    public void setAchievementBean(AchievementBean achievementBean) {
        this.achievementBean = achievementBean;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
