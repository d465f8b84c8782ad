/*
 * Parsed reply for the online activity list and its filter. Besides the page of ActivesBean items,
 * totalPage and the SchemeBean progress, body carries the filter's option lists: workshops as
 * BarBean, and stages, segments and subjects each as a StageBean list. No field is initialised, so
 * each list and object stays null until the reply fills it.
 */
package com.lanvonix.yxtrainMaster_android.onlineEvent.net;

import com.lanvonix.common.bean.BarBean;
import com.lanvonix.common.bean.StageBean;
import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of online activities, the page count, the assessment scheme, and the workshops,
 * stages, segments and subjects the filter offers.
 */
public class OnLineEventListResponse extends MasterBaseResponse {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private List<ActivesBean> actives;
        private SchemeBean scheme;
        /**
         * totalPage counts pages, not activities.
         */
        private int totalPage;
        /**
         * bars uses BarBean, while the other three filter lists share StageBean, so stages,
         * segments and studies have the same fields.
         */
        private ArrayList<BarBean> bars;
        private ArrayList<StageBean> stages;
        private ArrayList<StageBean> segments;
        private ArrayList<StageBean> studies;

        public List<ActivesBean> getActives() {
            return actives;
        }

        public SchemeBean getScheme() {
            return scheme;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public ArrayList<BarBean> getBars() {
            return bars;
        }

        public ArrayList<StageBean> getStages() {
            return stages;
        }

        public ArrayList<StageBean> getSegments() {
            return segments;
        }

        public ArrayList<StageBean> getStudies() {
            return studies;
        }

        /**
         * amount: activities required; userfinishnum: activities joined; descripe: the rule text.
         */
        public static class SchemeBean {
            private int amount;
            /**
             * For example, with amount 5 and userfinishnum 2, three more activities are needed.
             * Nothing here checks userfinishnum against amount.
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
         * restrictTime 1: the activity runs from startTime to endTime (yyyy-MM-dd); isJoin "1":
         * the user joined it.
         */
        public static class ActivesBean {
            private String aid;
            private String title;
            private String pic;
            private String startTime;
            private String endTime;
            /**
             * isJoin is text, so the joined test is a string comparison with "1" rather than a
             * number check. isJoin is null when the key is missing.
             */
            private String isJoin;
            private int joinUserCount;
            /**
             * restrictTime is an int; only the value 1 is given a meaning for startTime and
             * endTime.
             */
            private int restrictTime;
            private String segmentName;
            private String studyName;

            public String getAid() {
                return aid;
            }

            public String getTitle() {
                return title;
            }

            public String getPic() {
                return pic;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getIsJoin() {
                return isJoin;
            }

            public int getJoinUserCount() {
                return joinUserCount;
            }

            public int getRestrictTime() {
                return restrictTime;
            }

            public String getSegmentName() {
                return segmentName;
            }

            public String getStudyName() {
                return studyName;
            }
        }
    }
}
