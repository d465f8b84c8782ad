/*
 * Carries the reply listing a project's homework: an int code, a desc message and the ProjectBean
 * entries in body.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import java.util.ArrayList;

/**
 * Reply of a project's homework list.
 */
public class ProjectListBean implements LanvonixBaseBean {
    /**
     * code is an int here, whereas HomeworkBean and InitializeBean keep code as a string, so
     * compare it as a number.
     */
    private int code;
    private String desc;
    private ArrayList<ProjectBean> body;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public ArrayList<ProjectBean> getBody() {
        return body;
    }

    public void setBody(ArrayList<ProjectBean> body) {
        this.body = body;
    }
}
