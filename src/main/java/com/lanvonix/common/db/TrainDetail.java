/*
 * Bean for one train whose fields LitePal maps to columns; the setters only store values and check
 * nothing. id alone has no setter, so it is set only by LitePal.
 */
package com.lanvonix.common.db;

import org.litepal.crud.DataSupport;

/**
 * One project (train) of the user, from the train list; kept in the database and, as JSON, in the
 * preferences. getId lets DbUtils.SaveOrUpData update the row of the same pid.
 */
public class TrainDetail extends DataSupport {
    /**
     * Row id that LitePal assigns when the row is saved; it stays 0 on an object that has never
     * been saved.
     */
    private int id;
    private String pid;
    private String w;
    private String name;
    private String pic;
    private String status;
    private String roles;
    /**
     * The boolean and int fields from here on stay false or 0 until they are set.
     */
    private boolean containsTeacher;
    private boolean openLayer;
    private int layerId;
    private boolean openTheme;
    private int themeId;
    /**
     * Start and end dates are kept as plain text; no format is enforced here.
     */
    private String startDate;
    private String endDate;
    private int special;

    public int getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public boolean isContainsTeacher() {
        return containsTeacher;
    }

    public void setContainsTeacher(boolean containsTeacher) {
        this.containsTeacher = containsTeacher;
    }

    public boolean isOpenLayer() {
        return openLayer;
    }

    public void setOpenLayer(boolean openLayer) {
        this.openLayer = openLayer;
    }

    public int getLayerId() {
        return layerId;
    }

    public void setLayerId(int layerId) {
        this.layerId = layerId;
    }

    public boolean isOpenTheme() {
        return openTheme;
    }

    public void setOpenTheme(boolean openTheme) {
        this.openTheme = openTheme;
    }

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getSpecial() {
        return special;
    }

    public void setSpecial(int special) {
        this.special = special;
    }
}
