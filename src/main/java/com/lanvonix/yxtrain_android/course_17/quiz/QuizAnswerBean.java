package com.lanvonix.yxtrain_android.course_17.quiz;

import java.util.List;

/**
 * Reply of /quiz/submitUserQuizes: how many answers were right out of how many, per question
 * whether it was right (in question order), and the wrong-attempt count against its maximum.
 */
public class QuizAnswerBean {
    private String code;
    private int correctnum;
    private int totalnum;
    private int quizWrongTimes;
    private int maxQuizWrongTimes;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public int getCorrectnum() {
        return correctnum;
    }

    public int getTotalnum() {
        return totalnum;
    }

    public int getQuizWrongTimes() {
        return quizWrongTimes;
    }

    public int getMaxQuizWrongTimes() {
        return maxQuizWrongTimes;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private boolean isCorrect;

        public boolean isIsCorrect() {
            return isCorrect;
        }
    }
}
