/*
 * Two-level bean: the outer object holds the list under user, and each DebugUserBean2 holds one
 * account's fields.
 */
package com.lanvonix.common.debug;

import java.util.ArrayList;

/**
 * The test accounts of assets/debug_user.json.
 */
public class DebugUserBean {
    /**
     * Null until set, so a caller must check it before iterating.
     */
    private ArrayList<DebugUserBean2> user;

    public ArrayList<DebugUserBean2> getUser() {
        return user;
    }

    public void setUser(ArrayList<DebugUserBean2> user) {
        this.user = user;
    }

    /**
     * One test account; every field is a String and is null until set.
     */
    public static class DebugUserBean2 {
        private String name;
        private String ps;
        private String type;
        private String user_type;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPs() {
            return ps;
        }

        public void setPs(String ps) {
            this.ps = ps;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUser_type() {
            return user_type;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }
    }
}
