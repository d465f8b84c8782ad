/*
 * Models the course detail response: a status envelope with code and desc around a body that
 * describes one course, including its title, module name, source departments, score summary, quiz
 * settings and chapters, each split into fragments with several URL fields. Most values are
 * strings; source and the quiz settings are ints, so missing ones read 0. Every nested class is a
 * non-static Serializable inner class, so serializing any part also writes its chain of enclosing
 * objects, and building one by hand needs an outer instance.
 */
package com.lanvonix.yxtrain_android.network.course;

import java.io.Serializable;
import java.util.List;

public class CourseClassDetailsBean implements Serializable {

    private String desc;
    private String code;
    private String debugDesc;
    private Mbody body;
    private String BaseBeanCreateTime;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Mbody getBody() {
        return body;
    }

    public void setBody(Mbody body) {
        this.body = body;
    }

    /**
     * Declared on the outer class rather than inside Mfragments, which lists these as items; sgtnm
     * and sgdes are plain strings.
     */
    public class ChapterProducers implements Serializable {
        public String sgtnm;
        public String sgdes;
    }

    /**
     * Fields are private and reached through the accessors below, except four package-private ints
     * that classes in this package can also touch directly.
     */
    public class Mbody implements Serializable {
        private String c;
        private String ac;
        private String p;
        private String rc;
        private String mxt;
        private String module_name;
        private String course_title;
        private String i;
        /**
         * getChapters returns this list itself, not a copy, so edits made through it change the
         * bean.
         */
        private List<Mchapters> chapters;
        private List<Producers> mti; //课程来源部门
        private Score score;
        private String vhead;
        private String vheadUrl;
        /**
         * Unlike most fields here, source is an int and reads 0 when never set.
         */
        private int source;
        /**
         * Package-private, like courseschememode, openquiztime and quiznum, so code in this
         * package can bypass the getter.
         */
        int userquizstatus; //判断是否需要做答题  判断quiznum与userquizstatus
        private int forcequizcorrect; //参加考试是否需要全部答对
        private String t;
        private String tc;
        private String md5;

        private String BaseBeanCreateTime;
        int courseschememode;
        int openquiztime;
        int quiznum;	 //当前章节答对的题目数量

        public int getCourseschememode() {
            return courseschememode;
        }

        public void setCourseschememode(int courseschememode) {
            this.courseschememode = courseschememode;
        }

        public int getOpenquiztime() {
            return openquiztime;
        }

        public void setOpenquiztime(int openquiztime) {
            this.openquiztime = openquiztime;
        }

        /**
         * Returns 0 both for an explicit 0 and for a value that was never set, since the field is
         * a primitive int.
         */
        public int getUserquizstatus() {
            return userquizstatus;
        }

        public void setUserquizstatus(int userquizstatus) {
            this.userquizstatus = userquizstatus;
        }

        public int getQuiznum() {
            return quiznum;
        }

        public void setQuiznum(int quiznum) {
            this.quiznum = quiznum;
        }

        public String getVheadUrl() {
            return vheadUrl;
        }

        public void setVheadUrl(String vheadUrl) {
            this.vheadUrl = vheadUrl;
        }

        public String getVhead() {
            return vhead;
        }

        public void setVhead(String vhead) {
            this.vhead = vhead;
        }

        public Score getScore() {
            return score;
        }

        public void setScore(Score score) {
            this.score = score;
        }

        /**
         * Returns the stored list itself, or null when none was set.
         */
        public List<Producers> getMti() {
            return mti;
        }

        public void setMti(List<Producers> mti) {
            this.mti = mti;
        }

        public List<Mchapters> getChapters() {
            return chapters;
        }

        public void setChapters(List<Mchapters> chapters) {
            this.chapters = chapters;
        }

        public String getCourse_title() {
            return course_title;
        }


        public String getAc() {
            return ac;
        }

        public void setAc(String ac) {
            this.ac = ac;
        }

        public String getC() {
            return c;
        }

        public void setC(String c) {
            this.c = c;
        }

        public void setCourse_title(String course_title) {
            this.course_title = course_title;
        }

        public String getRc() {
            return rc;
        }



        public void setRc(String rc) {
            this.rc = rc;
        }

        public String getP() {
            return p;
        }

        public void setP(String p) {
            this.p = p;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public String getT() {
            return t;
        }

        public void setT(String t) {
            this.t = t;
        }

        public String getTc() {
            return tc;
        }

        public void setTc(String tc) {
            this.tc = tc;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public String getI() {
            return i;
        }

        public void setI(String i) {
            this.i = i;
        }


        /**
         * Reads 0 when the response left the value out, the same as an explicit 0.
         */
        public int getForcequizcorrect() {
            return forcequizcorrect;
        }

        public void setForcequizcorrect(int forcequizcorrect) {
            this.forcequizcorrect = forcequizcorrect;
        }

        public String getModule_name() {
            return module_name;
        }

        public void setModule_name(String module_name) {
            this.module_name = module_name;
        }

        public String getMxt() {
            return mxt;
        }

        public void setMxt(String mxt) {
            this.mxt = mxt;
        }

        /**
         * A chapter groups its fragments; this chapter_name and the one in each fragment are
         * separate fields, both kept as received.
         */
        public class Mchapters implements Serializable {
            public String chapter_name;
            public String BaseBeanCreateTime;
            public List<Mfragments> fragments;

            /**
             * lurl, surl, murl and url are four independent strings, and duration and record are
             * strings as well; nothing in this class chooses among the URLs or parses the values.
             */
            public class Mfragments implements Serializable {
                public String chapter_name;
                public String type;
                public String lurl;
                public String surl;
                public String murl;
                public String duration;
                public String record;
                public String sgqz;
                public String url;
                public List<ChapterProducers> items; //视频课程来源部门

                public String BaseBeanCreateTime;

            }

        }

        /**
         * Entry of the mti list: two strings, cti and ctn, read and written as public fields with
         * no accessors.
         */
        public class Producers implements Serializable {
            public String cti;
            public String ctn;
        }

        /**
         * avr, count and self are strings, so a caller doing arithmetic must parse them and handle
         * null or non-numeric text first.
         */
        public class Score implements Serializable {
            private String avr;
            private String count;
            private String self;

            public String getAvr() {
                return avr;
            }

            public void setAvr(String avr) {
                this.avr = avr;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public String getSelf() {
                return self;
            }

            public void setSelf(String self) {
                this.self = self;
            }

        }

    }


}
