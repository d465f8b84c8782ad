package com.lanvonix.yxtrain_android.model.entity.bean;

import java.util.List;

/**
 * A filter option (id and name), with the studies under it for a segment.
 */
public class TabBean {
    private String id;
    private String name;
    private List<TabBean> study;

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

    public List<TabBean> getStudy() {
        return study;
    }

    public void setStudy(List<TabBean> study) {
        this.study = study;
    }
}
