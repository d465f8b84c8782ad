package com.lanvonix.yxtrain_android.network.homework;

import java.util.List;

/**
 * The cascade of stages, subjects, versions and grades of a homework.
 */
public class WriteHomeworkBean {
    private List<StageBean> data;

    public List<StageBean> getData() {
        return data;
    }

    public void setData(List<StageBean> data) {
        this.data = data;
    }

    public static class StageBean {
        private String id;
        private String name;
        private List<SubjectBean> sub;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<SubjectBean> getSub() {
            return sub;
        }

        public void setSub(List<SubjectBean> sub) {
            this.sub = sub;
        }

        public static class SubjectBean {
            private String id;
            private String name;
            private List<VersionBean> sub;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<VersionBean> getSub() {
                return sub;
            }

            public void setSub(List<VersionBean> sub) {
                this.sub = sub;
            }

            public static class VersionBean {
                private String id;
                private String name;
                private List<GradeBean> sub;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public List<GradeBean> getSub() {
                    return sub;
                }

                public void setSub(List<GradeBean> sub) {
                    this.sub = sub;
                }

                public static class GradeBean {
                    private String id;
                    private String name;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }
                }
            }
        }
    }
}
