/*
 * Holds one module of a course package: its id and name as text plus the list of
 * ClassCourseItemBean courses in it, each with a plain getter and setter; the course list is null
 * until set, so check it before iterating.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import java.util.ArrayList;

/**
 * A module of a course package with its courses.
 */
public class ClassTypeModelBean implements LanvonixBaseBean {
    private String module_id;
    private String module_name;
    private ArrayList<ClassCourseItemBean> courses;

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getModule_name() {
        return module_name;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }

    public ArrayList<ClassCourseItemBean> getCourses() {
        return courses;
    }

    public void setCourses(ArrayList<ClassCourseItemBean> courses) {
        this.courses = courses;
    }
}
