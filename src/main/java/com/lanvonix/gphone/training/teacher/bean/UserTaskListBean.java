/*
 * Holds a total count and a list of UserTaskBean learners, and can be stored through LitePal as an
 * SrtBaseBean.
 */
package com.lanvonix.gphone.training.teacher.bean;

import java.util.ArrayList;

public class UserTaskListBean extends SrtBaseBean {
    private int total;
    private ArrayList<UserTaskBean> learners;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<UserTaskBean> getLearners() {
        return learners;
    }

    public void setLearners(ArrayList<UserTaskBean> learners) {
        this.learners = learners;
    }

    /**
     * Prints only learners; total is left out of the string.
     */
    @Override
    public String toString() {
        return "UserTaskListBean{" +
                "learners=" + learners +
                '}';
    }
}
