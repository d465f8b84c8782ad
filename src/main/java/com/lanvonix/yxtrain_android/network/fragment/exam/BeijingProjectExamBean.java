/*
 * Holds the values of a score response in three levels: top-level totals, rank and flags; a bonus
 * breakdown in BounsVoBean; and a list of ExamineVoListBean groups, each with its own list of
 * ToolExamineVoListBean entries. Data only moves in through setters and out through getters, with
 * no checks or derived values, so each field reads back exactly what was last set, or the Java
 * default if nothing was. The nested classes are static, so a group or tool entry can be built and
 * used without an enclosing response object. The same kind of value uses different numeric types
 * at different levels (int, float, double), so precision depends on which level a caller reads.
 */
package com.lanvonix.yxtrain_android.network.fragment.exam;

import com.lanvonix.yxtrain_android.net.response.YXBaseResponse;

import java.util.List;

/**
 * Extends YXBaseResponse, so an instance can be passed wherever that response type is expected;
 * the fields below are declared here in addition to whatever the base type holds.
 */
public class BeijingProjectExamBean extends YXBaseResponse {

    /**
     * code : 0
     * desc : 成功
     * bounsdaily : 50
     * bounsdailylimit : 50
     * pofficial : 20
     * isNewPlatform : 1
     * punofficial : 0
     * ptotalscore : 179.15
     * isContainsTeacher : false
     * level : 3
     * w : 1556877353
     * bounsVo : {"bouns1":0,"bouns2":0,"bouns3":NaN,"bounsscore":50,"joinActive":0,"uploadRes":0,"tuiyouEdResource":0,"downloadEdRes":0,"timeCourse":8,"tuiyouEdHomework":0,"joinAnswering":0,"publishHomework":0,"publishBlog":3,"publishWenda":0,"comment":2,"followUser":8,"commentEd":20,"bounstotal":100,"mark":0}
     * applystatus : 0
     * userGetScore : 34.050000190734863
     * uRank : 3.48%
     * examineVoList : [{"name":"国培提升","totalscore":96.6,"isfinish":1,"id":10,"toolExamineVoList":[{"name":"单元作业","totalscore":2,"userscore":0,"requireid":0,"homeworkid":0,"finishnum":0,"courseVoList":[],"totalCredit":4,"totalHasCredit":0,"totalnum":0,"toolid":1},{"name":"我的研讨","totalscore":96,"userscore":0,"requireid":0,"homeworkid":0,"finishnum":0,"courseVoList":[],"totalCredit":16,"totalHasCredit":0,"totalnum":0,"toolid":2},{"name":"我的小组","totalscore":3,"userscore":0,"requireid":0,"homeworkid":0,"finishnum":0,"courseVoList":[],"totalCredit":3,"totalHasCredit":0,"totalnum":0,"toolid":3},{"name":"典型案例","totalscore":1,"userscore":0,"requireid":0,"homeworkid":0,"finishnum":0,"courseVoList":[],"totalCredit":1,"totalHasCredit":0,"totalnum":0,"toolid":4},{"name":"案例点评","totalscore":20,"userscore":0,"requireid":0,"homeworkid":0,"finishnum":0,"courseVoList":[],"totalCredit":20,"totalHasCredit":0,"totalnum":0,"toolid":5},{"name":"问答","totalscore":5,"userscore":0,"requireid":0,"homeworkid":0,"finishnum":0,"courseVoList":[],"totalCredit":5,"totalHasCredit":0,"totalnum":0,"toolid":6},{"name":"活页","totalscore":4,"userscore":0,"requireid":0,"homeworkid":0,"finishnum":0,"courseVoList":[],"totalCredit":4,"totalHasCredit":0,"totalnum":0,"toolid":7},{"name":"资源库","totalscore":12,"userscore":0,"requireid":0,"homeworkid":0,"finishnum":0,"courseVoList":[],"totalCredit":12,"totalHasCredit":0,"totalnum":0,"toolid":8},{"name":"活动","totalscore":38,"userscore":0,"requireid":0,"homeworkid":0,"finishnum":0,"courseVoList":[],"totalCredit":38,"totalHasCredit":0,"totalnum":0,"toolid":9},{"name":"空中课堂","totalscore":0,"userscore":0,"requireid":0,"homeworkid":0,"finishnum":0,"courseVoList":[],"totalCredit":0,"totalHasCredit":0,"totalnum":0,"toolid":29}]},{"name":"专家活动掌上直播","totalscore":1,"userscore":0,"isfinish":0,"id":2,"toolExamineVoList":[{"name":"专家活动掌上直播","totalscore":1,"userscore":0,"requireid":0,"homeworkid":0,"finishnum":0,"courseVoList":[],"totalCredit":0,"totalHasCredit":0,"totalnum":0,"toolid":31}]},{"toolExamineVoList":[{"toolid":33,"totalCredit":0,"totalHasCredit":0,"name":"网络研修社区","totalnum":0,"totalscore":0,"userscore":0,"finishnum":0,"homeworkid":0,"requireid":0,"courseVoList":[]}],"name":"网络研修社区","totalscore":0,"isfinish":false,"id":6},{"toolExamineVoList":[{"toolid":0,"totalCredit":0,"totalHasCredit":0,"name":"已结业","totalnum":0,"totalscore":0,"userscore":0,"finishnum":0,"homeworkid":0,"requireid":0,"courseVoList":null}],"name":"已结业","totalscore":0,"isfinish":false,"id":5},{"toolExamineVoList":[{"toolid":0,"totalCredit":0,"totalHasCredit":0,"name":"90%","totalnum":0,"totalscore":0,"userscore":0,"finishnum":0,"homeworkid":0,"requireid":0,"courseVoList":null},{"toolid":0,"totalCredit":0,"totalHasCredit":0,"name":"95%","totalnum":0,"totalscore":0,"userscore":0,"finishnum":0,"homeworkid":0,"requireid":0,"courseVoList":null},{"toolid":0,"totalCredit":0,"totalHasCredit":0,"name":"成绩明细","totalnum":0,"totalscore":0,"userscore":0,"finishnum":0,"homeworkid":0,"requireid":0,"courseVoList":null}],"name":"成绩明细","totalscore":0,"isfinish":false,"id":4},{"toolExamineVoList":[{"toolid":32,"totalCredit":0,"totalHasCredit":0,"name":"送教送培","totalnum":0,"totalscore":5,"userscore":5,"finishnum":0,"homeworkid":0,"requireid":0,"courseVoList":[]}],"name":"送教送培","totalscore":5,"isfinish":false,"id":3}]
     */

    private int bounsdaily;
    /**
     * Free text that nothing in this class reads or checks; like every object field here it is
     * null until set.
     */
    private String debugDesc;
    /**
     * Held as a String, so the sample code 0 compares as the text "0", not as a number; callers
     * must compare with equals rather than ==.
     */
    private String code;
    /**
     * Primitive fields such as this one default to 0 (or false), so a value never set reads the
     * same as a real 0; sample level is 3.
     */
    private int level;
    private int pofficial;
    /**
     * A float keeps about seven significant digits, which covers the sample 179.15; it is stored
     * as the nearest float and reads back as 179.15.
     */
    private float ptotalscore;
    /**
     * Not present in the sample response, so it stays null unless something calls setUserName.
     */
    private String userName;
    /**
     * Defaults to false, so an unset value and a real false (as in the sample) cannot be told
     * apart.
     */
    private boolean isContainsTeacher;
    /**
     * Held as an int flag rather than a boolean; the sample value is 1, and an unset value reads
     * 0.
     */
    private int isNewPlatform;
    /**
     * Kept as text with its percent sign, for example "3.48%", so numeric use needs the sign
     * removed before parsing to 3.48.
     */
    private String uRank;
    /**
     * The sample 1556877353 fits in an int, whose maximum is 2147483647; the value is stored
     * without any conversion.
     */
    private int w;
    /**
     * Null until set; callers must check it before reading any bonus counter through getBounsVo().
     */
    private BounsVoBean bounsVo;
    private int applystatus;
    /**
     * Stored independently of bounsdaily; in the sample both are 50, but nothing here compares or
     * caps one by the other.
     */
    private int bounsdailylimit;
    /**
     * The sample 34.050000190734863 has more digits than a float holds, so it is kept as the
     * nearest float and reads back as about 34.05.
     */
    private float userGetScore;
    private int punofficial;
    private String desc;
    /**
     * Null until set; each entry is one examination group, in the order given to setExamineVoList.
     */
    private List<ExamineVoListBean> examineVoList;

    public int getBounsdaily() {
        return bounsdaily;
    }

    public void setBounsdaily(int bounsdaily) {
        this.bounsdaily = bounsdaily;
    }

    public String getDebugDesc() {
        return debugDesc;
    }

    public void setDebugDesc(String debugDesc) {
        this.debugDesc = debugDesc;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getPofficial() {
        return pofficial;
    }

    public void setPofficial(int pofficial) {
        this.pofficial = pofficial;
    }

    public float getPtotalscore() {
        return ptotalscore;
    }

    public void setPtotalscore(float ptotalscore) {
        this.ptotalscore = ptotalscore;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * The name is the boolean getter prefix added to the field name as it stands, so callers must
     * use isIsContainsTeacher exactly.
     */
    public boolean isIsContainsTeacher() {
        return isContainsTeacher;
    }

    public void setIsContainsTeacher(boolean isContainsTeacher) {
        this.isContainsTeacher = isContainsTeacher;
    }

    public int getIsNewPlatform() {
        return isNewPlatform;
    }

    public void setIsNewPlatform(int isNewPlatform) {
        this.isNewPlatform = isNewPlatform;
    }

    /**
     * Returns the rank text unchanged, including any percent sign.
     */
    public String getURank() {
        return uRank;
    }

    public void setURank(String uRank) {
        this.uRank = uRank;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public BounsVoBean getBounsVo() {
        return bounsVo;
    }

    public void setBounsVo(BounsVoBean bounsVo) {
        this.bounsVo = bounsVo;
    }

    public int getApplystatus() {
        return applystatus;
    }

    public void setApplystatus(int applystatus) {
        this.applystatus = applystatus;
    }

    public int getBounsdailylimit() {
        return bounsdailylimit;
    }

    public void setBounsdailylimit(int bounsdailylimit) {
        this.bounsdailylimit = bounsdailylimit;
    }

    public float getUserGetScore() {
        return userGetScore;
    }

    public void setUserGetScore(float userGetScore) {
        this.userGetScore = userGetScore;
    }

    public int getPunofficial() {
        return punofficial;
    }

    public void setPunofficial(int punofficial) {
        this.punofficial = punofficial;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this bean.
     */
    public List<ExamineVoListBean> getExamineVoList() {
        return examineVoList;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list also show
     * through getExamineVoList.
     */
    public void setExamineVoList(List<ExamineVoListBean> examineVoList) {
        this.examineVoList = examineVoList;
    }

    /**
     * Static nested holder for the bonus counters; every field is an int, so each counter is a
     * whole number and reads 0 when unset.
     */
    public static class BounsVoBean {
        /**
         * bouns1 : 0
         * bouns2 : 0
         * bouns3 : NaN
         * bounsscore : 50
         * joinActive : 0
         * uploadRes : 0
         * tuiyouEdResource : 0
         * downloadEdRes : 0
         * timeCourse : 8
         * tuiyouEdHomework : 0
         * joinAnswering : 0
         * publishHomework : 0
         * publishBlog : 3
         * publishWenda : 0
         * comment : 2
         * followUser : 8
         * commentEd : 20
         * bounstotal : 100
         * mark : 0
         */

        private int bouns1;
        private int bouns2;
        private int bouns3;
        /**
         * No counter here is computed from the others; bounsscore (sample 50) and bounstotal
         * (sample 100) are each stored exactly as given.
         */
        private int bounsscore;
        private int joinActive;
        private int uploadRes;
        private int tuiyouEdResource;
        private int downloadEdRes;
        private int timeCourse;
        private int tuiyouEdHomework;
        private int joinAnswering;
        private int publishHomework;
        private int publishBlog;
        private int publishWenda;
        private int comment;
        private int followUser;
        private int commentEd;
        private int bounstotal;
        /**
         * Like the other counters, defaults to 0 when never set, which a caller cannot tell apart
         * from a real 0.
         */
        private int mark;

        public int getPublishHomework() {
            return publishHomework;
        }

        public void setPublishHomework(int publishHomework) {
            this.publishHomework = publishHomework;
        }

        public int getJoinActive() {
            return joinActive;
        }

        public void setJoinActive(int joinActive) {
            this.joinActive = joinActive;
        }

        public int getBounstotal() {
            return bounstotal;
        }

        public void setBounstotal(int bounstotal) {
            this.bounstotal = bounstotal;
        }

        public int getPublishBlog() {
            return publishBlog;
        }

        public void setPublishBlog(int publishBlog) {
            this.publishBlog = publishBlog;
        }

        public int getUploadRes() {
            return uploadRes;
        }

        public void setUploadRes(int uploadRes) {
            this.uploadRes = uploadRes;
        }

        public int getBounsscore() {
            return bounsscore;
        }

        public void setBounsscore(int bounsscore) {
            this.bounsscore = bounsscore;
        }

        public int getBouns2() {
            return bouns2;
        }

        public void setBouns2(int bouns2) {
            this.bouns2 = bouns2;
        }

        public int getDownloadEdRes() {
            return downloadEdRes;
        }

        public void setDownloadEdRes(int downloadEdRes) {
            this.downloadEdRes = downloadEdRes;
        }

        public int getBouns1() {
            return bouns1;
        }

        public void setBouns1(int bouns1) {
            this.bouns1 = bouns1;
        }

        public int getBouns3() {
            return bouns3;
        }

        public void setBouns3(int bouns3) {
            this.bouns3 = bouns3;
        }

        public int getTuiyouEdHomework() {
            return tuiyouEdHomework;
        }

        public void setTuiyouEdHomework(int tuiyouEdHomework) {
            this.tuiyouEdHomework = tuiyouEdHomework;
        }

        public int getFollowUser() {
            return followUser;
        }

        public void setFollowUser(int followUser) {
            this.followUser = followUser;
        }

        public int getComment() {
            return comment;
        }

        public void setComment(int comment) {
            this.comment = comment;
        }

        public int getTuiyouEdResource() {
            return tuiyouEdResource;
        }

        public void setTuiyouEdResource(int tuiyouEdResource) {
            this.tuiyouEdResource = tuiyouEdResource;
        }

        public int getJoinAnswering() {
            return joinAnswering;
        }

        public void setJoinAnswering(int joinAnswering) {
            this.joinAnswering = joinAnswering;
        }

        public int getPublishWenda() {
            return publishWenda;
        }

        public void setPublishWenda(int publishWenda) {
            this.publishWenda = publishWenda;
        }

        public int getCommentEd() {
            return commentEd;
        }

        public void setCommentEd(int commentEd) {
            this.commentEd = commentEd;
        }

        public int getTimeCourse() {
            return timeCourse;
        }

        public void setTimeCourse(int timeCourse) {
            this.timeCourse = timeCourse;
        }

        public int getMark() {
            return mark;
        }

        public void setMark(int mark) {
            this.mark = mark;
        }
    }

    /**
     * One examination group: a name, its score totals and finish flag, and the tool entries that
     * make it up; static, so it needs no enclosing response object.
     */
    public static class ExamineVoListBean {
        /**
         * name : 国培提升
         * totalscore : 96.6
         * isfinish : 1
         * id : 10
         * toolExamineVoList : [{"name":"单元作业","totalscore":2,"userscore":0,"requireid":0,"homeworkid":0,"finishnum":0,"courseVoList":[],"totalCredit":4,"totalHasCredit":0,"totalnum":0,"toolid":1},{"name":"我的研讨","totalscore":96,"userscore":0,"requireid":0,"homeworkid":0,"finishnum":0,"courseVoList":[],"totalCredit":16,"totalHasCredit":0,"totalnum":0,"toolid":2},{"name":"我的小组","totalscore":3,"userscore":0,"requireid":0,"homeworkid":0,"finishnum":0,"courseVoList":[],"totalCredit":3,"totalHasCredit":0,"totalnum":0,"toolid":3},{"name":"典型案例","totalscore":1,"userscore":0,"requireid":0,"homeworkid":0,"finishnum":0,"courseVoList":[],"totalCredit":1,"totalHasCredit":0,"totalnum":0,"toolid":4},{"name":"案例点评","totalscore":20,"userscore":0,"requireid":0,"homeworkid":0,"finishnum":0,"courseVoList":[],"totalCredit":20,"totalHasCredit":0,"totalnum":0,"toolid":5},{"name":"问答","totalscore":5,"userscore":0,"requireid":0,"homeworkid":0,"finishnum":0,"courseVoList":[],"totalCredit":5,"totalHasCredit":0,"totalnum":0,"toolid":6},{"name":"活页","totalscore":4,"userscore":0,"requireid":0,"homeworkid":0,"finishnum":0,"courseVoList":[],"totalCredit":4,"totalHasCredit":0,"totalnum":0,"toolid":7},{"name":"资源库","totalscore":12,"userscore":0,"requireid":0,"homeworkid":0,"finishnum":0,"courseVoList":[],"totalCredit":12,"totalHasCredit":0,"totalnum":0,"toolid":8},{"name":"活动","totalscore":38,"userscore":0,"requireid":0,"homeworkid":0,"finishnum":0,"courseVoList":[],"totalCredit":38,"totalHasCredit":0,"totalnum":0,"toolid":9},{"name":"空中课堂","totalscore":0,"userscore":0,"requireid":0,"homeworkid":0,"finishnum":0,"courseVoList":[],"totalCredit":0,"totalHasCredit":0,"totalnum":0,"toolid":29}]
         */

        private String name;
        /**
         * Held as a float, which keeps a fractional total such as the sample 96.6 as the nearest
         * float.
         */
        private float totalscore;
        /**
         * Held as an int flag; the sample shows 1 for the first group and 0 for the second, and an
         * unset value reads 0.
         */
        private int isfinish;
        private int id;
        /**
         * Absent from the first sample group, in which case it stays 0.0f.
         */
        private float userscore;
        /**
         * Null until set; holds the tool-level entries for this group, such as the ten entries of
         * the first sample group.
         */
        private List<ToolExamineVoListBean> toolExamineVoList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public float getTotalscore() {
            return totalscore;
        }

        /**
         * Takes an int that widens into the float field, so values set this way are whole numbers;
         * passing 96 stores 96.0f.
         */
        public void setTotalscore(int totalscore) {
            this.totalscore = totalscore;
        }

        public float getUserscore() {
            return userscore;
        }

        /**
         * Same widening as setTotalscore: an int argument such as 5 is stored as 5.0f.
         */
        public void setUserscore(int userscore) {
            this.userscore = userscore;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIsfinish() {
            return isfinish;
        }

        public void setIsfinish(int isfinish) {
            this.isfinish = isfinish;
        }

        /**
         * Returns the stored list itself, which may be null if never set; changes through it
         * affect this group.
         */
        public List<ToolExamineVoListBean> getToolExamineVoList() {
            return toolExamineVoList;
        }

        public void setToolExamineVoList(List<ToolExamineVoListBean> toolExamineVoList) {
            this.toolExamineVoList = toolExamineVoList;
        }

        /**
         * One tool entry inside a group, with score, credit and count fields of mixed numeric
         * types; static, so it can be created without an enclosing group.
         */
        public static class ToolExamineVoListBean {
            /**
             * name : 单元作业
             * totalscore : 2.0
             * userscore : 0
             * requireid : 0
             * homeworkid : 0
             * finishnum : 0
             * courseVoList : []
             * totalCredit : 4.0
             * totalHasCredit : 0.0
             * totalnum : 0
             * toolid : 1
             */

            private String name;
            /**
             * Held as a double while the group-level totalscore is a float, so copying a tool
             * value into a group needs an explicit cast and may lose precision.
             */
            private double totalscore;
            /**
             * An int here, although the group-level userscore is a float; a fractional score
             * cannot be held at this level.
             */
            private int userscore;
            private int requireid;
            private int homeworkid;
            private int finishnum;
            /**
             * A double, while totalHasCredit beside it is a float; the sample pair is 4.0 and 0.0.
             */
            private double totalCredit;
            private float totalHasCredit;
            private int totalnum;
            private int toolid;
            /**
             * The wildcard type means elements can only be read as Object; the sample shows both
             * an empty list and null, so callers must handle both.
             */
            private List<?> courseVoList;

            public int getToolid() {
                return toolid;
            }

            public void setToolid(int toolid) {
                this.toolid = toolid;
            }

            public int getTotalnum() {
                return totalnum;
            }

            public void setTotalnum(int totalnum) {
                this.totalnum = totalnum;
            }

            public double getTotalCredit() {
                return totalCredit;
            }

            public void setTotalCredit(double totalCredit) {
                this.totalCredit = totalCredit;
            }

            public float getTotalHasCredit() {
                return totalHasCredit;
            }

            public void setTotalHasCredit(float totalHasCredit) {
                this.totalHasCredit = totalHasCredit;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public double getTotalscore() {
                return totalscore;
            }

            public void setTotalscore(double totalscore) {
                this.totalscore = totalscore;
            }

            public int getHomeworkid() {
                return homeworkid;
            }

            public void setHomeworkid(int homeworkid) {
                this.homeworkid = homeworkid;
            }

            public int getRequireid() {
                return requireid;
            }

            public void setRequireid(int requireid) {
                this.requireid = requireid;
            }

            public int getUserscore() {
                return userscore;
            }

            public void setUserscore(int userscore) {
                this.userscore = userscore;
            }

            public int getFinishnum() {
                return finishnum;
            }

            public void setFinishnum(int finishnum) {
                this.finishnum = finishnum;
            }

            /**
             * May return null or an empty list, as in the sample entries; check for null before
             * iterating.
             */
            public List<?> getCourseVoList() {
                return courseVoList;
            }

            /**
             * Accepts a list of any element type, and stores the reference itself rather than a
             * copy.
             */
            public void setCourseVoList(List<?> courseVoList) {
                this.courseVoList = courseVoList;
            }
        }
    }
}
