/*
 * Records one homework video and the state of its upload in plain fields that fastjson converts to
 * and from JSON. id and hwid identify the video, path and md5Name locate it, and precent together
 * with the two flags tracks its progress.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanvonix.basecore.bean.LanvonixBaseBean;

/**
 * A recorded homework video, kept as JSON in VideoRecordCacheBean: where it is, its size (as text and in bytes), length, date, how far its upload got (precent) and whether the upload finished or the file was deleted.
 */
public class ProjectVideoBean implements LanvonixBaseBean {
    private int id;
    private int hwid;
    private String name;
    private String path;
    private String md5Name;
    /**
     * Use lanvonixSize for any arithmetic; size is text and nothing here derives it from the byte
     * count.
     */
    private String size;
    private long lanvonixSize;
    private String time;
    private String date;
    /**
     * An int percentage, but nothing here limits it to 0–100 or ties it to isQiniuComplete.
     */
    private int precent;
    private boolean isQiniuComplete;
    private boolean isDelete;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHwid() {
        return hwid;
    }

    public void setHwid(int hwid) {
        this.hwid = hwid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMd5Name() {
        return md5Name;
    }

    public void setMd5Name(String md5Name) {
        this.md5Name = md5Name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public long getLanvonixSize() {
        return lanvonixSize;
    }

    public void setLanvonixSize(long lanvonixSize) {
        this.lanvonixSize = lanvonixSize;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getPrecent() {
        return precent;
    }

    public void setPrecent(int precent) {
        this.precent = precent;
    }

    /**
     * Without this name, fastjson would take the property from the getter as qiniuComplete, while
     * the setter setIsQiniuComplete maps to isQiniuComplete. Pinning the name makes saved JSON
     * read back into the same field.
     */
    @JSONField(name = "isQiniuComplete")
    public boolean isQiniuComplete() {
        return isQiniuComplete;
    }

    public void setIsQiniuComplete(boolean isQiniuComplete) {
        this.isQiniuComplete = isQiniuComplete;
    }

    /**
     * Same reason as isQiniuComplete: the pinned name puts the getter's output and the setIsDelete
     * input on one key.
     */
    @JSONField(name = "isDelete")
    public boolean isDelete() {
        return isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }
}
