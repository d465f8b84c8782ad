/*
 * Second level of the category tree: a subject with id and name whose sub list holds VersionBean
 * items, each of which holds GradeBean items in its own sub.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import java.util.ArrayList;

/**
 * A subject within a stage of the category tree.
 */
public class SubjectBean implements LanvonixBaseBean {
    private String id;
    private String name;
    /**
     * Null until setSub is called.
     */
    private ArrayList<VersionBean> sub;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<VersionBean> getSub() {
        return sub;
    }

    public void setSub(ArrayList<VersionBean> sub) {
        this.sub = sub;
    }
}
