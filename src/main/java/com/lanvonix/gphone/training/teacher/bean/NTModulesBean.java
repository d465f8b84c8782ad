/*
 * Represents one module of a training project with the courses inside it: module_id, module_name,
 * an int type, time, an int total and the course list. It also holds two boolean flags, more and
 * showMore. All state sits in plain fields behind getters and setters.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import java.util.ArrayList;

/**
 * A module of a training project with its courses; more and showMore are set by the app.
 */
public class NTModulesBean implements LanvonixBaseBean {
    private String module_id;
    private String module_name;
    private int type;
    private String time;
    /**
     * total stays 0 and courses stays null until set, and no code here keeps the two consistent
     * with each other.
     */
    private int total;
    private ArrayList<NTCoursesBean> courses;
    /**
     * more and showMore both start as false, and no code here ties them to total or courses.
     */
    private boolean more;
    private boolean showMore;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<NTCoursesBean> getCourses() {
        return courses;
    }

    public void setCourses(ArrayList<NTCoursesBean> courses) {
        this.courses = courses;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }
}
