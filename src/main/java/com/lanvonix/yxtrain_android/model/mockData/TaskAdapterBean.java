/*
 * Name and toolid pair with public fields and matching accessors. The no-argument constructor
 * leaves both null; the other constructor sets both.
 */
package com.lanvonix.yxtrain_android.model.mockData;

public class TaskAdapterBean {

    public String name;

    public String toolid;

    public TaskAdapterBean(String name, String toolid) {
        this.name = name;
        this.toolid = toolid;
    }

    public TaskAdapterBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToolid() {
        return toolid;
    }

    public void setToolid(String toolid) {
        this.toolid = toolid;
    }
}
