/*
 * Reply of /requestUserCooperateData for one user id: a code and desc text plus that user's groups
 * as UserGroupBean items.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import java.util.ArrayList;

/**
 * The groups (work rooms) of the user.
 */
public class UserGroupBeanList implements LanvonixBaseBean {
    private String code;
    private String desc;
    /**
     * Stays null until setGroup is called, so check it before iterating.
     */
    private ArrayList<UserGroupBean> group;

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

    public ArrayList<UserGroupBean> getGroup() {
        return group;
    }

    public void setGroup(ArrayList<UserGroupBean> group) {
        this.group = group;
    }
}
