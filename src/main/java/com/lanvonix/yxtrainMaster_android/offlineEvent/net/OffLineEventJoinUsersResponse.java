/*
 * Parsed reply listing an offline activity's members. Each JoinUsersBean carries only a name and a
 * school name. body and joinUsers have no initialiser, so they stay null until filled.
 */
package com.lanvonix.yxtrainMaster_android.offlineEvent.net;

import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseResponse;

import java.util.List;

/**
 * One page of the members who joined an offline activity, with their total.
 */
public class OffLineEventJoinUsersResponse extends MasterBaseResponse {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private List<JoinUsersBean> joinUsers;
        /**
         * total counts members across all pages, so it can be larger than the size of joinUsers on
         * this page.
         */
        private int total;

        public List<JoinUsersBean> getJoinUsers() {
            return joinUsers;
        }

        public int getTotal() {
            return total;
        }

        public static class JoinUsersBean {
            private String name;
            private String schoolname;

            public String getName() {
                return name;
            }

            public String getSchoolname() {
                return schoolname;
            }
        }
    }
}
