/*
 * Holds three text values for one achievement (its title, type and url), each with a plain getter
 * and setter and each null until its setter runs.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

/**
 * An achievement that a learner uploaded for a task.
 */
public class AchievementBean implements LanvonixBaseBean {
    private String title;
    private String type;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
