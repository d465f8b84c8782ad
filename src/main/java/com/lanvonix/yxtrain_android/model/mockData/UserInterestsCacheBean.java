/*
 * Stores one watched chapter as a LitePal row; LitePal maps each non-static field to a column, so
 * renaming or retyping a field changes the table. Only id and the two chapter names can be read
 * back through this class, while duration, groupPos, the four url fields, record and type are set
 * here and saved with the row.
 */
package com.lanvonix.yxtrain_android.model.mockData;

import org.litepal.crud.DataSupport;

/**
 * LitePal model: a chapter that was watched, kept per course (groupPos).
 */
public class UserInterestsCacheBean extends DataSupport {
    /**
     * Primary key that LitePal fills in when the row is saved; with no setter, a new object holds
     * 0 until then.
     */
    private int id;
    private String chapter_name_group;
    private String chapter_name_child;
    private String duration;
    private String groupPos;
    private String lurl;
    private String murl;
    private String surl;
    private String url;
    private String record;
    private String type;

    public int getId() {
        return id;
    }

    public String getChapter_name_group() {
        return chapter_name_group;
    }

    public void setChapter_name_group(String chapter_name_group) {
        this.chapter_name_group = chapter_name_group;
    }

    public String getChapter_name_child() {
        return chapter_name_child;
    }

    public void setChapter_name_child(String chapter_name_child) {
        this.chapter_name_child = chapter_name_child;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setGroupPos(String groupPos) {
        this.groupPos = groupPos;
    }

    public void setLurl(String lurl) {
        this.lurl = lurl;
    }

    public void setMurl(String murl) {
        this.murl = murl;
    }

    public void setSurl(String surl) {
        this.surl = surl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public void setType(String type) {
        this.type = type;
    }
}
