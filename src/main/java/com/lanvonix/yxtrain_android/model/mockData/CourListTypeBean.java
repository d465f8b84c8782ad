/*
 * One filter option of the course list, nesting further options of the same type under studys and
 * a Quiz with finish and total counts. Fields are public and also reachable by getters. studys and
 * quiz have getters only, so they are filled by direct field access or by a parser. The
 * three-argument constructor sets the creation time, id and name and leaves studys and quiz null.
 */
package com.lanvonix.yxtrain_android.model.mockData;

import java.io.Serializable;
import java.util.List;

/**
 * A filter option of the course list (stage, segment, study or type), with its studies and quiz
 * counts.
 */
public class CourListTypeBean implements Serializable {
    /**
     * Public field with a capitalised name; in this class only the three-argument constructor sets
     * it.
     */
    public String BaseBeanCreateTime;
    public String id;
    public String name;
    public List<CourListTypeBean> studys;
    public Quiz quiz;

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

    public List<CourListTypeBean> getStudys() {
        return studys;
    }

    public Quiz getQuiz() {
        return quiz;
    }

    public CourListTypeBean() {
    }

    public CourListTypeBean(String BaseBeanCreateTime, String id, String name) {
        this.BaseBeanCreateTime = BaseBeanCreateTime;
        this.id = id;
        this.name = name;
    }

    /**
     * Both counts default to 0, so a total of 0 needs a check before a ratio is computed.
     */
    public static class Quiz implements Serializable {
        private int finish;
        private int total;

        public int getFinish() {
            return finish;
        }

        public void setFinish(int finish) {
            this.finish = finish;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
