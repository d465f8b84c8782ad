/*
 * Maps the reply of the school search call (/searchSchool, sent with a keyword and an areaId): a
 * status code and text plus the matching schools as School objects.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import java.util.ArrayList;

/**
 * Schools found by a search.
 */
public class SchoolListBean implements LanvonixBaseBean {
    private String code;
    private String desc;
    /**
     * Stays null until setSchools is called, so check it before iterating.
     */
    private ArrayList<School> schools;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public ArrayList<School> getSchools() {
        return schools;
    }

    public void setSchools(ArrayList<School> schools) {
        this.schools = schools;
    }
}
