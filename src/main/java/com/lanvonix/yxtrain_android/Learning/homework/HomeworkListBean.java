/*
 * Holds the result of the homework list request as plain fields with getters and setters and no
 * logic of its own: a result code, several int flags about the stage, a list of SchemeBeanX pairs
 * and a list of HomeworksBean items. HomeworkListFragment receives it in its HttpCallback, accepts
 * it only when getCode equals "0", and then passes the whole bean to its adapter.
 * HomeworkSchemeViewHolder reads one SchemeBeanX to draw a count and a progress bar. The fragment
 * turns a tapped HomeworksBean into Intent extras for the detail activity. Unset int and double
 * fields read as 0, and unset String and List fields read as null.
 */
package com.lanvonix.yxtrain_android.Learning.homework;

import java.util.List;

/**
 * The nested classes are static, so a SchemeBeanX or HomeworksBean can be cast, passed in a store
 * event or bound to a view holder without any outer HomeworkListBean.
 */
public class HomeworkListBean {

    /**
     * Kept as text; HomeworkListFragment compares it with "0" through TextUtils.equals, so "0"
     * loads the adapter while any other value, null included, shows the resource error view
     * instead.
     */
    private String code;
    private String debugDesc;
    private int stageStatus;
    private int stageType;
    private int themeid;
    private int isExistsContent;
    private String desc;
    private int isfinish;
    private int isAllowMyRecHomework;
    private String descr;
    private int layerid;
    private int hasRecmmend;
    private int hasHpHomework;
    private int isAllowCancelMyRecHomework;
    /**
     * Each element pairs a SchemeBean with a ProcessBean; HomeworkSchemeViewHolder.setModel casts
     * its model to this element type.
     */
    private List<SchemeBeanX> scheme;
    /**
     * Homework items; the one reported by a tap reaches handleHomeworkListClick, where its type
     * decides which extras the detail activity gets.
     */
    private List<HomeworksBean> homeworks;

    public int getStageStatus() {
        return stageStatus;
    }

    public void setStageStatus(int stageStatus) {
        this.stageStatus = stageStatus;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDebugDesc() {
        return debugDesc;
    }

    public void setDebugDesc(String debugDesc) {
        this.debugDesc = debugDesc;
    }

    public int getStageType() {
        return stageType;
    }

    public void setStageType(int stageType) {
        this.stageType = stageType;
    }

    public int getThemeid() {
        return themeid;
    }

    public void setThemeid(int themeid) {
        this.themeid = themeid;
    }

    public int getIsExistsContent() {
        return isExistsContent;
    }

    public void setIsExistsContent(int isExistsContent) {
        this.isExistsContent = isExistsContent;
    }

    public int getIsfinish() {
        return isfinish;
    }

    public void setIsfinish(int isfinish) {
        this.isfinish = isfinish;
    }

    public int getIsAllowMyRecHomework() {
        return isAllowMyRecHomework;
    }

    public void setIsAllowMyRecHomework(int isAllowMyRecHomework) {
        this.isAllowMyRecHomework = isAllowMyRecHomework;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public int getLayerid() {
        return layerid;
    }

    public void setLayerid(int layerid) {
        this.layerid = layerid;
    }

    public int getHasRecmmend() {
        return hasRecmmend;
    }

    public void setHasRecmmend(int hasRecmmend) {
        this.hasRecmmend = hasRecmmend;
    }

    public int getHasHpHomework() {
        return hasHpHomework;
    }

    public void setHasHpHomework(int hasHpHomework) {
        this.hasHpHomework = hasHpHomework;
    }

    public int getIsAllowCancelMyRecHomework() {
        return isAllowCancelMyRecHomework;
    }

    public void setIsAllowCancelMyRecHomework(int isAllowCancelMyRecHomework) {
        this.isAllowCancelMyRecHomework = isAllowCancelMyRecHomework;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns the stored list reference itself, so changes made through it change this bean; null
     * until set.
     */
    public List<SchemeBeanX> getScheme() {
        return scheme;
    }

    public void setScheme(List<SchemeBeanX> scheme) {
        this.scheme = scheme;
    }

    /**
     * Like getScheme, this is the stored reference, or null if no list was set.
     */
    public List<HomeworksBean> getHomeworks() {
        return homeworks;
    }

    public void setHomeworks(List<HomeworksBean> homeworks) {
        this.homeworks = homeworks;
    }

    /**
     * HomeworkSchemeViewHolder draws nothing unless both halves are non-null, and then divides
     * process.userfinishnum by scheme.finishnum to get the bar's percentage.
     */
    public static class SchemeBeanX {

        private ProcessBean process;
        private SchemeBean scheme;

        public ProcessBean getProcess() {
            return process;
        }

        public void setProcess(ProcessBean process) {
            this.process = process;
        }

        public SchemeBean getScheme() {
            return scheme;
        }

        public void setScheme(SchemeBean scheme) {
            this.scheme = scheme;
        }

        /**
         * HomeworkSchemeViewHolder reads only userfinishnum from here: it is printed before the
         * slash and is the numerator of the progress percentage, e.g. 3 with a finishnum of 4
         * gives 75.
         */
        public static class ProcessBean {

            private int userfinishnum;
            private double userfinishscore;
            private double userpassscore;
            private int ispass;

            public int getUserfinishnum() {
                return userfinishnum;
            }

            public void setUserfinishnum(int userfinishnum) {
                this.userfinishnum = userfinishnum;
            }

            public double getUserfinishscore() {
                return userfinishscore;
            }

            public void setUserfinishscore(double userfinishscore) {
                this.userfinishscore = userfinishscore;
            }

            public double getUserpassscore() {
                return userpassscore;
            }

            public void setUserpassscore(double userpassscore) {
                this.userpassscore = userpassscore;
            }

            public int getIspass() {
                return ispass;
            }

            public void setIspass(int ispass) {
                this.ispass = ispass;
            }
        }

        /**
         * HomeworkSchemeViewHolder reads finishnum, which is printed after a slash and used as the
         * divisor (a finishnum of 0 makes the bar show 100). It also reads toolid, which picks the
         * hint text from the pairs 219/319, 208/308, 203/303, 216/316 and 205/305.
         */
        public static class SchemeBean {

            private int toolid;
            private int finishnum;
            private int finishscore;
            private int passfinishscore;
            private int type;
            private int passscore;

            public int getToolid() {
                return toolid;
            }

            public void setToolid(int toolid) {
                this.toolid = toolid;
            }

            public int getPassfinishscore() {
                return passfinishscore;
            }

            public void setPassfinishscore(int passfinishscore) {
                this.passfinishscore = passfinishscore;
            }

            public int getFinishscore() {
                return finishscore;
            }

            public void setFinishscore(int finishscore) {
                this.finishscore = finishscore;
            }

            public int getFinishnum() {
                return finishnum;
            }

            public void setFinishnum(int finishnum) {
                this.finishnum = finishnum;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getPassscore() {
                return passscore;
            }

            public void setPassscore(int passscore) {
                this.passscore = passscore;
            }
        }
    }

    /**
     * One homework entry. handleHomeworkListClick reads type first. For 1, it copies createtime,
     * templateid, title, description, ismyrec and recommend into a HomeworkTransBean, derives a
     * finished flag from homeworkid and derives a marked flag from score. For any other type, it
     * sends only id and homeworkid as strings.
     */
    public static class HomeworksBean {

        private int study;
        private String description;
        /**
         * Copied into the HomeworkTransBean on a type 1 tap; separate from the recommended field,
         * which the tap handler does not read.
         */
        private int recommend;
        private String title;
        /**
         * 1 selects the HomeworkTransBean path in handleHomeworkListClick; 0 (the default) and
         * every other value take the requireid/homeworkid path.
         */
        private int type;
        private int userid;
        private int isGrouperComment;
        private int isGrouperRecommend;
        /**
         * Held as a String and parsed to an int only on a type 1 tap: "92.5" becomes 92, "87"
         * becomes 87, and ".5", "" or "n/a" become 0. A null score or a digit string too large for
         * int throws, and the store subscriber catches it, so nothing opens.
         */
        private String score;
        /**
         * On a type 1 tap, a value above 0 sets isFinished to 1, and 0 or below sets it to 0. For
         * other types, it is sent as the "homeworkid" extra, e.g. 0 becomes "0".
         */
        private int homeworkid;
        private int isMasterComment;
        private int totalnum;
        private int isExpertRecommend;
        private int isExpertComment;
        private int segment;
        /**
         * Sent as the "requireid" string extra when type is not 1; not read on the type 1 path.
         */
        private int id;
        private String keyword;
        private int projectid;
        private int isMasterRecommend;
        /**
         * Copied unchanged into HomeworkTransBean.setIsmyrec on a type 1 tap.
         */
        private int ismyrec;
        /**
         * Copied as text into the HomeworkTransBean and never parsed here.
         */
        private String createtime;
        private int themeid;
        /**
         * A String, unlike the int ids around it, copied as is into the HomeworkTransBean.
         */
        private String templateid;
        private int way;
        private String segmentName;
        private int subprojectid;
        private int recommended;
        /**
         * Not read by the tap handler; the hint choice in HomeworkSchemeViewHolder uses
         * SchemeBean's toolid instead.
         */
        private int toolid;
        private int remarked;
        private int submited;
        private int stageid;
        private int status;
        private String studyName;
        private String homeworktitle;

        public int getStudy() {
            return study;
        }

        public void setStudy(int study) {
            this.study = study;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getRecommend() {
            return recommend;
        }

        public void setRecommend(int recommend) {
            this.recommend = recommend;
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

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public int getIsGrouperComment() {
            return isGrouperComment;
        }

        public void setIsGrouperComment(int isGrouperComment) {
            this.isGrouperComment = isGrouperComment;
        }

        public int getIsGrouperRecommend() {
            return isGrouperRecommend;
        }

        public void setIsGrouperRecommend(int isGrouperRecommend) {
            this.isGrouperRecommend = isGrouperRecommend;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public int getHomeworkid() {
            return homeworkid;
        }

        public void setHomeworkid(int homeworkid) {
            this.homeworkid = homeworkid;
        }

        public int getIsMasterComment() {
            return isMasterComment;
        }

        public void setIsMasterComment(int isMasterComment) {
            this.isMasterComment = isMasterComment;
        }

        public int getTotalnum() {
            return totalnum;
        }

        public void setTotalnum(int totalnum) {
            this.totalnum = totalnum;
        }

        public int getIsExpertRecommend() {
            return isExpertRecommend;
        }

        public void setIsExpertRecommend(int isExpertRecommend) {
            this.isExpertRecommend = isExpertRecommend;
        }

        public int getIsExpertComment() {
            return isExpertComment;
        }

        public void setIsExpertComment(int isExpertComment) {
            this.isExpertComment = isExpertComment;
        }

        public int getSegment() {
            return segment;
        }

        public void setSegment(int segment) {
            this.segment = segment;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public int getProjectid() {
            return projectid;
        }

        public void setProjectid(int projectid) {
            this.projectid = projectid;
        }

        public int getIsMasterRecommend() {
            return isMasterRecommend;
        }

        public void setIsMasterRecommend(int isMasterRecommend) {
            this.isMasterRecommend = isMasterRecommend;
        }

        public int getIsmyrec() {
            return ismyrec;
        }

        public void setIsmyrec(int ismyrec) {
            this.ismyrec = ismyrec;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public int getThemeid() {
            return themeid;
        }

        public void setThemeid(int themeid) {
            this.themeid = themeid;
        }

        public String getTemplateid() {
            return templateid;
        }

        public void setTemplateid(String templateid) {
            this.templateid = templateid;
        }

        public int getWay() {
            return way;
        }

        public void setWay(int way) {
            this.way = way;
        }

        public String getSegmentName() {
            return segmentName;
        }

        public void setSegmentName(String segmentName) {
            this.segmentName = segmentName;
        }

        public int getSubprojectid() {
            return subprojectid;
        }

        public void setSubprojectid(int subprojectid) {
            this.subprojectid = subprojectid;
        }

        public int getRecommended() {
            return recommended;
        }

        public void setRecommended(int recommended) {
            this.recommended = recommended;
        }

        public int getToolid() {
            return toolid;
        }

        public void setToolid(int toolid) {
            this.toolid = toolid;
        }

        public int getRemarked() {
            return remarked;
        }

        public void setRemarked(int remarked) {
            this.remarked = remarked;
        }

        public int getSubmited() {
            return submited;
        }

        public void setSubmited(int submited) {
            this.submited = submited;
        }

        public int getStageid() {
            return stageid;
        }

        public void setStageid(int stageid) {
            this.stageid = stageid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStudyName() {
            return studyName;
        }

        public void setStudyName(String studyName) {
            this.studyName = studyName;
        }

        public String getHomeworktitle() {
            return homeworktitle;
        }

        public void setHomeworktitle(String homeworktitle) {
            this.homeworktitle = homeworktitle;
        }
    }
}
