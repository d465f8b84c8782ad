/*
 * Wraps a reply code and a list of levels. Each LevelBean pairs the received id, title and descr
 * with a checked flag that the screen can toggle. body stays null until set, so callers check it
 * before iterating.
 */
package com.lanvonix.yxtrain_android.model.bean;

import java.util.List;

/**
 * Reply of /peixun/layer/list: the levels a user can choose from.
 */
public class LevelChoiceBean {
    private String code;
    private List<LevelBean> body;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<LevelBean> getBody() {
        return body;
    }

    public void setBody(List<LevelBean> body) {
        this.body = body;
    }

    /**
     * checked starts false for every level, so nothing is selected until setChecked(true) is
     * called; no code here limits the selection to a single level.
     */
    public static class LevelBean {
        private int id;
        private String title;
        private String descr;
        private boolean checked;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescr() {
            return descr;
        }

        public void setDescr(String descr) {
            this.descr = descr;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
