package com.lanvonix.yxtrain_android.model.mockData;

/**
 * A tab of the course or resource list: its name and type.
 */
public class TagerBean {
    private String name;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public TagerBean(String name, String type) {
        this.name = name;
        this.type = type;
    }
}
