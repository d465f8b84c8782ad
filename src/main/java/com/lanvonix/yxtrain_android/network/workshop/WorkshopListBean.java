/*
 * Holds the reply that lists workshops: a code string and a list of groups, each giving a barid
 * and a gname as text.
 */
package com.lanvonix.yxtrain_android.network.workshop;

import java.util.List;

/**
 * Reply of the user's workshops.
 */
public class WorkshopListBean {
    private String code;
    /**
     * null when the reply leaves out the group field; barid is a String, so ids are compared with
     * equals.
     */
    private List<GroupBean> group;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<GroupBean> getGroup() {
        return group;
    }

    public void setGroup(List<GroupBean> group) {
        this.group = group;
    }

    public static class GroupBean {
        private String barid;
        private String gname;

        public String getBarid() {
            return barid;
        }

        public void setBarid(String barid) {
            this.barid = barid;
        }

        public String getGname() {
            return gname;
        }

        public void setGname(String gname) {
            this.gname = gname;
        }
    }
}
