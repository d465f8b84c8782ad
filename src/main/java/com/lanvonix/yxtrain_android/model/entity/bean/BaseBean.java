package com.lanvonix.yxtrain_android.model.entity.bean;

/**
 * An item that is shown by its name (wheel pickers).
 */
public class BaseBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
