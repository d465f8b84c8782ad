/*
 * Holds one notice's fields for display; each is plain text, the time included, so no date parsing
 * or formatting happens here.
 */
package com.lanvonix.common.bean;

/**
 * One notice: its title, author, time and HTML content.
 */
public class NoticeBeanMaster {
    private String title;
    private String userName;
    private String time;
    /**
     * HTML markup kept as text; rendering is left to whatever view shows it.
     */
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
