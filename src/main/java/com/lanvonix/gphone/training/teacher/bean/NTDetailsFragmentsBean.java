/*
 * Describes one fragment of a course chapter for display and also persists its playback progress
 * through LitePal. saveData writes or refreshes the row for the fragment's chapter_name,
 * findDataById reads it back, and has tests whether it exists. saveData relies on has, so both
 * must match on the same chapter_name column. Rows are found only by chapter_name, so two
 * fragments with the same name share one row.
 */
package com.lanvonix.gphone.training.teacher.bean;

import android.content.ContentValues;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * One fragment (video, audio, document or page) of a course chapter. Watched fragments are also
 * kept as LitePal rows, one per chapter_name, with how far (record) of how long (duration).
 */
public class NTDetailsFragmentsBean extends SrtBaseBean {
    private String chapter_name;
    private String url;
    private int type;
    private String lurl;
    private String murl;
    private String surl;
    /**
     * record and duration are read as a pair: record 30000 with duration 60000 means the fragment
     * was watched halfway.
     */
    private long record;
    private long duration;
    private int groupPos;
    private int childPos;

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLurl() {
        return lurl;
    }

    public void setLurl(String lurl) {
        this.lurl = lurl;
    }

    public String getMurl() {
        return murl;
    }

    public void setMurl(String murl) {
        this.murl = murl;
    }

    public String getSurl() {
        return surl;
    }

    public void setSurl(String surl) {
        this.surl = surl;
    }

    public long getRecord() {
        return record;
    }

    public void setRecord(long record) {
        this.record = record;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getGroupPos() {
        return groupPos;
    }

    public void setGroupPos(int groupPos) {
        this.groupPos = groupPos;
    }

    public int getChildPos() {
        return childPos;
    }

    public void setChildPos(int childPos) {
        this.childPos = childPos;
    }

    /** Saves the fragment's row, replacing the one with the same chapter_name. */
    public static boolean saveData(NTDetailsFragmentsBean bean) {
        // An existing row is updated in place instead of being inserted again, which keeps one row
        // per chapter_name.
        if (has(bean.getChapter_name())) {
            // Only url, type, record and duration are written on update. lurl, murl, surl,
            // groupPos and childPos keep whatever the stored row already had.
            ContentValues values = new ContentValues();
            values.put("url", bean.getUrl());
            values.put("type", bean.getType());
            values.put("record", bean.getRecord());
            values.put("duration", bean.getDuration());
            // Returns true when at least one row matched; if duplicate chapter_name rows exist,
            // every one of them is updated.
            return DataSupport.updateAll(NTDetailsFragmentsBean.class, values, "chapter_name = ?", bean.getChapter_name()) > 0;
        }
        // When no row exists yet, save inserts this bean as a new row and reports whether the
        // insert succeeded.
        return bean.save();
    }

    /** The saved row of this chapter_name, or null. */
    public static NTDetailsFragmentsBean findDataById(String chapterName) {
        // find returns every matching row, and only the first one is used.
        List<NTDetailsFragmentsBean> list = DataSupport.where("chapter_name = ?", chapterName).find(NTDetailsFragmentsBean.class);
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    public static boolean has(String chapterName) {
        return DataSupport.where("chapter_name = ?", chapterName).count(NTDetailsFragmentsBean.class) > 0;
    }
}
