/*
 * Carries a version and a list of stages, each an id plus a name from BaseBean with its own list
 * of subjects, and each subject is likewise an id plus a name. Because both extend BaseBean,
 * stages and subjects share getName(), so either list can feed a name-based picker.
 */
package com.lanvonix.yxtrain_android.model.entity.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Reply of updateStage, kept in a file: the stages (school levels) with their subjects. The old
 * yxtrain_android ProfileActivity keeps its own list under the names stageList and subjectList.
 */
public class StageInfo {
    private String version;
    /**
     * fastjson's alternateNames lets this field be filled from either the stages key or the
     * stageList key, so both reply shapes parse into the same list.
     */
    @JSONField(alternateNames = "stageList")
    private List<StageBean> stages;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<StageBean> getStages() {
        return stages;
    }

    public void setStages(List<StageBean> stages) {
        this.stages = stages;
    }

    public static class StageBean extends BaseBean {
        private String id;
        /**
         * The same rule as for stages: a subjects key or a subjectList key both land in this
         * field.
         */
        @JSONField(alternateNames = "subjectList")
        private List<SubjectBean> subjects;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<SubjectBean> getSubjects() {
            return subjects;
        }

        public void setSubjects(List<SubjectBean> subjects) {
            this.subjects = subjects;
        }

        public static class SubjectBean extends BaseBean {
            private String id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
