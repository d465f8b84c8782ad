/*
 * Groups a code and desc, two FocusBean lists (focuses and rotates), three HomeSubDynamicBean
 * lists for unfinished, finished and hot tasks, and a total. Each list stays null until its setter
 * runs, so callers must check for null before iterating. It extends SrtBaseBean and adds only
 * plain accessors.
 */
package com.lanvonix.gphone.training.teacher.bean;

import java.util.ArrayList;

public class HomeDynamicBean extends SrtBaseBean{

    private String code;

    private String desc;

    private ArrayList<FocusBean> focuses;
    /**
     * The three task lists share one element type and are set independently; nothing here stops an
     * item from appearing in more than one of them.
     */
    private ArrayList<HomeSubDynamicBean> unfinishTasks;
    private ArrayList<HomeSubDynamicBean> finishTasks;
    private ArrayList<HomeSubDynamicBean> hotTasks;
    private ArrayList<FocusBean> rotates;
    /**
     * total is a String, so numeric use needs parsing that handles null or non-numeric text.
     */
    private String total;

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

    public ArrayList<FocusBean> getFocuses() {
        return focuses;
    }

    public void setFocuses(ArrayList<FocusBean> focuses) {
        this.focuses = focuses;
    }


    public ArrayList<HomeSubDynamicBean> getUnfinishTasks() {
        return unfinishTasks;
    }

    public void setUnfinishTasks(ArrayList<HomeSubDynamicBean> unfinishTasks) {
        this.unfinishTasks = unfinishTasks;
    }

    public ArrayList<HomeSubDynamicBean> getFinishTasks() {
        return finishTasks;
    }

    public void setFinishTasks(ArrayList<HomeSubDynamicBean> finishTasks) {
        this.finishTasks = finishTasks;
    }

    public ArrayList<HomeSubDynamicBean> getHotTasks() {
        return hotTasks;
    }

    public void setHotTasks(ArrayList<HomeSubDynamicBean> hotTasks) {
        this.hotTasks = hotTasks;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public ArrayList<FocusBean> getRotates() {
        return rotates;
    }

    public void setRotates(ArrayList<FocusBean> rotates) {
        this.rotates = rotates;
    }
}
