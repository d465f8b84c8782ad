/*
 * One course row for a list adapter: strings for the image, title, ids, module, selection, record,
 * credit and score, a supportApp flag, a type, and the Quiz of the source course. Most fields are
 * public and also have setters. Creation time, title, module name, more and userscore have setters
 * but no getters, so code reads them straight from the fields. position is private and records
 * where the row sits in the list.
 */
package com.lanvonix.yxtrain_android.model.mockData;

import com.lanvonix.yxtrain_android.network.course.BeijingCourseListBean;

/**
 * One course row of the course list, taken from a module of BeijingCourseListBean.
 */
public class CourseListAdapterBean {
    public String BaseBeanCreateTime;
    public String course_img;
    public String course_title;
    public String courses_id;
    /**
     * is_selected is a string, so a selected test compares text.
     */
    public String is_selected;
    public String module_id;
    public String module_name;
    public String more;
    public String record;
    public String credit;
    public String userscore;
    /**
     * supportApp is private and defaults to false, so a row marks the course as supported only
     * after setSupportApp(true).
     */
    private boolean supportApp;
    public String type;
    /**
     * setQuiz stores the reference it is given, so later changes to that Quiz object show in this
     * row.
     */
    public BeijingCourseListBean.Mbody.Mmodules.Mcourses.Quiz quiz;
    /**
     * position defaults to 0, the same as the first row, so an unset position cannot be told from
     * row 0.
     */
    private int position;

    public void setBaseBeanCreateTime(String BaseBeanCreateTime) {
        this.BaseBeanCreateTime = BaseBeanCreateTime;
    }

    public String getCourse_img() {
        return course_img;
    }

    public void setCourse_img(String course_img) {
        this.course_img = course_img;
    }

    public void setCourse_title(String course_title) {
        this.course_title = course_title;
    }

    public String getCourses_id() {
        return courses_id;
    }

    public void setCourses_id(String courses_id) {
        this.courses_id = courses_id;
    }

    public String getIs_selected() {
        return is_selected;
    }

    public void setIs_selected(String is_selected) {
        this.is_selected = is_selected;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public void setUserscore(String userscore) {
        this.userscore = userscore;
    }

    public boolean isSupportApp() {
        return supportApp;
    }

    public void setSupportApp(boolean supportApp) {
        this.supportApp = supportApp;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public BeijingCourseListBean.Mbody.Mmodules.Mcourses.Quiz getQuiz() {
        return quiz;
    }

    public void setQuiz(BeijingCourseListBean.Mbody.Mmodules.Mcourses.Quiz quiz) {
        this.quiz = quiz;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
