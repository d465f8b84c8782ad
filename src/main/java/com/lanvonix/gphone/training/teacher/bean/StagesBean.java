/*
 * A stage id and name with a flat list of SubjectsBean items. Unlike StageBean, the children sit
 * under subjects, not sub, and carry only an id and a name with no deeper level.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import java.util.ArrayList;

/**
 * A stage with its subjects, for the profile.
 */
public class StagesBean implements LanvonixBaseBean {
    private String id;
    private String name;
    private ArrayList<SubjectsBean> subjects;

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

    public ArrayList<SubjectsBean> getSubjects() {
        return subjects;
    }

    public void setSubjects(ArrayList<SubjectsBean> subjects) {
        this.subjects = subjects;
    }
}
