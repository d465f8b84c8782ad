/*
 * BaseBean subtype adding string-valued summary fields, a learningInfoList of name, user and score
 * entries, and an isShow flag that starts false.
 */
package com.lanvonix.yxtrain_android.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StudyStudentBean extends BaseBean {
    public String thgl;
    public String hgl;
    public String fangType;
    public String count;
    public String totalPage;
    public String xxl;
    public String cxl;
    public List<LearningInfoList> learningInfoList = new ArrayList<LearningInfoList>();
    public boolean isShow = false;

    /**
     * This is a non-static inner class, so each entry holds a reference to its enclosing
     * StudyStudentBean, and serializing an entry also serializes that outer bean.
     */
    public class LearningInfoList implements Serializable {
        public String studyname;
        public String realname;
        public String userid;
        public String leadscore;
        public String expandscore;
        public String totalscore;
        public String unit;
    }
}
