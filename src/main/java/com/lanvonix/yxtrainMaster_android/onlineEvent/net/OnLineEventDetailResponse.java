/*
 * Parsed reply for one online activity's detail. body carries the activity's creator id and
 * description, one CountToolBean per tool with its totals, one CountMemeberBean per member holding
 * a TotalArrayBean per tool, and hasNextPage for loading more members. CountToolBean and
 * TotalArrayBean both carry title and tooltype, so a member's counts can be lined up with the
 * activity's tools. No list or object here is initialised, so each stays null until the reply
 * fills it.
 */
package com.lanvonix.yxtrainMaster_android.onlineEvent.net;

import com.google.gson.annotations.SerializedName;
import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseResponse;

import java.util.ArrayList;

/**
 * An online activity's description and creator, its counts per tool (countTool), and one page
 * of its members with their counts per tool (countMemeber).
 */
public class OnLineEventDetailResponse extends MasterBaseResponse {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private ActiveBean active;
        private ArrayList<CountToolBean> countTool;
        private ArrayList<CountMemeberBean> countMemeber;
        /**
         * hasNextPage refers to the member pages; when false, the current countMemeber page is the
         * last. It stays false if the key is missing.
         */
        private boolean hasNextPage;

        public ActiveBean getActive() {
            return active;
        }

        public ArrayList<CountToolBean> getCountTool() {
            return countTool;
        }

        public ArrayList<CountMemeberBean> getCountMemeber() {
            return countMemeber;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public static class ActiveBean {
            /**
             * createUserid is a long, so ids outside the int range survive parsing.
             */
            private long createUserid;
            /**
             * The JSON key is desc; the Java field is named descX and mapped back through
             * SerializedName. Renaming the field therefore leaves parsing unchanged, but changing
             * the annotation value breaks it.
             */
            @SerializedName("desc")
            private String descX;

            public long getCreateUserid() {
                return createUserid;
            }

            public String getDescX() {
                return descX;
            }
        }

        /**
         * One tool of the activity (tooltype discuss, vote, resources, wenjuan or video) and its
         * totals.
         */
        public static class CountToolBean {
            private String title;
            private String tooltype;
            /**
             * total is a nested object, not a number, and is null if the reply leaves it out.
             */
            private TotalBean total;

            public String getTitle() {
                return title;
            }

            public String getTooltype() {
                return tooltype;
            }

            public TotalBean getTotal() {
                return total;
            }

            /**
             * Totals for one tool; each count defaults to 0 when its key is missing.
             */
            public static class TotalBean {
                private int joinUserNum;
                private int discussNum;
                private int zanNum;
                private int uploadNum;

                public int getJoinUserNum() {
                    return joinUserNum;
                }

                public int getDiscussNum() {
                    return discussNum;
                }

                public int getZanNum() {
                    return zanNum;
                }

                public int getUploadNum() {
                    return uploadNum;
                }
            }
        }

        public static class CountMemeberBean {
            private String username;
            /**
             * totalArray holds this member's counts, one entry per tool, each tagged with that
             * tool's title and tooltype.
             */
            private ArrayList<TotalArrayBean> totalArray;

            public String getUsername() {
                return username;
            }

            public ArrayList<TotalArrayBean> getTotalArray() {
                return totalArray;
            }

            /**
             * One member's counts in one tool; voteNum above 0 means the member took part.
             */
            public static class TotalArrayBean {
                private String title;
                private String tooltype;
                private int discussNum;
                private int zanNum;
                private int uploadNum;
                /**
                 * TotalBean has no vote count; voteNum appears only here, per member.
                 */
                private int voteNum;

                public String getTitle() {
                    return title;
                }

                public String getTooltype() {
                    return tooltype;
                }

                public int getDiscussNum() {
                    return discussNum;
                }

                public int getZanNum() {
                    return zanNum;
                }

                public int getUploadNum() {
                    return uploadNum;
                }

                public int getVoteNum() {
                    return voteNum;
                }
            }
        }
    }
}
