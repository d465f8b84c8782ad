/*
 * Holds a four-level tree with no reply code: stages in data, each with a sub list of subjects,
 * each subject with a sub list of versions, and each version with a sub list of grades. Every
 * level above grades pairs an id and a name with a list called sub, so getSub returns a different
 * element type at each level. The lists are typed ArrayList, not List, and are stored and returned
 * without copying.
 */
package com.lanvonix.yxtrain_android.network.homework;

import java.util.ArrayList;

/**
 * The cascade of stages, subjects, versions and grades of a homework.
 */
public class WriteHomeworkBean {
    /**
     * Null until setData; walking from data through getSub three times needs a null check at every
     * level.
     */
    private ArrayList<StageBean> data;

    public ArrayList<StageBean> getData() {
        return data;
    }

    public void setData(ArrayList<StageBean> data) {
        this.data = data;
    }

    public static class StageBean {
        private String id;
        private String name;
        /**
         * Typed ArrayList rather than List, so setSub accepts only an ArrayList, and another List
         * must be wrapped, as new ArrayList<>(list), before it is passed in.
         */
        private ArrayList<SubjectBean> sub;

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

        public ArrayList<SubjectBean> getSub() {
            return sub;
        }

        public void setSub(ArrayList<SubjectBean> sub) {
            this.sub = sub;
        }

        public static class SubjectBean {
            private String id;
            private String name;
            private ArrayList<VersionBean> sub;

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

            public ArrayList<VersionBean> getSub() {
                return sub;
            }

            public void setSub(ArrayList<VersionBean> sub) {
                this.sub = sub;
            }

            public static class VersionBean {
                private String id;
                private String name;
                private ArrayList<GradeBean> sub;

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

                public ArrayList<GradeBean> getSub() {
                    return sub;
                }

                public void setSub(ArrayList<GradeBean> sub) {
                    this.sub = sub;
                }

                public static class GradeBean {
                    /**
                     * Grades are the leaves, with an id and a name but no sub list; the path stage
                     * 0, subject 1, version 0, grade 2 is read as
                     * getData().get(0).getSub().get(1).getSub().get(0).getSub().get(2).
                     */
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
