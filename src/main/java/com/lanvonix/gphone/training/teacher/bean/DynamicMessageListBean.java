/*
 * Holds one page of notifications as a text code and message, an int total and the list of
 * DynamicMessageBean items, with plain getters and setters.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import java.util.ArrayList;

/**
 * One page of feed notifications.
 */
public class DynamicMessageListBean implements LanvonixBaseBean {
    private String code;
    private String desc;
    /**
     * total is kept apart from the list, so it need not match list.size(), and it reads 0 when
     * never set.
     */
    private int total;
    private ArrayList<DynamicMessageBean> list;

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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<DynamicMessageBean> getList() {
        return list;
    }

    public void setList(ArrayList<DynamicMessageBean> list) {
        this.list = list;
    }
}
