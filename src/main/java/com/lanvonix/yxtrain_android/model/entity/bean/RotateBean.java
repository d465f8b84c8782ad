/*
 * Holds the start-page picture URL, the link opened from it and its name, all plain strings stored
 * and read without checks.
 */
package com.lanvonix.yxtrain_android.model.entity.bean;

/**
 * The start-page advertisement: its picture, link and name.
 */
public class RotateBean {
    private String startpageurl;
    /**
     * typelink may be null when no link is set; this class keeps it as given.
     */
    private String typelink;
    private String name;

    public String getStartpageurl() {
        return startpageurl;
    }

    public void setStartpageurl(String startpageurl) {
        this.startpageurl = startpageurl;
    }

    public String getTypelink() {
        return typelink;
    }

    public void setTypelink(String typelink) {
        this.typelink = typelink;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
