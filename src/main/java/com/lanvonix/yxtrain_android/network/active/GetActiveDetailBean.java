/*
 * Models one activity as a tree: GetActiveDetailBean holds an ActiveBean, which holds the
 * activity's text fields, its stage id and a list of StepsBean. Each step holds a list of
 * ToolsBean naming an aid, a tool id and a tool type. Only the step and tool levels implement
 * Serializable, so a step with its tools can be passed through a Bundle, while the activity itself
 * cannot be serialized that way.
 */
package com.lanvonix.yxtrain_android.network.active;

import java.io.Serializable;
import java.util.List;

/**
 * One activity with its steps and their tools.
 */
public class GetActiveDetailBean {
    private ActiveBean active;

    public ActiveBean getActive() {
        return active;
    }

    public void setActive(ActiveBean active) {
        this.active = active;
    }

    /**
     * Not Serializable, so writing an ActiveBean with Java serialization throws
     * NotSerializableException; its steps can be passed on their own instead.
     */
    public static class ActiveBean {
        private String title;
        private String desc;
        private String createUsername;
        private String startTime;
        private String endTime;
        /**
         * The start, end and restrict times are Strings, and this class enforces no format on
         * them.
         */
        private String restrictTime;
        /**
         * Unlike the String ids elsewhere in this tree, stageId is an int, so it reads 0 when the
         * value was never set.
         */
        private int stageId;
        private String status;
        /**
         * Returned as the stored list, so null here means no steps were set, and callers must
         * check before looping.
         */
        private List<StepsBean> steps;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getCreateUsername() {
            return createUsername;
        }

        public void setCreateUsername(String createUsername) {
            this.createUsername = createUsername;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getRestrictTime() {
            return restrictTime;
        }

        public void setRestrictTime(String restrictTime) {
            this.restrictTime = restrictTime;
        }

        public int getStageId() {
            return stageId;
        }

        public void setStageId(int stageId) {
            this.stageId = stageId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public List<StepsBean> getSteps() {
            return steps;
        }

        public void setSteps(List<StepsBean> steps) {
            this.steps = steps;
        }

        /**
         * Serializable along with its tools list, so a step carries its ToolsBean entries when put
         * into a Bundle, provided the list type is itself serializable, as ArrayList is.
         */
        public static class StepsBean implements Serializable {
            private String title;
            private String desc;
            private List<ToolsBean> tools;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public List<ToolsBean> getTools() {
                return tools;
            }

            public void setTools(List<ToolsBean> tools) {
                this.tools = tools;
            }

            /**
             * Each tool is three strings: aid, toolid and toolType. toolType is free text here, so
             * any branching on it happens outside this class.
             */
            public static class ToolsBean implements Serializable {
                private String aid;
                private String toolid;
                private String toolType;

                public String getAid() {
                    return aid;
                }

                public void setAid(String aid) {
                    this.aid = aid;
                }

                public String getToolid() {
                    return toolid;
                }

                public void setToolid(String toolid) {
                    this.toolid = toolid;
                }

                public String getToolType() {
                    return toolType;
                }

                public void setToolType(String toolType) {
                    this.toolType = toolType;
                }
            }
        }
    }
}
