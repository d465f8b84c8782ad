/*
 * Carries one row of the manager's notice list: the id to open it by, its title and time as text,
 * and its read count.
 */
package com.lanvonix.common.bean;

/**
 * A notice or brief of the manager's list.
 */
public class NoticeMangerItemBeanMaster {
    private String id;
    private String title;
    private String time;
    /**
     * 0 until set.
     */
    private int readNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }
}
