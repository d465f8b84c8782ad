package com.lanvonix.common.bean;

/**
 * A workshop (bar) of a filter: its id and name.
 */
public class BarBean {
    private String barid;
    private String name;

    public String getBarid() {
        return barid;
    }

    public void setBarid(String barid) {
        this.barid = barid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
