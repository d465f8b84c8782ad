/*
 * Carries a reply code and a body for one homework: its own fields plus a nested detail object
 * with a title, a keyword and five name fields. The body repeats the flag and score fields of a
 * HomeworkListBean entry with the same int types, but holds its id as a String. The accessors only
 * read and write fields, with no checks or copies.
 */
package com.lanvonix.yxtrain_android.network.homework;

/**
 * Reply of /guopei/homeworkInfo: one homework with its details.
 */
public class HomeworkinfoBean {
    private String code;
    /**
     * Null until setBody; detail inside it is also null until setDetail, so getBody().getDetail()
     * needs a check at both steps.
     */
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
        /**
         * A String here, while HomeworkListBean holds id as an int; a value moves across with
         * String.valueOf one way and Integer.parseInt the other, and parseInt throws
         * NumberFormatException on null or non-digit text.
         */
        private String id;
        private String title;
        private int type;
        private String description;
        /**
         * Raw text; nothing here parses it or checks it as a date.
         */
        private String endDate;
        /**
         * Flags kept as ints with no range check; a flag never set reads 0, the same as a value of
         * 0.
         */
        private int isFinished;
        private int isMarked;
        private int ismyrec;
        private int recommend;
        private int score;
        private DetailBean detail;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public int getIsFinished() {
            return isFinished;
        }

        public void setIsFinished(int isFinished) {
            this.isFinished = isFinished;
        }

        public int getIsMarked() {
            return isMarked;
        }

        public void setIsMarked(int isMarked) {
            this.isMarked = isMarked;
        }

        public int getIsmyrec() {
            return ismyrec;
        }

        public void setIsmyrec(int ismyrec) {
            this.ismyrec = ismyrec;
        }

        public int getRecommend() {
            return recommend;
        }

        public void setRecommend(int recommend) {
            this.recommend = recommend;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public DetailBean getDetail() {
            return detail;
        }

        public void setDetail(DetailBean detail) {
            this.detail = detail;
        }

        public static class DetailBean {
            /**
             * This title is separate from the body's title; neither setter touches the other, so
             * the two can differ.
             */
            private String title;
            private String keyword;
            /**
             * These fields hold names only, with no ids beside them, unlike the id and name pairs
             * in WriteHomeworkBean and HomeworkChapterBean.
             */
            private String segmentName;
            private String studyName;
            private String versionName;
            private String gradeName;
            private String chapterName;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getKeyword() {
                return keyword;
            }

            public void setKeyword(String keyword) {
                this.keyword = keyword;
            }

            public String getSegmentName() {
                return segmentName;
            }

            public void setSegmentName(String segmentName) {
                this.segmentName = segmentName;
            }

            public String getStudyName() {
                return studyName;
            }

            public void setStudyName(String studyName) {
                this.studyName = studyName;
            }

            public String getVersionName() {
                return versionName;
            }

            public void setVersionName(String versionName) {
                this.versionName = versionName;
            }

            public String getGradeName() {
                return gradeName;
            }

            public void setGradeName(String gradeName) {
                this.gradeName = gradeName;
            }

            public String getChapterName() {
                return chapterName;
            }

            public void setChapterName(String chapterName) {
                this.chapterName = chapterName;
            }
        }
    }
}
