package com.lanvonix.yxtrain_android.course_17;

/**
 * One course of a course list: id, name, picture, stage, whether it was picked (isSelected) and
 * finished (isfinish, 1 = finished), its length as text and in seconds, its type and whether the
 * app can play it. position and fromHistory are set by the lists, not by the server.
 */
public class CoursesBean {
    private String id;
    private String name;
    private String pic;
    private String stageid;
    private String isSelected;
    private int isfinish;
    private String timelength;
    private String timelengthsec;
    private String type;
    private int courseType;
    private boolean supportApp;
    private int position;
    private boolean fromHistory;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getStageid() {
        return stageid;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public int getIsfinish() {
        return isfinish;
    }

    public void setIsfinish(int isfinish) {
        this.isfinish = isfinish;
    }

    public String getTimelength() {
        return timelength;
    }

    public void setTimelength(String timelength) {
        this.timelength = timelength;
    }

    public String getTimelengthsec() {
        return timelengthsec;
    }

    public void setTimelengthsec(String timelengthsec) {
        this.timelengthsec = timelengthsec;
    }

    public String getType() {
        return type;
    }

    public int getCourseType() {
        return courseType;
    }

    public boolean isSupportApp() {
        return supportApp;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isFromHistory() {
        return fromHistory;
    }

    public void setFromHistory(boolean fromHistory) {
        this.fromHistory = fromHistory;
    }
}
