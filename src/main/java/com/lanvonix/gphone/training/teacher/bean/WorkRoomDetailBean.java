/*
 * A work room shown by text only: id, name, master, subject, stage and grade, a description and
 * member and resource counts.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

/**
 * A work room.
 */
public class WorkRoomDetailBean implements LanvonixBaseBean {
    /**
     * Text here, while requestWorkRoomDetail and requestWorkRoomDetaiList take barid as an int;
     * parse it first, e.g. "15" gives 15.
     */
    private String barid;
    private String gname;
    private String master;
    private String subject;
    private String stage;
    private String grade;
    private String barDesc;
    /**
     * memberNum and resNum are text counts; parse them before comparing, since as text "9" sorts
     * after "12".
     */
    private String memberNum;
    private String resNum;

    public String getBarid() {
        return barid;
    }

    public void setBarid(String barid) {
        this.barid = barid;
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

    public String getBarDesc() {
        return barDesc;
    }

    public void setBarDesc(String barDesc) {
        this.barDesc = barDesc;
    }

    public String getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(String memberNum) {
        this.memberNum = memberNum;
    }

    public String getResNum() {
        return resNum;
    }

    public void setResNum(String resNum) {
        this.resNum = resNum;
    }
}
