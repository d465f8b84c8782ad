/*
 * Top level of the category tree, which always nests through lists named sub: StageBean holds
 * SubjectBean items, each SubjectBean holds VersionBean items and each VersionBean holds GradeBean
 * items.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import java.util.ArrayList;

/**
 * A stage of the category tree.
 */
public class StageBean implements LanvonixBaseBean {
    private String id;
    private String name;
    /**
     * Null until setSub is called; callers walking the tree check each level.
     */
    private ArrayList<SubjectBean> sub;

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

    public ArrayList<SubjectBean> getSub() {
        return sub;
    }

    public void setSub(ArrayList<SubjectBean> sub) {
        this.sub = sub;
    }
}
