/*
 * Wraps a reply code and a body with two counts, finish and total, that a caller can turn into
 * progress such as 3 of 10 done. Both default to 0, so a total of 0 has to be handled before
 * dividing.
 */
package com.lanvonix.yxtrain_android.model.bean;

/**
 * Reply of getQuizStatistics: how many quizzes of a course list are done.
 */
public class QuizStatisticBean {
    private String code;
    private BodyBean body;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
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
