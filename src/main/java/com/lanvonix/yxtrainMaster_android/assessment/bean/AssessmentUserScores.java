package com.lanvonix.yxtrainMaster_android.assessment.bean;

import com.lanvonix.common.bean.MasterBaseBean;
import com.lanvonix.common.utils.PinyinUtil;

/**
 * One member on the overall-rating list. Members sort by the pinyin of their names. showType
 * tells a member row (AssessmentAdapter.TYPE_NORMAL) from a letter title row (TYPE_HEADER, whose
 * letter is kept in userName).
 */
public class AssessmentUserScores extends MasterBaseBean implements Comparable<AssessmentUserScores> {
    public int showType;
    private String userid;
    private String userName;
    private String schoolName;
    private String score;

    public String getUserid() {
        return userid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    @Override
    public int compareTo(AssessmentUserScores another) {
        String mine = userName == null ? "" : PinyinUtil.getPingYin(userName);
        String other = another.userName == null ? "" : PinyinUtil.getPingYin(another.userName);
        return mine.compareTo(other);
    }
}
