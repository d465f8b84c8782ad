/*
 * Wraps the list of ContractsBean contacts with one getter and one setter; the list is held by
 * reference and is null until set.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import java.util.ArrayList;

/**
 * The user's contacts.
 */
public class ContractsBeanList implements LanvonixBaseBean {
    private ArrayList<ContractsBean> list;

    public ArrayList<ContractsBean> getList() {
        return list;
    }

    public void setList(ArrayList<ContractsBean> list) {
        this.list = list;
    }
}
