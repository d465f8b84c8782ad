/*
 * Wraps one page of MessageBean entries together with a total kept as text.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import java.util.ArrayList;

/**
 * One page of private messages.
 */
public class MessageBeanList implements LanvonixBaseBean {
    /**
     * total is a string here, unlike the int total of NewMessageListBean, so parse it before doing
     * arithmetic.
     */
    private String total;
    private ArrayList<MessageBean> list;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public ArrayList<MessageBean> getList() {
        return list;
    }

    public void setList(ArrayList<MessageBean> list) {
        this.list = list;
    }
}
