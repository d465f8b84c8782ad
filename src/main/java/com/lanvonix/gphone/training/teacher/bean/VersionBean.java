/*
 * Third level of the category tree: a textbook version whose sub list holds GradeBean items, the
 * deepest level shown here.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import java.util.ArrayList;

/**
 * A textbook version within a subject of the category tree.
 */
public class VersionBean implements LanvonixBaseBean {
    private String id;
    private String name;
    /**
     * Null until setSub is called.
     */
    private ArrayList<GradeBean> sub;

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

    public ArrayList<GradeBean> getSub() {
        return sub;
    }

    public void setSub(ArrayList<GradeBean> sub) {
        this.sub = sub;
    }
}
