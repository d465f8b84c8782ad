package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

/**
 * Event sent when a resource was added to or removed from "my resources".
 */
public class ResourcEventBusBean implements LanvonixBaseBean {
    private String isCollection;

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public ResourcEventBusBean(String isCollection) {
        this.isCollection = isCollection;
    }
}
