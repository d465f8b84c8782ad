/*
 * Holds a flat set of values next to a list of NTDetailsChaptersBean, each of which holds its own
 * list of NTDetailsFragmentsBean, giving a details, chapters and fragments tree. It implements
 * LanvonixBaseBean, and every member is a plain field or accessor with no checks.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

import java.util.ArrayList;

public class NTDetailsBean implements LanvonixBaseBean {
    /**
     * ac, tc, t, c and p are Strings, rc is a long and i is a boolean read through isI; when unset
     * they give null, 0 and false respectively.
     */
    private String ac;
    private String tc;
    private long rc;
    private String t;
    private String c;
    private String p;
    private boolean i;
    /**
     * md5, mxt, module_name and course_title are Strings with plain accessors; nothing here
     * computes or verifies md5.
     */
    private String md5;
    private String mxt;
    private String module_name;
    private String course_title;

    public String getAc() {
        return ac;
    }

    public void setAc(String ac) {
        this.ac = ac;
    }

    public String getTc() {
        return tc;
    }

    public void setTc(String tc) {
        this.tc = tc;
    }

    public long getRc() {
        return rc;
    }

    public void setRc(long rc) {
        this.rc = rc;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public boolean isI() {
        return i;
    }

    public void setI(boolean i) {
        this.i = i;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getMxt() {
        return mxt;
    }

    public void setMxt(String mxt) {
        this.mxt = mxt;
    }

    public String getModule_name() {
        return module_name;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }

    public String getCourse_title() {
        return course_title;
    }

    public void setCourse_title(String course_title) {
        this.course_title = course_title;
    }

    public ArrayList<NTDetailsChaptersBean> getChapters() {
        return chapters;
    }

    public void setChapters(ArrayList<NTDetailsChaptersBean> chapters) {
        this.chapters = chapters;
    }

    /**
     * chapters is declared after its accessors, which Java allows; it stays null until setChapters
     * is called.
     */
    private ArrayList<NTDetailsChaptersBean> chapters;


}
