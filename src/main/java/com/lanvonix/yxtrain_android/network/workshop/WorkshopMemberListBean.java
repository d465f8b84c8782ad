/*
 * Holds a workshop member reply: a code, a total and a list of members, each with head and
 * realName. Both classes are Serializable, so an instance can be written with Java serialization,
 * for example as an Intent extra, as long as the list object it holds is serializable too.
 */
package com.lanvonix.yxtrain_android.network.workshop;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of a workshop's members.
 */
public class WorkshopMemberListBean implements Serializable {
    private String code;
    /**
     * total is text, not an int, so it must be parsed before any arithmetic, and it need not equal
     * memberList.size().
     */
    private String total;
    private List<MemberListBean> memberList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<MemberListBean> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<MemberListBean> memberList) {
        this.memberList = memberList;
    }

    public static class MemberListBean implements Serializable {
        private String head;
        private String realName;

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }
    }
}
