/*
 * Parsed reply for the offline activity list. body groups the current page of OffActivesBean
 * items, the SchemeBean requirement and progress, and totalPage for paging. No field is
 * initialised, so body, offActives and scheme stay null and the numbers stay 0 until the reply
 * sets them.
 */
package com.lanvonix.yxtrainMaster_android.offlineEvent.net;

import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseResponse;

import java.util.List;

/**
 * One page of offline activities, the page count and the assessment scheme for them.
 */
public class OffLineEventListResponse extends MasterBaseResponse {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private List<OffActivesBean> offActives;
        private SchemeBean scheme;
        /**
         * totalPage counts pages, not activities.
         */
        private int totalPage;

        public List<OffActivesBean> getOffActives() {
            return offActives;
        }

        public SchemeBean getScheme() {
            return scheme;
        }

        public int getTotalPage() {
            return totalPage;
        }

        /**
         * amount: activities required; userfinishnum: activities joined; descripe: the rule text.
         */
        public static class SchemeBean {
            private int amount;
            /**
             * userfinishnum is read against amount; for example, with amount 3 and userfinishnum
             * 1, two more activities are still needed. The two are plain ints and are not checked
             * against each other here.
             */
            private int userfinishnum;
            private String descripe;

            public int getAmount() {
                return amount;
            }

            public int getUserfinishnum() {
                return userfinishnum;
            }

            public String getDescripe() {
                return descripe;
            }
        }

        /**
         * restrictTime 1: the activity runs from starttime to endtime (yyyy-MM-dd).
         */
        public static class OffActivesBean {
            /**
             * aid is kept as text, not as a number.
             */
            private String aid;
            private String title;
            private String pic;
            /**
             * starttime and endtime stay as yyyy-MM-dd text and are not parsed into dates here.
             */
            private String starttime;
            private String endtime;
            private String username;
            private int joinUserCount;
            /**
             * restrictTime is an int flag; only the value 1 is described as tying the activity to
             * its start and end dates.
             */
            private int restrictTime;

            public String getAid() {
                return aid;
            }

            public String getTitle() {
                return title;
            }

            public String getPic() {
                return pic;
            }

            public String getStarttime() {
                return starttime;
            }

            public String getEndtime() {
                return endtime;
            }

            public String getUsername() {
                return username;
            }

            public int getJoinUserCount() {
                return joinUserCount;
            }

            public int getRestrictTime() {
                return restrictTime;
            }
        }
    }
}
