/*
 * Holds the reply to a member learning-info request as a tree of plain data objects with no logic
 * of their own. The top level carries a user block, an examine block and a bouns block, plus a
 * debug String and three ints. The examine block holds a list of process stages, and each stage
 * has a list of tool items that can nest further tool items. Every getter returns its field
 * exactly as stored and every setter replaces it, so nothing is validated, converted or copied.
 * Unset ints read as 0 and unset objects, Strings and lists read as null, so callers must check
 * for null before walking down the tree.
 */
package com.lanvonix.yxtrainMaster_android.learningStatistics.net;

import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseResponse;

import java.util.List;

public class MemberLearningInfoResponse extends MasterBaseResponse {

    /**
     * Null until set, so any read of user fields such as getUser().getUserName() throws
     * NullPointerException unless this is checked first.
     */
    private UserBean user;
    /**
     * Null until set; it is the only route to the process stages and their tool items, so an
     * absent examine block means no stage data at all.
     */
    private ExamineBean examine;
    /**
     * Null until set; it is independent of user and examine, and nothing in this class links the
     * bouns figures to exam scores.
     */
    private BounsBean bouns;
    private String debugDesc;
    /**
     * These three ints default to 0 when never set, so a reading of 0 cannot tell a real zero from
     * a value that was never supplied.
     */
    private int examway;
    private int projectid;
    private int role;

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getDebugDesc() {
        return debugDesc;
    }

    public void setDebugDesc(String debugDesc) {
        this.debugDesc = debugDesc;
    }

    public BounsBean getBouns() {
        return bouns;
    }

    public void setBouns(BounsBean bouns) {
        this.bouns = bouns;
    }

    public ExamineBean getExamine() {
        return examine;
    }

    public void setExamine(ExamineBean examine) {
        this.examine = examine;
    }

    public int getExamway() {
        return examway;
    }

    public void setExamway(int examway) {
        this.examway = examway;
    }

    public int getProjectid() {
        return projectid;
    }

    public void setProjectid(int projectid) {
        this.projectid = projectid;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Static nested class, so it can be created and filled on its own without any
     * MemberLearningInfoResponse instance; it holds String, int and boolean fields and no
     * reference back to the enclosing response.
     */
    public static class UserBean {

        private String userId;
        private String mobile;
        private String userName;
        /**
         * Flag-like values such as isInfoConfirm, isCurrRole and assiststatus are plain ints; no
         * range is checked, so any int, including negatives, can be stored and read back
         * unchanged.
         */
        private int isInfoConfirm;
        private String school;
        private int study;
        private int isCurrRole;
        private String studyName;
        private String stageName;
        private String segment;
        private int assiststatus;
        /**
         * The only boolean in this block; it defaults to false, while the int flags around it
         * default to 0.
         */
        private boolean containsTeacher;
        /**
         * A single String rather than a list, so any splitting into separate parts is left to the
         * code that reads it; it is null when unset.
         */
        private String roles;
        private String headImg;

        /**
         * study is an int and studyName a separate String; they are set independently and nothing
         * here keeps them consistent with each other.
         */
        public int getStudy() {
            return study;
        }

        public void setStudy(int study) {
            this.study = study;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getStudyName() {
            return studyName;
        }

        public void setStudyName(String studyName) {
            this.studyName = studyName;
        }

        public String getRoles() {
            return roles;
        }

        public void setRoles(String roles) {
            this.roles = roles;
        }

        public int getIsInfoConfirm() {
            return isInfoConfirm;
        }

        public void setIsInfoConfirm(int isInfoConfirm) {
            this.isInfoConfirm = isInfoConfirm;
        }

        public int getIsCurrRole() {
            return isCurrRole;
        }

        public void setIsCurrRole(int isCurrRole) {
            this.isCurrRole = isCurrRole;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getStageName() {
            return stageName;
        }

        public void setStageName(String stageName) {
            this.stageName = stageName;
        }

        public boolean isContainsTeacher() {
            return containsTeacher;
        }

        public void setContainsTeacher(boolean containsTeacher) {
            this.containsTeacher = containsTeacher;
        }

        public String getSchool() {
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public String getSegment() {
            return segment;
        }

        public void setSegment(String segment) {
            this.segment = segment;
        }

        public int getAssiststatus() {
            return assiststatus;
        }

        public void setAssiststatus(int assiststatus) {
            this.assiststatus = assiststatus;
        }
    }

    /**
     * Exam block whose score fields mix types: totalscore and quizscore are ints while
     * userGetScore is a String, so numeric use of the String needs parsing by the caller.
     */
    public static class ExamineBean {

        private String userName;
        private int totalscore;
        private int quizscore;
        /**
         * quizpass, isPass, isExamPass and isNetLearnPass are separate ints; none is derived from
         * the scores, so a caller must not assume they agree with totalscore or quizscore.
         */
        private int quizpass;

        public int getQuizpass() {
            return quizpass;
        }

        public void setQuizpass(int quizpass) {
            this.quizpass = quizpass;
        }

        public int getQuizscore() {
            return quizscore;
        }

        public void setQuizscore(int quizscore) {
            this.quizscore = quizscore;
        }

        /**
         * These fields sit after some accessors, but field position inside a Java class has no
         * effect on behaviour; they behave exactly like the fields declared above.
         */
        private int isNetLearnPass;
        /**
         * isShowQuiz and isOpenQuiz are independent ints; setting one leaves the other untouched.
         */
        private int isShowQuiz;
        private int isOpenQuiz;
        private int isPass;
        /**
         * A score kept as text; Integer.parseInt on it throws NumberFormatException if the text is
         * not a whole number, and it is null when unset.
         */
        private String userGetScore;
        private int isExamPass;
        /**
         * Stage entries in the order they were stored; null when unset, and getProcess hands back
         * this same list, so adding or removing through it changes this object.
         */
        private List<ProcessBean> process;

        public int getIsNetLearnPass() {
            return isNetLearnPass;
        }

        public void setIsNetLearnPass(int isNetLearnPass) {
            this.isNetLearnPass = isNetLearnPass;
        }

        public int getIsShowQuiz() {
            return isShowQuiz;
        }

        public void setIsShowQuiz(int isShowQuiz) {
            this.isShowQuiz = isShowQuiz;
        }

        public int getTotalscore() {
            return totalscore;
        }

        public void setTotalscore(int totalscore) {
            this.totalscore = totalscore;
        }

        public int getIsOpenQuiz() {
            return isOpenQuiz;
        }

        public void setIsOpenQuiz(int isOpenQuiz) {
            this.isOpenQuiz = isOpenQuiz;
        }

        public String getUserGetScore() {
            return userGetScore;
        }

        public void setUserGetScore(String userGetScore) {
            this.userGetScore = userGetScore;
        }

        public int getIsExamPass() {
            return isExamPass;
        }

        public void setIsExamPass(int isExamPass) {
            this.isExamPass = isExamPass;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getIsPass() {
            return isPass;
        }

        public void setIsPass(int isPass) {
            this.isPass = isPass;
        }

        public List<ProcessBean> getProcess() {
            return process;
        }

        public void setProcess(List<ProcessBean> process) {
            this.process = process;
        }

        /**
         * One stage entry; its totalscore, passscore and userscore are Strings, unlike the int
         * totalscore of ExamineBean, so comparisons between them need both sides parsed.
         */
        public static class ProcessBean {

            private String name;
            /**
             * id is an int and stageId a separate String; nothing here ties one to the other.
             */
            private int id;
            private String stageId;
            /**
             * status, ispass and isfinish are separate ints that nothing here keeps in step, so
             * each must be read on its own.
             */
            private int status;
            private int ispass;
            private String totalscore;
            /**
             * Compared as text, "75" sorts above "100" because '7' comes after '1', so a check
             * like userscore against passscore must parse both to numbers first.
             */
            private String passscore;
            private int isExistsNext;
            private String descr;
            private String userscore;
            /**
             * An int flag defaulting to 0 when unset; no range is enforced.
             */
            private int ifquestion;
            /**
             * Tool items for this stage; null when unset, so iterate only after a null check, and
             * the getter returns this same list rather than a copy.
             */
            private List<ToolExamineVoListBean> toolExamineVoList;

            public int getIfquestion() {
                return ifquestion;
            }

            public void setIfquestion(int ifquestion) {
                this.ifquestion = ifquestion;
            }

            public String getTotalscore() {
                return totalscore;
            }

            public void setTotalscore(String totalscore) {
                this.totalscore = totalscore;
            }

            public String getUserscore() {
                return userscore;
            }

            public void setUserscore(String userscore) {
                this.userscore = userscore;
            }

            /**
             * Declared between accessors like the later ExamineBean fields; its position has no
             * effect and it reads 0 when unset.
             */
            private int isfinish;

            public int getIsfinish() {
                return isfinish;
            }

            public void setIsfinish(int isfinish) {
                this.isfinish = isfinish;
            }

            public int getIspass() {
                return ispass;
            }

            public void setIspass(int ispass) {
                this.ispass = ispass;
            }

            public String getPassscore() {
                return passscore;
            }

            public void setPassscore(String passscore) {
                this.passscore = passscore;
            }

            public String getDescr() {
                return descr;
            }

            public void setDescr(String descr) {
                this.descr = descr;
            }

            public int getIsExistsNext() {
                return isExistsNext;
            }

            public void setIsExistsNext(int isExistsNext) {
                this.isExistsNext = isExistsNext;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getStageId() {
                return stageId;
            }

            public void setStageId(String stageId) {
                this.stageId = stageId;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public List<ToolExamineVoListBean> getToolExamineVoList() {
                return toolExamineVoList;
            }

            public void setToolExamineVoList(List<ToolExamineVoListBean> toolExamineVoList) {
                this.toolExamineVoList = toolExamineVoList;
            }

            /**
             * One tool item; it can hold its own list of the same type, so items form a tree of
             * any depth and code walking it must recurse and stop at null or empty child lists.
             */
            public static class ToolExamineVoListBean {

                private String name;
                private int status;
                /**
                 * totalnum and finishnum are separate counts; nothing checks that finishnum stays
                 * at or below totalnum, and finishnum / totalnum in int math gives 0 for 3 of 4
                 * and throws ArithmeticException when totalnum is 0.
                 */
                private int totalnum;
                private int isExistsNext;
                private int finishnum;
                private String totalscore;
                private String userscore;
                /**
                 * isneedmark and type are plain ints read back as stored; no set of allowed values
                 * is enforced here.
                 */
                private int isneedmark;
                private int type;
                private String toolid;
                private String passscore;
                /**
                 * Stored as received; nothing in this class sorts the item list by it, so a caller
                 * that needs that order must sort the list itself.
                 */
                private int orderno;
                /**
                 * passfinishscore and passtotalscore are text like the other score fields here and
                 * need parsing before any arithmetic.
                 */
                private String passfinishscore;
                private String passtotalscore;

                /**
                 * Returns the child list declared below as the same reference, so changes through
                 * it alter this item's subtree.
                 */
                public List<ToolExamineVoListBean> getToolExamineVoList() {
                    return toolExamineVoList;
                }

                public void setToolExamineVoList(List<ToolExamineVoListBean> toolExamineVoList) {
                    this.toolExamineVoList = toolExamineVoList;
                }

                /**
                 * Package-private unlike its sibling fields, so code in the same package can read
                 * or replace it directly as well as through the accessors; both share this one
                 * reference.
                 */
                List<ToolExamineVoListBean> toolExamineVoList;

                public String getPasstotalscore() {
                    return passtotalscore;
                }

                public void setPasstotalscore(String passtotalscore) {
                    this.passtotalscore = passtotalscore;
                }

                public int getOrderno() {
                    return orderno;
                }

                public void setOrderno(int orderno) {
                    this.orderno = orderno;
                }

                public String getTotalscore() {
                    return totalscore;
                }

                public void setTotalscore(String totalscore) {
                    this.totalscore = totalscore;
                }

                public String getUserscore() {
                    return userscore;
                }

                public void setUserscore(String userscore) {
                    this.userscore = userscore;
                }

                public int getFinishnum() {
                    return finishnum;
                }

                public void setFinishnum(int finishnum) {
                    this.finishnum = finishnum;
                }

                public int getIsneedmark() {
                    return isneedmark;
                }

                public void setIsneedmark(int isneedmark) {
                    this.isneedmark = isneedmark;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public String getPassscore() {
                    return passscore;
                }

                public void setPassscore(String passscore) {
                    this.passscore = passscore;
                }

                public String getToolid() {
                    return toolid;
                }

                public void setToolid(String toolid) {
                    this.toolid = toolid;
                }

                public String getPassfinishscore() {
                    return passfinishscore;
                }

                public void setPassfinishscore(String passfinishscore) {
                    this.passfinishscore = passfinishscore;
                }

                public int getTotalnum() {
                    return totalnum;
                }

                public void setTotalnum(int totalnum) {
                    this.totalnum = totalnum;
                }

                public int getIsExistsNext() {
                    return isExistsNext;
                }

                public void setIsExistsNext(int isExistsNext) {
                    this.isExistsNext = isExistsNext;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

            }
        }
    }

    /**
     * Bouns block: two daily ints, a flag and a nested breakdown object that is null when unset.
     */
    public static class BounsBean {

        private BounsVoBean bounsVo;
        /**
         * bounsdaily and bounsdailylimit are independent ints; nothing here caps bounsdaily at the
         * limit or checks that the limit is positive.
         */
        private int bounsdailylimit;
        private int isSchemeBouns;
        private int bounsdaily;

        public int getBounsdaily() {
            return bounsdaily;
        }

        public void setBounsdaily(int bounsdaily) {
            this.bounsdaily = bounsdaily;
        }

        public BounsVoBean getBounsVo() {
            return bounsVo;
        }

        public void setBounsVo(BounsVoBean bounsVo) {
            this.bounsVo = bounsVo;
        }

        public int getBounsdailylimit() {
            return bounsdailylimit;
        }

        public void setBounsdailylimit(int bounsdailylimit) {
            this.bounsdailylimit = bounsdailylimit;
        }

        public int getIsSchemeBouns() {
            return isSchemeBouns;
        }

        public void setIsSchemeBouns(int isSchemeBouns) {
            this.isSchemeBouns = isSchemeBouns;
        }

        /**
         * Breakdown made of int counters plus one String score; every int reads 0 when unset and
         * no counter depends on another.
         */
        public static class BounsVoBean {

            private int mark;
            private int uploadRes;
            private int downloadEdRes;
            private int publishBlog;
            private int joinAnswering;
            private int publishWenda;
            private int joinActive;
            private int commentEd;
            private int followUser;
            private int publishHomework;
            private int comment;
            private int timeCourse;
            /**
             * bouns1, bouns2 and bouns3 are three independent ints; nothing in this class sums
             * them or relates them to bounstotal.
             */
            private int bouns1;
            private int bouns2;
            private int bouns3;
            private int tuiyouEdResource;
            private int tuiyouEdHomework;
            /**
             * bounstotal, bounsneed and bounstotalscore are stored as received; none is computed
             * here from the activity counters above them.
             */
            private int bounstotal;
            private int bounsneed;
            private int bounstotalscore;
            /**
             * The only String in this block; numeric use needs parsing, unlike bounstotalscore,
             * which is already an int.
             */
            private String bounsscore;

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

            public String getBounsscore() {
                return bounsscore;
            }

            public void setBounsscore(String bounsscore) {
                this.bounsscore = bounsscore;
            }

            public int getBouns2() {
                return bouns2;
            }

            public void setBouns2(int bouns2) {
                this.bouns2 = bouns2;
            }

            public int getBounsneed() {
                return bounsneed;
            }

            public void setBounsneed(int bounsneed) {
                this.bounsneed = bounsneed;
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

            public int getBounstotalscore() {
                return bounstotalscore;
            }

            public void setBounstotalscore(int bounstotalscore) {
                this.bounstotalscore = bounstotalscore;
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

            /**
             * Read and written like every other counter here; the class has only these getter and
             * setter pairs, so any totals or checks happen outside it.
             */
            public int getMark() {
                return mark;
            }

            public void setMark(int mark) {
                this.mark = mark;
            }
        }
    }
}
