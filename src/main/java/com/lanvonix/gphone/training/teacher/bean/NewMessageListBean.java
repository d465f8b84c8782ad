/*
 * Wraps one page of NewMessageBean entries together with an int total.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import java.util.ArrayList;

/**
 * One page of messages.
 */
public class NewMessageListBean implements LanvonixBaseBean {
    /**
     * An int that starts at 0, unlike the string total in MessageBeanList, so it can be compared
     * directly with the list size.
     */
    private int total;
    private ArrayList<NewMessageBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<NewMessageBean> getList() {
        return list;
    }

    public void setList(ArrayList<NewMessageBean> list) {
        this.list = list;
    }
}
