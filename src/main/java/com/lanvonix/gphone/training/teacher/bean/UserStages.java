/*
 * Wraps a list of StagesBean entries. The list is stored and returned as given and is null until
 * set.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

import java.util.ArrayList;

public class UserStages implements LanvonixBaseBean {

    private ArrayList<StagesBean> stages;

    public ArrayList<StagesBean> getStages() {
        return stages;
    }

    public void setStages(ArrayList<StagesBean> stages) {
        this.stages = stages;
    }
}
