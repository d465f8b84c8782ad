/*
 * Holds the leaf level of the chapter tree, a text id and name with no children of its own, as the
 * element type of ChapterFirstBean's section list.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

/**
 * A section of a chapter.
 */
public class ChapterSecordBean implements LanvonixBaseBean {
    private String id;
    private String name;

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
}
