/*
 * Holds a title and two lists, progress of NTProgressBean and modules of NTModulesBean, and
 * implements LanvonixBaseBean. Both lists are null until set, so callers check for null before
 * iterating.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

import java.util.ArrayList;

public class NTBean implements LanvonixBaseBean {

    private String title;

    private ArrayList<NTProgressBean> progress;

    private ArrayList<NTModulesBean> modules;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<NTProgressBean> getProgress() {
        return progress;
    }

    public void setProgress(ArrayList<NTProgressBean> progress) {
        this.progress = progress;
    }

    public ArrayList<NTModulesBean> getModules() {
        return modules;
    }

    public void setModules(ArrayList<NTModulesBean> modules) {
        this.modules = modules;
    }
}
