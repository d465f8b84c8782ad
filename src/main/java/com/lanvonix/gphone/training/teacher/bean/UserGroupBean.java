/*
 * Stores a group's description, id and name as plain strings. Extending SrtBaseBean makes it a
 * LitePal model that can be saved locally.
 */
package com.lanvonix.gphone.training.teacher.bean;

public class UserGroupBean extends SrtBaseBean {
    private String barDesc;
    private String  barid;
    private String gname;

    public String getBarDesc() {
        return barDesc;
    }

    public void setBarDesc(String barDesc) {
        this.barDesc = barDesc;
    }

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
}
