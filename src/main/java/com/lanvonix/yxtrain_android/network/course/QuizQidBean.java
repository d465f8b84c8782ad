/*
 * Bundles a qid string and a current string with a whole QuizBean; all three fields are public and
 * also exposed through plain getters and setters that do no null checks.
 */
package com.lanvonix.yxtrain_android.network.course;

public class QuizQidBean {

    public String qid;
    public String current;
    public QuizBean quizBean;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public QuizBean getQuizBean() {
        return quizBean;
    }

    public void setQuizBean(QuizBean quizBean) {
        this.quizBean = quizBean;
    }
}
