/*
 * Filter conditions for the activity list, filled from a JSON response. Besides the code, desc and
 * debug fields, the body holds the study, segment and stage lists and a default segment and study
 * pair. EventListActivity_17 reads only body.study and body.segment, and it copes with either
 * being null or empty.
 */
package com.lanvonix.yxtrain_android.Learning.event;

import com.google.gson.annotations.SerializedName;
import com.lanvonix.yxtrain_android.model.entity.bean.TabBean;

import java.util.List;

/**
 * activity筛选条件Bean
 *
 */
public class EventListConditionBean {


    private String code;
    private String desc;
    private String debug;
    private BodyBean body;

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

    public String getDebug() {
        return debug;
    }

    public void setDebug(String debug) {
        this.debug = debug;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        /**
         * The JSON key is "default", a Java keyword, so the field uses another name and
         * SerializedName maps it.
         */
        @SerializedName("default")
        private DefaultBean defaultX;
        private List<TabBean> study;
        private List<TabBean> segment;
        /**
         * Stage tabs; generateMockData does not read them.
         */
        private List<TabBean> stage;

        public DefaultBean getDefaultX() {
            return defaultX;
        }

        public void setDefaultX(DefaultBean defaultX) {
            this.defaultX = defaultX;
        }

        public List<TabBean> getStudy() {
            return study;
        }

        public void setStudy(List<TabBean> study) {
            this.study = study;
        }

        public List<TabBean> getStage() {
            return stage;
        }

        public void setStage(List<TabBean> stage) {
            this.stage = stage;
        }

        public List<TabBean> getSegment() {
            return segment;
        }

        public void setSegment(List<TabBean> segment) {
            this.segment = segment;
        }

        /**
         * Default selection ids, kept as strings like the tab ids.
         */
        public static class DefaultBean {

            private String segmentId;
            private String studyId;

            public String getSegmentId() {
                return segmentId;
            }

            public void setSegmentId(String segmentId) {
                this.segmentId = segmentId;
            }

            public String getStudyId() {
                return studyId;
            }

            public void setStudyId(String studyId) {
                this.studyId = studyId;
            }
        }
    }
}
