package com.lanvonix.yxtrain_android.model.entity.bean;

/**
 * One id/content pair of a homework sent as JSON.
 */
public class HomeWorkInfo {
    private String id;
    private Object content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }
}
