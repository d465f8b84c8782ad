/*
 * Holds one course entry: identifiers, title, image, record, selection state and the module it
 * belongs to, all as strings. It has only getters, setters and one string constant; nothing here
 * checks or converts the values.
 */
package com.lanvonix.gphone.training.teacher.bean;

/**
 * Course item bean. Unlike most beans here, it neither extends SrtBaseBean nor implements
 * LanvonixBaseBean.
 */
public class ClassCourseItemBean {
    /*0：课程详情*/
    public static final String  CLASS_TYPE_DETAIL = "0";

    private String courses_id;
    private String course_title;
    private String course_img;
    private String record;
    /**
     * Stored as a string here, unlike the long fields of the same name in ContractsBean and
     * AllReourcesBean.
     */
    private String BaseBeanCreateTime;
    /**
     * Selection is kept as a string rather than a boolean, so callers compare text to test it.
     */
    private String is_selected;
    private String module_id;

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getIs_selected() {
        return is_selected;
    }

    public void setIs_selected(String is_selected) {
        this.is_selected = is_selected;
    }

    public String getBaseBeanCreateTime() {
        return BaseBeanCreateTime;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the bare name
     * assigns the field without a this qualifier.
     */
    public void setBaseBeanCreateTime(String baseBeanCreateTime) {
        BaseBeanCreateTime = baseBeanCreateTime;
    }

    public String getCourses_id() {
        return courses_id;
    }

    public void setCourses_id(String courses_id) {
        this.courses_id = courses_id;
    }

    public String getCourse_title() {
        return course_title;
    }

    public void setCourse_title(String course_title) {
        this.course_title = course_title;
    }

    public String getCourse_img() {
        return course_img;
    }

    public void setCourse_img(String course_img) {
        this.course_img = course_img;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }



}
