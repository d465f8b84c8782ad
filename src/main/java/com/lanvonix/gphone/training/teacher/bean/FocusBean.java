package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

/**
 * A picture of the home banner. type says what it opens: a training (FOCUS_TYPE.GUOPEI, with pid and w), an outside link, a page (resUrl) or a talk (pid).
 */
public class FocusBean implements LanvonixBaseBean {
    private String type;
    private String name;
    private String pic;
    private String pid;
    private String w;
    private String resUrl;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public static class FOCUS_TYPE {
        public static final String GUOPEI = "GUOPEI";
        public static final String OUTLINK = "OUTLINK";
        public static final String INNERLINK = "INNERLINK";
        public static final String TALK = "TALK";
    }
}
