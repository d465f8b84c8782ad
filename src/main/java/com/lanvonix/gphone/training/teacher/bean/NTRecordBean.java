/*
 * Gathers one course's study record for sending to the server. It has string fields ac, tc, t, c,
 * p and mxt, a boolean i, a long rc, an md5 string and a list k of NTKBean. It only stores values;
 * it builds and checks nothing.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import java.util.ArrayList;

/**
 * Study record of one course, sent to the server.
 */
public class NTRecordBean implements LanvonixBaseBean {
    private String ac;
    private String tc;
    private String t;
    private String c;
    private String p;
    /**
     * The accessors for i are isI and setI, so a bean serializer reading them sees the property
     * name i.
     */
    private boolean i;
    /**
     * A long that defaults to 0 until setRc is called.
     */
    private long rc;
    private String md5;
    private String mxt;
    /**
     * Null until set; the getter returns the list itself, so adding to it changes this record.
     */
    private ArrayList<NTKBean> k;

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

    public long getRc() {
        return rc;
    }

    public void setRc(long rc) {
        this.rc = rc;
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

    public ArrayList<NTKBean> getK() {
        return k;
    }

    public void setK(ArrayList<NTKBean> k) {
        this.k = k;
    }
}
