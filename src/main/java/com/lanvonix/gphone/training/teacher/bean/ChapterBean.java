/*
 * Holds a textbook's chapter tree as a text code, a message and a list of ChapterFirstBean
 * chapters, each with its own list of ChapterSecordBean sections, so the tree is two levels deep;
 * the chapter list is null until set.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import java.util.ArrayList;

/**
 * The chapter tree of one textbook.
 */
public class ChapterBean implements LanvonixBaseBean {
    private String code;
    private String desc;
    private ArrayList<ChapterFirstBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public ArrayList<ChapterFirstBean> getData() {
        return data;
    }

    public void setData(ArrayList<ChapterFirstBean> data) {
        this.data = data;
    }
}
