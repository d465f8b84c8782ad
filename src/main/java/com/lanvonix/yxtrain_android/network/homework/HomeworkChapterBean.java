/*
 * Carries a reply code and a two-level list: each chapter in data has an id, a name and a sub list
 * of sections, and each section has only an id and a name. The setters store the list they are
 * given and the getters return that same list, so changes made through either show through the
 * other.
 */
package com.lanvonix.yxtrain_android.network.homework;

import java.util.List;

/**
 * Reply of the chapter cascade: chapters with their sections.
 */
public class HomeworkChapterBean {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String name;
        /**
         * Null, not empty, until setSub is called, so a loop over a chapter's sections must guard
         * against null.
         */
        private List<SubBean> sub;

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

        public List<SubBean> getSub() {
            return sub;
        }

        public void setSub(List<SubBean> sub) {
            this.sub = sub;
        }

        public static class SubBean {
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
