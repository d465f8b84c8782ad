/*
 * Holds the hot topics reply: code and desc report the outcome, and hotTopics lists each topic as
 * a HomeSubDynamicBean. Only the setters fill it.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import java.util.ArrayList;

/**
 * Reply of the hot topics.
 */
public class HotTopBean implements LanvonixBaseBean {
    private String code;
    private String desc;
    /**
     * The getter returns this same list object, so a change a caller makes to it is seen by every
     * holder of the bean.
     */
    private ArrayList<HomeSubDynamicBean> hotTopics;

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

    public ArrayList<HomeSubDynamicBean> getHotTopics() {
        return hotTopics;
    }

    public void setHotTopics(ArrayList<HomeSubDynamicBean> hotTopics) {
        this.hotTopics = hotTopics;
    }
}
