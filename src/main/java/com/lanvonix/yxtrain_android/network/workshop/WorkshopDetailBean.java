/*
 * Holds a workshop detail reply as flat text fields: the code plus gname, master, barDesc,
 * subject, stage and grade. There is no nested body, so each field is read directly and is null
 * when the reply omits it; nothing is parsed or checked here.
 */
package com.lanvonix.yxtrain_android.network.workshop;

/**
 * Reply of a workshop's details.
 */
public class WorkshopDetailBean {
    /**
     * The status code sits beside the details, so it can be checked before the other fields are
     * used.
     */
    private String code;
    private String gname;
    private String master;
    private String barDesc;
    private String subject;
    private String stage;
    private String grade;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public String getMaster() {
        return master;
    }

    public void setMaster(String master) {
        this.master = master;
    }

    public String getBarDesc() {
        return barDesc;
    }

    public void setBarDesc(String barDesc) {
        this.barDesc = barDesc;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }
}
