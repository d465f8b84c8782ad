/*
 * Describes a homework of a training project by two int identifiers, id and hwid, plus a name and
 * a description; it has accessors only.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

/**
 * A homework of a training project that needs a video.
 */
public class ProjectBean implements LanvonixBaseBean {
    private int id;
    /**
     * hwid is separate from id, and ProjectVideoBean carries the same two int fields, id and hwid.
     */
    private int hwid;
    private String name;
    private String description;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHwid() {
        return hwid;
    }

    public void setHwid(int hwid) {
        this.hwid = hwid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
