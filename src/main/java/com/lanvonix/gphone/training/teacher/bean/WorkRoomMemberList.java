/*
 * One page of /requestWorkRoomDetaiList (barid, pageindex from 1, pagesize): code and desc, the
 * total member count as text and this page's members as ContractsBean items.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import java.util.ArrayList;

/**
 * One page of a work room's members.
 */
public class WorkRoomMemberList implements LanvonixBaseBean {
    private String code;
    private String desc;
    /**
     * Counts all members, not just this page; e.g. total "45" with pagesize 20 gives pages 1 to 3,
     * the last holding 5.
     */
    private String total;
    private ArrayList<ContractsBean> memberList;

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

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public ArrayList<ContractsBean> getMemberList() {
        return memberList;
    }

    public void setMemberList(ArrayList<ContractsBean> memberList) {
        this.memberList = memberList;
    }
}
