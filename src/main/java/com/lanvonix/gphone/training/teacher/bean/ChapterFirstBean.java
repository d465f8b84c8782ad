/*
 * Holds one chapter of the tree in ChapterBean: a text id and name plus the list of
 * ChapterSecordBean sections under it, which stays null until set, so check it before iterating.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import java.util.ArrayList;

/**
 * A chapter, with its sections.
 */
public class ChapterFirstBean implements LanvonixBaseBean {
    private String id;
    private String name;
    private ArrayList<ChapterSecordBean> sub;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<ChapterSecordBean> getSub() {
        return sub;
    }

    public void setSub(ArrayList<ChapterSecordBean> sub) {
        this.sub = sub;
    }
}
