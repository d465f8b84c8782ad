/*
 * Models a quiz response: a code string and a result whose questions list wraps each Question in a
 * Questions entry, with each Question carrying its answer options as Answerjson items. The result
 * also carries wrong-answer counters and their maximum, a status, correct and wrong totals and a
 * last-time string. Every nested class is a non-static inner class, so instances made outside
 * parsing need an enclosing object, as in quizBean.new QuizContentBean().
 */
package com.lanvonix.yxtrain_android.network.course;

import java.util.List;

public class QuizBean {

    public String code;

    /**
     * result has no getter or setter, so callers read and assign the public field directly.
     */
    public QuizContentBean result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Counters are primitive ints, so any absent from the response read as 0, and callers cannot
     * tell a missing value from a real 0.
     */
    public class QuizContentBean {

        /**
         * Holds Questions wrappers, not Question objects; reach each question through
         * getQuestion().
         */
        private List<Questions> questions;
        int quizWrongTimes; //当前章节答错的题目数量
        /**
         * Only stored here; nothing in this class compares it with quizWrongTimes.
         */
        int maxQuizWrongTimes;
        int status;
        int correctnum;
        int wrongnum;
        /**
         * Kept as the raw string from the response; no parsing into a time happens here.
         */
        String lasttime;

        public void setQuestions(List<Questions> questions) {
            this.questions = questions;
        }

        public List<Questions> getQuestions() {
            return questions;
        }

        public int getQuizWrongTimes() {
            return quizWrongTimes;
        }

        public void setQuizWrongTimes(int quizWrongTimes) {
            this.quizWrongTimes = quizWrongTimes;
        }

        public int getMaxQuizWrongTimes() {
            return maxQuizWrongTimes;
        }

        public void setMaxQuizWrongTimes(int maxQuizWrongTimes) {
            this.maxQuizWrongTimes = maxQuizWrongTimes;
        }
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
        public int getCorrectnum() {
            return correctnum;
        }

        public void setCorrectnum(int correctnum) {
            this.correctnum = correctnum;
        }

        public int getWrongnum() {
            return wrongnum;
        }

        public void setWrongnum(int wrongnum) {
            this.wrongnum = wrongnum;
        }
        public String getLasttime() {
            return lasttime;
        }

        public void setLasttime(String lasttime) {
            this.lasttime = lasttime;
        }

        /**
         * One answer option of a question: its content text plus the ints ischoice and no, with
         * plain accessors and no checks.
         */
        public class Answerjson {
            private String content;
            private int ischoice;
            private int no;

            public void setContent(String content) {
                this.content = content;
            }

            public String getContent() {
                return content;
            }

            public void setIschoice(int ischoice) {
                this.ischoice = ischoice;
            }

            public int getIschoice() {
                return ischoice;
            }

            public void setNo(int no) {
                this.no = no;
            }

            public int getNo() {
                return no;
            }
        }

        /**
         * A single question: id and qId are separate ints, title is its text and types is an int
         * not interpreted here; answerJson lists its options.
         */
        public class Question {
            private int id;
            private int qId;
            private String title;
            private int types;
            private List<Answerjson> answerJson;

            public List<Answerjson> getAnswerJson() {
                return answerJson;
            }

            public void setAnswerJson(List<Answerjson>answerJson) {
                this.answerJson = answerJson;
            }

            public int getqId() {
                return qId;
            }

            public void setqId(int qId) {
                this.qId = qId;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTitle() {
                return title;
            }

            public void setTypes(int types) {
                this.types = types;
            }

            public int getTypes() {
                return types;
            }
        }

        /**
         * Wrapper entry in the questions list; the wrapped Question is exposed through getQuestion
         * and setQuestion.
         */
        public class Questions {
            private int quesAnswerCount;
            private Question question;


            public void setQuestion(Question question) {
                this.question = question;
            }

            public Question getQuestion() {
                return question;
            }


        }
    }
}
