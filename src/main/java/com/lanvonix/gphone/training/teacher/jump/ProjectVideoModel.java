/*
 * Holds the state shared by the project recording pages: three int ids, text for names,
 * description and path, an int precent, and two flags. Every field is a plain property with no
 * checks, so ints read 0, strings null and flags false until set. Because the model extends
 * BaseJumModelForResult, one instance can also carry a requestCode.
 */
package com.lanvonix.gphone.training.teacher.jump;

/**
 * 项目录课各页共用：项目、作业和录制状态。
 */
public class ProjectVideoModel extends BaseJumModelForResult {
    /**
     * id, zid and hwid are ints, so an id that arrives as text must be parsed before it is set.
     */
    private int id;
    private int zid;
    private int hwid;
    private String name;
    private String zName;
    private String description;
    private String path;
    /**
     * Kept exactly as given; nothing here limits its range.
     */
    private int precent;
    /**
     * Both flags start false. Their setters are named setIsStartRecord and setIsSaveSuccess, while
     * the getters drop the Is.
     */
    private boolean isStartRecord;
    private boolean isSaveSuccess;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getZid() {
        return zid;
    }

    public void setZid(int zid) {
        this.zid = zid;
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

    /**
     * The getter and setter for zName use a lower-case z after get and set.
     */
    public String getzName() {
        return zName;
    }

    public void setzName(String zName) {
        this.zName = zName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPrecent() {
        return precent;
    }

    public void setPrecent(int precent) {
        this.precent = precent;
    }

    public boolean isStartRecord() {
        return isStartRecord;
    }

    public void setIsStartRecord(boolean isStartRecord) {
        this.isStartRecord = isStartRecord;
    }

    public boolean isSaveSuccess() {
        return isSaveSuccess;
    }

    public void setIsSaveSuccess(boolean isSaveSuccess) {
        this.isSaveSuccess = isSaveSuccess;
    }
}
