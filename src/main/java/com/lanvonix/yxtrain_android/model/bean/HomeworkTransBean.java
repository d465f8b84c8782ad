/*
 * Carries one homework row of the list as a Serializable object. Most fields are ints used as
 * flags or counts. endDate alone has a non-null default, so a caller that never sets it reads 无
 * rather than null. templateid and createtime have setters but no getters here.
 */
package com.lanvonix.yxtrain_android.model.bean;

import java.io.Serializable;

/**
 * A homework of the list, handed to HomeworkInfoActivity.
 */
public class HomeworkTransBean implements Serializable {
    private String templateid;
    private String createtime;
    private String title;
    /**
     * type has a getter but no setter; nothing in this class assigns it, so it stays 0 unless a
     * parser writes the field by reflection.
     */
    private int type;
    private String description;
    /** 无 unless the list gives an end date (the 2017 homework list gives none). */
    private String endDate = "无";
    /**
     * isFinished, isMarked, ismyrec and recommend are ints rather than booleans, so callers
     * compare against numbers, and each reads 0 when never set.
     */
    private int isFinished;
    private int isMarked;
    private int ismyrec;
    private int recommend;
    /**
     * score defaults to 0, so an unscored homework and a score of zero look the same here.
     */
    private int score;

    public void setTemplateid(String templateid) {
        this.templateid = templateid;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(int isFinished) {
        this.isFinished = isFinished;
    }

    public int getIsMarked() {
        return isMarked;
    }

    public void setIsMarked(int isMarked) {
        this.isMarked = isMarked;
    }

    public int getIsmyrec() {
        return ismyrec;
    }

    public void setIsmyrec(int ismyrec) {
        this.ismyrec = ismyrec;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
