package com.lanvonix.gphone.training.teacher.bean;

import java.util.ArrayList;

/**
 * Learners of a task: the first few heads and how many there are.
 */
public class LearnsBean extends SrtBaseBean {
    private String total;
    private ArrayList<SimpleUserBean> list;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public ArrayList<SimpleUserBean> getList() {
        return list;
    }

    public void setList(ArrayList<SimpleUserBean> list) {
        this.list = list;
    }
}
