/*
 * Holds a nested set of project, user, progress and display values as plain objects. The top level
 * carries project-wide values and points to nested objects for the expert channel, display
 * switches, examination progress, layer, theme and user, plus lists of banners and stages. No
 * method computes or checks anything: each getter returns its field as stored and each setter
 * overwrites it, so whatever fills the object decides every value, nulls included. Examination
 * progress nests from ExamineBean to ProcessBean to ToolExamineVoListBean, which can contain
 * further entries of its own type, while each stage holds its own tool entries. Every class
 * implements Serializable, so a whole instance can go through Java serialization as long as each
 * referenced object is serializable too.
 */
package com.lanvonix.yxtrain_android.newMainPage;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
 * removing or retyping a field changes that value, and copies serialized before the change then
 * fail to deserialize with InvalidClassException. The same rule applies to each nested class
 * below.
 */
public class PersonalCenterBean implements Serializable{

    /**
     * Object-typed fields stay null until a setter assigns them. A chained call such as
     * getExpert().getChannelId() throws NullPointerException when expert was never set, so callers
     * check each level first.
     */
    private ExpertBean expert;
    private OtherBean other;
    /**
     * debugDesc, code and desc are plain Strings; nothing in this class reads or interprets them.
     */
    private String debugDesc;
    private String code;
    private ExamineBean examine;
    private LayerBean layer;
    /**
     * projectIsEnd and isNewPlatform are ints, not booleans, and default to 0. A value that was
     * never set therefore looks the same as an explicit 0.
     */
    private int projectIsEnd;
    private int isNewPlatform;
    private ThemeBean theme;
    private String projectName;
    /**
     * projectid is an int, while the layer, theme and stage ids below are Strings. Comparing 12
     * with "12" needs a conversion such as String.valueOf(12).equals("12"); comparing across the
     * types with equals always returns false.
     */
    private int projectid;
    private UserBean user;
    private String desc;
    /**
     * Both lists are null until set, which is different from an empty list. A loop over
     * getBanner() or getStages() needs a null check first.
     */
    private List<BannerBean> banner;
    private List<StagesBean> stages;



    public ExpertBean getExpert() {
        return expert;
    }

    public void setExpert(ExpertBean expert) {
        this.expert = expert;
    }

    public OtherBean getOther() {
        return other;
    }

    public void setOther(OtherBean other) {
        this.other = other;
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

    public ExamineBean getExamine() {
        return examine;
    }

    public void setExamine(ExamineBean examine) {
        this.examine = examine;
    }

    public LayerBean getLayer() {
        return layer;
    }

    public void setLayer(LayerBean layer) {
        this.layer = layer;
    }

    public int getProjectIsEnd() {
        return projectIsEnd;
    }

    public void setProjectIsEnd(int projectIsEnd) {
        this.projectIsEnd = projectIsEnd;
    }

    public int getIsNewPlatform() {
        return isNewPlatform;
    }

    public void setIsNewPlatform(int isNewPlatform) {
        this.isNewPlatform = isNewPlatform;
    }

    public ThemeBean getTheme() {
        return theme;
    }

    public void setTheme(ThemeBean theme) {
        this.theme = theme;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the returned list changes this
     * object's contents.
     */
    public List<BannerBean> getBanner() {
        return banner;
    }

    /**
     * Keeps the caller's list reference rather than building a new list. Later changes the caller
     * makes to that list show through getBanner().
     */
    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public List<StagesBean> getStages() {
        return stages;
    }

    public void setStages(List<StagesBean> stages) {
        this.stages = stages;
    }

    /**
     * Groups three int values for the expert channel. All three default to 0, and
     * isShowExpertChannel is an int switch that callers compare against a value rather than test
     * as a boolean.
     */
    public static class ExpertBean implements Serializable {

        private int expertProjectId;
        private int channelId;
        private int isShowExpertChannel;

        public int getExpertProjectId() {
            return expertProjectId;
        }

        public void setExpertProjectId(int expertProjectId) {
            this.expertProjectId = expertProjectId;
        }

        public int getIsShowExpertChannel() {
            return isShowExpertChannel;
        }

        public void setIsShowExpertChannel(int isShowExpertChannel) {
            this.isShowExpertChannel = isShowExpertChannel;
        }

        public int getChannelId() {
            return channelId;
        }

        public void setChannelId(int channelId) {
            this.channelId = channelId;
        }

    }

    /**
     * Mixes int switches with three String values: guide, plans and homepage. Nothing here ties a
     * switch to a String; for example, guide can hold text while every switch is still 0.
     */
    public static class OtherBean implements Serializable {

        private int ifWorks;
        private int isOpenGroup;
        /**
         * guide, plans and homepage are stored as given, with no format check, and are null until
         * set.
         */
        private String guide;
        private int isShowExam;
        private int isShowCert;
        private String plans;
        private int isShowSelfHomework;
        private int isPay;
        private int isShowLocalcourse;
        private int isShowOfflineActive;
        private String homepage;
        private int isShowCourseMarket;

        public int getIsShowLocalcourse() {
            return isShowLocalcourse;
        }

        public void setIsShowLocalcourse(int isShowLocalcourse) {
            this.isShowLocalcourse = isShowLocalcourse;
        }

        public int getIsPay() {
            return isPay;
        }

        public void setIsPay(int isPay) {
            this.isPay = isPay;
        }

        public int getIsShowSelfHomework() {
            return isShowSelfHomework;
        }

        public void setIsShowSelfHomework(int isShowSelfHomework) {
            this.isShowSelfHomework = isShowSelfHomework;
        }

        public String getPlans() {
            return plans;
        }

        public void setPlans(String plans) {
            this.plans = plans;
        }

        public int getIsShowCert() {
            return isShowCert;
        }

        public void setIsShowCert(int isShowCert) {
            this.isShowCert = isShowCert;
        }

        public int getIsShowExam() {
            return isShowExam;
        }

        public void setIsShowExam(int isShowExam) {
            this.isShowExam = isShowExam;
        }

        public int getIsShowOfflineActive() {
            return isShowOfflineActive;
        }

        public void setIsShowOfflineActive(int isShowOfflineActive) {
            this.isShowOfflineActive = isShowOfflineActive;
        }

        public int getIsShowCourseMarket() {
            return isShowCourseMarket;
        }

        public void setIsShowCourseMarket(int isShowCourseMarket) {
            this.isShowCourseMarket = isShowCourseMarket;
        }

        public String getGuide() {
            return guide;
        }

        public void setGuide(String guide) {
            this.guide = guide;
        }

        public int getIsOpenGroup() {
            return isOpenGroup;
        }

        public void setIsOpenGroup(int isOpenGroup) {
            this.isOpenGroup = isOpenGroup;
        }

        public int getIfWorks() {
            return ifWorks;
        }

        public void setIfWorks(int ifWorks) {
            this.ifWorks = ifWorks;
        }

        public String getHomepage() {
            return homepage;
        }

        public void setHomepage(String homepage) {
            this.homepage = homepage;
        }
    }

    /**
     * Keeps summary values next to the per-process list. The scores are Strings, so arithmetic
     * needs parsing: Double.parseDouble("85.5") gives 85.5, a null score throws
     * NullPointerException and a non-numeric one throws NumberFormatException. isExamPass and
     * isPass are separate ints; this class derives neither from the other or from the scores.
     */
    public static class ExamineBean implements Serializable {

        private int isExamPass;
        private String totalscore;
        private String userGetScore;
        private String userName;
        private int isPass;
        private List<ProcessBean> process;

        /**
         * Written on one line, but it behaves like every other accessor here: it returns or
         * overwrites the field with no check.
         */
        public int getIsExamPass() { return isExamPass; }

        public void setIsExamPass(int isExamPass) { this.isExamPass = isExamPass; }

        public String getTotalscore() {
            return totalscore;
        }

        public void setTotalscore(String totalscore) {
            this.totalscore = totalscore;
        }

        public String getUserGetScore() {
            return userGetScore;
        }

        public void setUserGetScore(String userGetScore) {
            this.userGetScore = userGetScore;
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

        /**
         * Returns the stored process list, or null if none was set; elements are ProcessBean
         * entries.
         */
        public List<ProcessBean> getProcess() {
            return process;
        }

        public void setProcess(List<ProcessBean> process) {
            this.process = process;
        }

        /**
         * One examination step. Its scores are Strings like those of the enclosing summary, and
         * its stageId is a String, as is StagesBean's stageid. Matching a process to a stage can
         * therefore use equals directly with no conversion.
         */
        public static class ProcessBean implements Serializable{

            private int ifquestion;
            private String totalscore;
            private String userscore;
            private int isfinish;
            private int ispass;
            private String passscore;
            private String descr;
            private String enddate;
            private int isExistsNext;
            private String name;
            /**
             * id is an int while stageId is a String. The two use different types and cannot be
             * compared without converting one of them.
             */
            private int id;
            private String stageId;
            /**
             * status is a bare int with no constants defined here, so its meaning comes entirely
             * from whatever sets it.
             */
            private int status;
            /**
             * Holds the tool entries for this process. Each entry may hold more entries of the
             * same type, so one process can lead to a tree of any depth.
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

            public String getEnddate() {
                return enddate;
            }

            public void setEnddate(String enddate) {
                this.enddate = enddate;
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
             * A tool entry that can contain child entries of its own type through
             * toolExamineVoList. Code that walks the tree recurses into each child list and stops
             * when that list is null or empty. A list that contained one of its own ancestors
             * would make such a walk never end; Java serialization still writes such a shared
             * reference only once.
             */
            public static class ToolExamineVoListBean implements Serializable{

                /**
                 * finishnum and totalnum are ints, so a progress ratio needs a cast. With
                 * finishnum 3 and totalnum 4, 3 / 4 gives 0 in int arithmetic, but (double) 3 / 4
                 * gives 0.75. With totalnum 0, int division throws ArithmeticException, and double
                 * division gives Infinity or NaN.
                 */
                private int finishnum;
                private int isneedmark;
                private int type;
                /**
                 * toolid is an int here but a String in StagesBean.ToolsBean. Matching them needs
                 * a conversion, e.g. String.valueOf(5).equals("5").
                 */
                private int toolid;
                private int totalnum;
                private int isExistsNext;
                private String name;
                private int status;
                /**
                 * passtotalscore, passscore, userscore, totalscore and passfinishscore are
                 * independent Strings. No relation between them is kept; for example, userscore
                 * can exceed totalscore, and a comparison needs parsing first.
                 */
                private String passtotalscore;
                private String passscore;
                private String userscore;
                private String totalscore;
                /**
                 * orderno is only stored. The list is not kept sorted by it, so a display order
                 * needs an explicit sort such as
                 * Comparator.comparingInt(ToolExamineVoListBean::getOrderno).
                 */
                private int orderno;
                private String passfinishscore;
                /**
                 * Has no private modifier, so code in the same package can read or replace this
                 * list directly without the accessors.
                 */
                List<ToolExamineVoListBean> toolExamineVoList;

                public String getPassfinishscore() {
                    return passfinishscore;
                }

                public void setPassfinishscore(String passfinishscore) {
                    this.passfinishscore = passfinishscore;
                }

                /**
                 * Returns the stored child list, or null when the entry has no children set.
                 */
                public List<ToolExamineVoListBean> getToolExamineVoList() {
                    return toolExamineVoList;
                }

                public void setToolExamineVoList(List<ToolExamineVoListBean> toolExamineVoList) {
                    this.toolExamineVoList = toolExamineVoList;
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

                public String getPasstotalscore() {
                    return passtotalscore;
                }

                public void setPasstotalscore(String passtotalscore) {
                    this.passtotalscore = passtotalscore;
                }

                public String getPassscore() {
                    return passscore;
                }

                public void setPassscore(String passscore) {
                    this.passscore = passscore;
                }

            }
        }
    }

    /**
     * Layer values: layerid and layerName are Strings, and the three switches are ints that
     * default to 0.
     */
    public static class LayerBean implements Serializable {

        private int isShowSwitchLayer;
        private int isOpenLayerStudy;
        private String layerName;
        private int isUseLayerStudy;
        /**
         * layerid is a String like themeid and the stage ids, unlike the int projectid at the top
         * level.
         */
        private String layerid;

        public int getIsShowSwitchLayer() {
            return isShowSwitchLayer;
        }

        public void setIsShowSwitchLayer(int isShowSwitchLayer) {
            this.isShowSwitchLayer = isShowSwitchLayer;
        }

        public String getLayerid() {
            return layerid;
        }

        public void setLayerid(String layerid) {
            this.layerid = layerid;
        }

        public String getLayerName() {
            return layerName;
        }

        public void setLayerName(String layerName) {
            this.layerName = layerName;
        }

        public int getIsUseLayerStudy() {
            return isUseLayerStudy;
        }

        public void setIsUseLayerStudy(int isUseLayerStudy) {
            this.isUseLayerStudy = isUseLayerStudy;
        }

        public int getIsOpenLayerStudy() {
            return isOpenLayerStudy;
        }

        public void setIsOpenLayerStudy(int isOpenLayerStudy) {
            this.isOpenLayerStudy = isOpenLayerStudy;
        }
    }

    /**
     * Theme values: themeid and themeName are Strings, and five int switches default to 0. No
     * switch here depends on another; for example, isCanEditTheme can be non-zero while
     * isOpenTheme is 0.
     */
    public static class ThemeBean implements Serializable {

        private int isShowSwitchTheme;
        private int isHasHistoryTheme;
        private int isOpenTheme;
        private String themeName;
        private int isCanEditTheme;
        private int isUseSelectTheme;
        private String themeid;

        public int getIsHasHistoryTheme() {
            return isHasHistoryTheme;
        }

        public void setIsHasHistoryTheme(int isHasHistoryTheme) {
            this.isHasHistoryTheme = isHasHistoryTheme;
        }

        public String getThemeName() {
            return themeName;
        }

        public void setThemeName(String themeName) {
            this.themeName = themeName;
        }

        public int getIsOpenTheme() {
            return isOpenTheme;
        }

        public void setIsOpenTheme(int isOpenTheme) {
            this.isOpenTheme = isOpenTheme;
        }

        public int getIsShowSwitchTheme() {
            return isShowSwitchTheme;
        }

        public void setIsShowSwitchTheme(int isShowSwitchTheme) {
            this.isShowSwitchTheme = isShowSwitchTheme;
        }

        public int getIsCanEditTheme() {
            return isCanEditTheme;
        }

        public void setIsCanEditTheme(int isCanEditTheme) {
            this.isCanEditTheme = isCanEditTheme;
        }

        public String getThemeid() {
            return themeid;
        }

        public void setThemeid(String themeid) {
            this.themeid = themeid;
        }

        public int getIsUseSelectTheme() {
            return isUseSelectTheme;
        }

        public void setIsUseSelectTheme(int isUseSelectTheme) {
            this.isUseSelectTheme = isUseSelectTheme;
        }
    }

    /**
     * User profile values. study and studyName, and userId and userName, are stored separately, so
     * setting one of a pair leaves the other unchanged.
     */
    public static class UserBean implements Serializable {

        private int study;
        private String headImg;
        private String studyName;
        /**
         * roles is a single String; this class does not split it or check it against isCurrRole or
         * containsTeacher.
         */
        private String roles;
        private int isInfoConfirm;
        private int isCurrRole;
        private String userName;
        private int userId;
        private String stageName;
        /**
         * containsTeacher is the only boolean field in this file. It defaults to false and is read
         * through isContainsTeacher rather than a get-prefixed method.
         */
        private boolean containsTeacher;

        private String school;
        /**
         * segment and assiststatus are ints that default to 0 and have no constants defined here.
         */
        private int segment;
        private int assiststatus;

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

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getStageName() {
            return stageName;
        }

        public void setStageName(String stageName) {
            this.stageName = stageName;
        }

        /**
         * Uses the is prefix that Java bean naming gives boolean getters, unlike the get prefix on
         * every int flag in this file.
         */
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

        public int getSegment() {
            return segment;
        }

        public void setSegment(int segment) {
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
     * One banner: an int id plus name, pic and url as Strings. None of the Strings is checked for
     * format or emptiness.
     */
    public static class BannerBean implements Serializable {

        private String name;
        private int id;
        private String pic;
        private String url;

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

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One stage with its tool list. stageid and starttime are Strings, so ordering stages by start
     * time needs parsing unless the text format already sorts correctly.
     */
    public static class StagesBean implements Serializable {

        /**
         * isCurrStage and isFinish are independent ints; this class does not keep at most one
         * current stage across the list.
         */
        private int isCurrStage;
        private String subject;
        private String name;
        private int isFinish;
        private String starttime;
        private String stageid;
        private int status;
        /**
         * Holds this stage's tools, null until set. These are ToolsBean entries, a separate type
         * from the examination tool entries above.
         */
        private List<ToolsBean> tools;

        public int getIsCurrStage() {
            return isCurrStage;
        }

        public void setIsCurrStage(int isCurrStage) {
            this.isCurrStage = isCurrStage;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIsFinish() {
            return isFinish;
        }

        public void setIsFinish(int isFinish) {
            this.isFinish = isFinish;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getStageid() {
            return stageid;
        }

        public void setStageid(String stageid) {
            this.stageid = stageid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<ToolsBean> getTools() {
            return tools;
        }

        public void setTools(List<ToolsBean> tools) {
            this.tools = tools;
        }

        /**
         * A stage tool entry: toolid and name as Strings, plus two ints, orderNu and status.
         */
        public static class ToolsBean implements Serializable {

            private String toolid;
            private String name;
            /**
             * orderNu is stored as given and does not reorder the enclosing list. Sorting by it
             * needs an explicit comparator, such as
             * Comparator.comparingInt(ToolsBean::getOrderNu).
             */
            private int orderNu;
            private int status;

            public String getToolid() {
                return toolid;
            }

            public void setToolid(String toolid) {
                this.toolid = toolid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getOrderNu() {
                return orderNu;
            }

            public void setOrderNu(int orderNu) {
                this.orderNu = orderNu;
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
