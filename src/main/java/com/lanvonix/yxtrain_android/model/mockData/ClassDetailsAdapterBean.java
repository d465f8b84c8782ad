/*
 * Holder that combines a list of CourseClassDetailsBean.ChapterProducers with string fields for
 * chapter names, duration, several URLs, record, status and sgqz, plus an int tager. Every field
 * except items is public and also has a getter and setter, so code may use either route and both
 * see the same value. No field is initialized, so the strings and items start null.
 */
package com.lanvonix.yxtrain_android.model.mockData;

import com.lanvonix.yxtrain_android.network.course.CourseClassDetailsBean;

import java.util.List;

public class ClassDetailsAdapterBean {
    /**
     * The only private field. setItems stores the caller's list reference, so later changes to
     * that list show through getItems, and changes made through getItems show in the caller's
     * list.
     */
    private List<CourseClassDetailsBean.ChapterProducers> items;
    public String type;
    public String surl;
    public String chapter_name_group;
    public String chapter_name_child;
    public String duration;
    public String lurl;
    public String record;
    public String murl;
    public String url;
    public String status;
    /**
     * A primitive int, so unlike the String fields it cannot be null and reads 0 until it is set.
     */
    public int tager;
    public String sgqz;


    public List<CourseClassDetailsBean.ChapterProducers> getItems() {
        return items;
    }

    public void setItems(List<CourseClassDetailsBean.ChapterProducers> items) {
        this.items = items;
    }

    public String getSgqz() {
        return sgqz;
    }

    public void setSgqz(String sgqz) {
        this.sgqz = sgqz;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getTager() {
        return tager;
    }

    public void setTager(int tager) {
        this.tager = tager;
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

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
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

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public String getSurl() {
        return surl;
    }

    public void setSurl(String surl) {
        this.surl = surl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
