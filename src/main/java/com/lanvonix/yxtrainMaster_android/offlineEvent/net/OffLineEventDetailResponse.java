/*
 * Holds the parsed reply to an offline-event detail request: a body with the event's title, start
 * and end times, username, description, picture, counts, ids and a list of attached files. The
 * Gson annotation on descX shows the fields are bound by name from JSON into BodyBean and its
 * nested AffixsBean list. The classes only store and return values and do no checks or
 * conversions, so callers must handle missing data themselves.
 */
package com.lanvonix.yxtrainMaster_android.offlineEvent.net;

import com.google.gson.annotations.SerializedName;
import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseResponse;

import java.util.List;

public class OffLineEventDetailResponse extends MasterBaseResponse{

    /**
     * Stays null until the parser or setBody fills it, so callers reading getBody must handle a
     * reply that had no body.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Plain value holder for the event detail; every field is private and is reached only through
     * its matching getter and setter.
     */
    public static class BodyBean{

        private String title;
        private int joinUserCount;
        /**
         * Start and end times stay as raw strings; nothing here parses or compares them, so any
         * formatting happens wherever they are displayed.
         */
        private String starttime;
        private String endtime;
        private String username;
        /**
         * The JSON key is desc, but the Java field and its accessors use descX; renaming the field
         * without keeping this annotation would stop the description from being filled.
         */
        @SerializedName("desc")
        private String descX;
        private String wonderful;
        private String pic;
        /**
         * Primitive numeric fields fall back to 0 when their key is absent, so a 0 here cannot be
         * told apart from a missing value.
         */
        private int restrictTime;
        /**
         * topicid and barid are long while aid is int, and aid is an int here but a String on the
         * request side, so callers convert between the two.
         */
        private long topicid;
        private long barid;
        private int aid;
        /**
         * Remains null rather than empty when the reply has no affixs key, so callers should check
         * it before iterating.
         */
        private List<AffixsBean> affixs;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getJoinUserCount() {
            return joinUserCount;
        }

        public void setJoinUserCount(int joinUserCount) {
            this.joinUserCount = joinUserCount;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getDescX() {
            return descX;
        }

        public void setDescX(String descX) {
            this.descX = descX;
        }

        public String getWonderful() {
            return wonderful;
        }

        public void setWonderful(String wonderful) {
            this.wonderful = wonderful;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getRestrictTime() {
            return restrictTime;
        }

        public void setRestrictTime(int restrictTime) {
            this.restrictTime = restrictTime;
        }

        public long getTopicid() {
            return topicid;
        }

        public void setTopicid(long topicid) {
            this.topicid = topicid;
        }

        public long getBarid() {
            return barid;
        }

        public void setBarid(long barid) {
            this.barid = barid;
        }

        public int getAid() {
            return aid;
        }

        public void setAid(int aid) {
            this.aid = aid;
        }

        public List<AffixsBean> getAffixs() {
            return affixs;
        }

        public void setAffixs(List<AffixsBean> affixs) {
            this.affixs = affixs;
        }

        /**
         * One attached file, with its id, name, preview and download addresses, convertstatus code
         * and resType, all kept as received.
         */
        public static class AffixsBean {

            private String resid;
            private String resname;
            private String previewurl;
            private String downloadurl;
            /**
             * The meaning of the convertstatus values is not defined here; like other ints it
             * reads 0 when absent.
             */
            private int convertstatus;
            private String resType;

            public String getResid() {
                return resid;
            }

            public void setResid(String resid) {
                this.resid = resid;
            }

            public String getResname() {
                return resname;
            }

            public void setResname(String resname) {
                this.resname = resname;
            }

            public String getPreviewurl() {
                return previewurl;
            }

            public void setPreviewurl(String previewurl) {
                this.previewurl = previewurl;
            }

            public String getDownloadurl() {
                return downloadurl;
            }

            public void setDownloadurl(String downloadurl) {
                this.downloadurl = downloadurl;
            }

            public int getConvertstatus() {
                return convertstatus;
            }

            public void setConvertstatus(int convertstatus) {
                this.convertstatus = convertstatus;
            }

            public String getResType() {
                return resType;
            }

            public void setResType(String resType) {
                this.resType = resType;
            }
        }
    }
}
