/*
 * Parsed reply for the learner's event list. It extends no shared base class and reads code itself
 * as text, beside body. ActivesBean and ProcessBean have setters for isJoin, position and
 * userfinishnum, so those values can be changed in place after parsing without a new reply.
 */
package com.lanvonix.yxtrain_android.Learning.event;

import java.util.List;

/**
 * Reply of /club/actives: one page of events (actives) and, on the first page, the stage's event
 * requirement with the user's progress (scheme).
 */
public class EventListBean {
    /**
     * code is a String, so a success check compares text, not numbers.
     */
    private String code;
    private BodyBean body;

    public String getCode() {
        return code;
    }

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private List<ActivesBean> actives;
        /**
         * scheme is only described for the first page, so it can be null on later pages and needs
         * a null check before finishnum or userfinishnum is read.
         */
        private SchemeBeanX scheme;

        public List<ActivesBean> getActives() {
            return actives;
        }

        public SchemeBeanX getScheme() {
            return scheme;
        }

        /**
         * One event. status is a number as text (-1 closed, 0 not started, 2 running, 3 ended,
         * 4 stage closed); isJoin is "1" once the user joined; position is set by the list.
         */
        public static class ActivesBean {
            private String aid;
            private String title;
            private String pic;
            /**
             * status is a String; Gson also fills it from a numeric JSON value, and leaves it null
             * when the key is missing.
             */
            private String status;
            private String source;
            private String isJoin;
            /**
             * isRecommend is an int, unlike isJoin, which is text, so the two flags are tested in
             * different ways.
             */
            private int isRecommend;
            private int joinUserCount;
            private String segmentName;
            private String studyName;
            /**
             * position defaults to 0, which is also a valid row, so a position that was never set
             * cannot be told apart from the first row.
             */
            private int position;

            public String getAid() {
                return aid;
            }

            public String getTitle() {
                return title;
            }

            public String getPic() {
                return pic;
            }

            public String getStatus() {
                return status;
            }

            public String getSource() {
                return source;
            }

            public String getIsJoin() {
                return isJoin;
            }

            public void setIsJoin(String isJoin) {
                this.isJoin = isJoin;
            }

            public int getIsRecommend() {
                return isRecommend;
            }

            public int getJoinUserCount() {
                return joinUserCount;
            }

            public String getSegmentName() {
                return segmentName;
            }

            public String getStudyName() {
                return studyName;
            }

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }
        }

        /**
         * Required number of events (scheme.finishnum) and how many the user finished
         * (process.userfinishnum).
         */
        public static class SchemeBeanX {
            /**
             * Either nested object may be null. For example, with finishnum 3 and userfinishnum 1,
             * two events remain.
             */
            private SchemeBean scheme;
            private ProcessBean process;

            public SchemeBean getScheme() {
                return scheme;
            }

            public ProcessBean getProcess() {
                return process;
            }

            public static class SchemeBean {
                private int finishnum;

                public int getFinishnum() {
                    return finishnum;
                }
            }

            public static class ProcessBean {
                private int userfinishnum;

                public int getUserfinishnum() {
                    return userfinishnum;
                }

                /**
                 * userfinishnum can be changed in place, for example from 1 to 2 after one more
                 * event is finished, so the shown progress can move without fetching again.
                 */
                public void setUserfinishnum(int userfinishnum) {
                    this.userfinishnum = userfinishnum;
                }
            }
        }
    }
}
