/*
 * Each hot spot is four strings: title, picture url, link url and timer. Each is null until set,
 * and none is checked here.
 */
package com.lanvonix.yxtrain_android.network.activity;

/**
 * A hot spot (banner) with its picture and link.
 */
public class GetHotSpotsBean {
    private String title;
    private String picUrl;
    private String linkUrl;
    /**
     * The timer is a String, not a number or date type, so any time logic must parse it first.
     */
    private String timer;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getTimer() {
        return timer;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }
}
