/*
 * Opens the publish page. type is a String, so "0", "1" and "2" are compared as text, and any
 * other value matches none of them.
 */
package com.lanvonix.gphone.training.teacher.jump;

import com.lanvonix.gphone.training.teacher.bean.HomeSubDynamicBean;

/**
 * 发布页：type "0" 话题、"1" 任务、"2" 通知；homeSubDynamicBean 不为空时为转发。
 */
public class PublishInputJumpModel extends BaseJumModelForResult {
    private String type;
    /**
     * Stored whole, so HomeSubDynamicBean must be Serializable for this model to travel.
     */
    private HomeSubDynamicBean homeSubDynamicBean;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public HomeSubDynamicBean getHomeSubDynamicBean() {
        return homeSubDynamicBean;
    }

    public void setHomeSubDynamicBean(HomeSubDynamicBean homeSubDynamicBean) {
        this.homeSubDynamicBean = homeSubDynamicBean;
    }
}
