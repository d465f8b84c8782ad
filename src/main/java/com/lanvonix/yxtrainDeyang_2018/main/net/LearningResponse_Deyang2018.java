/*
 * Models the learning home page reply as a tree of plain serializable beans: result text (code,
 * desc, debugDesc), project facts, one bean per page section, and lists of banners, stages with
 * tools, and exam steps with nested scoring items. No method computes, checks or converts
 * anything; each getter returns its field as stored and each setter overwrites it, so nulls and
 * zeros pass straight through. The beans share no state, and the only order needed is to set a
 * value before reading it, or it reads as null, 0 or false. Every nested type implements
 * Serializable, so the tree serializes whole if its lists do too.
 */
package com.lanvonix.yxtrainDeyang_2018.main.net;

import java.io.Serializable;
import java.util.List;

/**
 * 获取学习首页
 */
public class LearningResponse_Deyang2018 implements Serializable {
    /**
     * Each section bean here may be null if never set, so a read such as
     * getExpert().getChannelId() needs a null check on the section first; an int inside a section
     * that exists but was never filled reads as 0.
     */
    private ExpertBean expert;
    private OtherBean other;
    /**
     * Both text fields are stored exactly as given; nothing in this class picks between desc and
     * debugDesc.
     */
    private String debugDesc;
    /**
     * code is a String, not an int, so any test against a result value must use equals; ==
     * compares references and can be false even when the text matches.
     */
    private String code;
    private ExamineBean examine;
    private LayerBean layer;
    /**
     * projectIsEnd and isNewPlatform are int flags, not booleans; their valid values are not fixed
     * in this class, and an unset one reads as 0.
     */
    private int projectIsEnd;
    private int isNewPlatform;
    private ThemeBean theme;
    private String projectName;
    /**
     * projectid is an int while themeid and layerid are Strings, so comparing across them needs a
     * conversion such as String.valueOf(projectid).
     */
    private int projectid;
    private UserBean user;
    private String desc;
    /**
     * banner and stages stay null until set; a null list and an empty list are different states,
     * so loops must guard against null before iterating.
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

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this response; setStages likewise keeps the caller's list by reference.
     */
    public List<StagesBean> getStages() {
        return stages;
    }

    public void setStages(List<StagesBean> stages) {
        this.stages = stages;
    }

    /**
     * ExpertBean groups three int values for one section; none has an enforced range, so 0 means
     * both an explicit zero and a value that was never set.
     */
    public static class ExpertBean implements Serializable {
        private int channelId;
        private int isShowExpertChannel;
        private int expertProjectId;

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
     * OtherBean holds page switches as int fields next to three free-text fields (guide, homepage,
     * plans); no int is range-checked and no on/off values are defined here, so a caller treating
     * one as a switch must decide which numbers count as on.
     */
    public static class OtherBean implements Serializable {
        private String guide;
        private String homepage;
        private int ifWorks;
        private int isOpenGroup;
        private int isShowCourseMarket;
        private int isShowOfflineActive;
        private int isShowExam;
        private int isShowCert;
        /**
         * plans is a single String, not a list; any structure inside it must be parsed by whoever
         * reads it.
         */
        private String plans;
        private int isShowSelfHomework;
        private int isPay;
        private int isShowLocalcourse;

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
     * ExamineBean carries the overall assessment: scores as Strings, two separate int pass flags,
     * a name, and the ordered list of ProcessBean steps.
     */
    public static class ExamineBean implements Serializable {
        /**
         * Scores are Strings, so arithmetic needs parsing first: Double.parseDouble("85") gives
         * 85.0 and Double.parseDouble("85.5") gives 85.5, whereas Integer.parseInt("85.5") throws
         * NumberFormatException, and both parsers throw on null, so check for null and use a
         * parser that accepts decimals.
         */
        private String totalscore;
        private String userGetScore;
        private String userName;
        /**
         * isExamPass and isPass sit side by side, but nothing keeps them in step; each is set and
         * read on its own.
         */
        private int isExamPass;
        private int isPass;
        /**
         * process keeps the order it was given; nothing sorts it, so index 0 is just the first
         * entry supplied.
         */
        private List<ProcessBean> process;

        public int getIsExamPass() {
            return isExamPass;
        }

        public void setIsExamPass(int isExamPass) {
            this.isExamPass = isExamPass;
        }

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


        public List<ProcessBean> getProcess() {
            return process;
        }

        public void setProcess(List<ProcessBean> process) {
            this.process = process;
        }

        /**
         * ProcessBean describes one assessment step: dates as Strings, String scores like its
         * parent, int flags, and its own list of ToolExamineVoListBean scoring items.
         */
        public static class ProcessBean implements Serializable {
            /**
             * startdate and enddate are raw Strings with no format check; comparing two dates
             * needs parsing with a known pattern, because string order only matches date order for
             * fixed-width, year-first text.
             */
            private String startdate;
            private int ifquestion;
            private String totalscore;
            private String userscore;
            private int isfinish;
            private int ispass;
            /**
             * passscore is a String like userscore, so a pass test must parse both; compared as
             * strings, "100".compareTo("60") is negative, which puts 100 below 60.
             */
            private String passscore;
            private String descr;
            private String enddate;
            private int isExistsNext;
            private String name;
            /**
             * id is an int while stageId is a String, so the two ids cannot be compared without a
             * conversion.
             */
            private int id;
            /**
             * stageId is a String, the same type as StagesBean.stageid, so the two can be compared
             * with equals directly.
             */
            private String stageId;
            private int status;
            /**
             * This list is the first level of a scoring tree; each entry can hold a further list
             * of the same type.
             */
            private List<ToolExamineVoListBean> toolExamineVoList;

            public String getStartdate() {
                return startdate;
            }

            public void setStartdate(String startdate) {
                this.startdate = startdate;
            }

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
             * ToolExamineVoListBean is one scoring item that can nest more items of its own type
             * through toolExamineVoList, forming a tree of any depth. Its toolid is an int, unlike
             * the String toolid in StagesBean.ToolsBean, so matching the two needs String.valueOf
             * or Integer.parseInt.
             */
            public static class ToolExamineVoListBean implements Serializable {
                private int orderno;
                private String totalscore;
                private String userscore;
                /**
                 * finishnum and totalnum are separate ints, and nothing keeps finishnum at or
                 * below totalnum; a ratio computed as finishnum / totalnum gives 0 for 3 and 4
                 * under int division and throws ArithmeticException when totalnum is 0, so cast to
                 * double and check for zero first.
                 */
                private int finishnum;
                private int isneedmark;
                /**
                 * type is a plain int with no values defined here, so code that branches on it
                 * must supply its own mapping.
                 */
                private int type;
                private int toolid;
                private int totalnum;
                private int isExistsNext;
                private String name;
                private int status;
                /**
                 * passtotalscore, passscore and passfinishscore are three separate String
                 * thresholds; nothing here links them or checks that they parse as numbers.
                 */
                private String passtotalscore;
                private String passscore;

                private String passfinishscore;

                public String getPassfinishscore() {
                    return passfinishscore;
                }

                public void setPassfinishscore(String passfinishscore) {
                    this.passfinishscore = passfinishscore;
                }

                /**
                 * These accessors sit above the field they use; Java allows the forward reference,
                 * so field order has no effect on them.
                 */
                public List<ToolExamineVoListBean> getToolExamineVoList() {
                    return toolExamineVoList;
                }

                public void setToolExamineVoList(List<ToolExamineVoListBean> toolExamineVoList) {
                    this.toolExamineVoList = toolExamineVoList;
                }

                /**
                 * This field has package-level access, unlike the private fields around it, so
                 * code in the same package can read or replace the child list without the
                 * accessors. A recursive walk over the tree must treat a null list as a leaf as
                 * well as an empty one.
                 */
                List<ToolExamineVoListBean> toolExamineVoList;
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
     * LayerBean has the same shape as ThemeBean: int switches, a name, and a String id, all stored
     * as given with no checks.
     */
    public static class LayerBean implements Serializable {
        private int isShowSwitchLayer;
        private String layerName;
        private int isUseLayerStudy;
        private int isOpenLayerStudy;
        /**
         * layerid is a String, while projectid on the outer class is an int.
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
     * The note below lists 1 and 2 as the meaningful values, but an unset int reads as 0, which
     * matches neither; a test written as value == 1 sends 0 down the same branch as 2, while a
     * test written as value == 2 sends 0 down the same branch as 1.
     */
    public static class ThemeBean implements Serializable {
        /**
         * isShowSwitchTheme  是否显示切换入口
         * isHasHistoryTheme  1有主题，2无
         * isUseSelectTheme   是否使用下方选择模块  1使用，2没启用
         * themeName          主题名称
         * isOpenTheme        主题是否启用  1启用  2禁用
         * isCanEditTheme     当前用户是否可以修改  1可以 2不可以
         * themeid            主题id
         */

        private int isShowSwitchTheme;
        private int isHasHistoryTheme;
        private String themeName;
        private int isOpenTheme;
        private int isCanEditTheme;
        /**
         * themeid is kept as a String id, unlike the int projectid, so comparing the two needs a
         * conversion.
         */
        private String themeid;
        private int isUseSelectTheme;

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
     * The note lists study values 1 to 3, so an unset study reads as 0, outside that list. Fields
     * such as school, segment, assiststatus and roles are declared between the methods, which
     * changes nothing about access or default values.
     */
    public static class UserBean implements Serializable {
        /**
         * study      是否中学学科  1，中学，  2:，高小，   3，其他
         * studyName  学科组
         * headImg    学员头像
         */

        private String stageName;
        /**
         * containsTeacher is the only boolean field in the whole tree; it reads false when unset,
         * so a missing value and an explicit false look the same.
         */
        private boolean containsTeacher;
        private String userName;
        private int isInfoConfirm;
        private int study;
        private String studyName;
        private String headImg;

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

        /**
         * Reads roles, declared near the end of the class; it is a single String rather than a
         * list, so any splitting into separate roles is left to the caller.
         */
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


        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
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

        /**
         * school, like the other String fields here, is null until set and is not trimmed or
         * checked.
         */
        private String school;

        public String getSchool() {
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        private int segment;

        public int getSegment() {
            return segment;
        }

        public void setSegment(int segment) {
            this.segment = segment;
        }

        /**
         * assiststatus is a bare int with no values defined in this class; an unset one reads as
         * 0.
         */
        private int assiststatus;

        public int getAssiststatus() {
            return assiststatus;
        }

        public void setAssiststatus(int assiststatus) {
            this.assiststatus = assiststatus;
        }

        //学员的身份 班主任，助教，学员
        private String roles;
        /**
         * userId is an int and reads as 0 when unset; isCurrRole below is likewise an int, not a
         * boolean.
         */
        private int userId;
        private int isCurrRole;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getIsCurrRole() {
            return isCurrRole;
        }

        public void setIsCurrRole(int isCurrRole) {
            this.isCurrRole = isCurrRole;
        }
    }

    /**
     * BannerBean is one banner entry; pic and url are free Strings that are neither parsed nor
     * checked here, and id is an int.
     */
    public static class BannerBean implements Serializable {
        private String name;
        private String pic;
        private int id;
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
     * StagesBean is one stage with int flags, text fields and its tools list; nothing in the class
     * keeps isCurrStage set on only one entry of the stages list, so code looking for the current
     * stage should handle zero or several matches.
     */
    public static class StagesBean implements Serializable {
        private int isCurrStage;
        private int isFinish;
        private String stageid;

        private int status;
        private String subject;
        private String name;
        /**
         * starttime is a raw String, like ProcessBean's dates, and is never parsed here.
         */
        private String starttime;
        /**
         * tools may be null or empty; each entry is a flat ToolsBean, without the nesting used by
         * the scoring items under ExamineBean.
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
         * ToolsBean is one tool of a stage: a String toolid, a name, an int status and an int
         * order value, each read and written as stored.
         */
        public static class ToolsBean implements Serializable {
            private String toolid;

            public String getToolid() {
                return toolid;
            }

            public void setToolid(String toolid) {
                this.toolid = toolid;
            }

            private int status;
            private String name;
            /**
             * orderNu is only stored; the tools list is not sorted by it, so entries with orderNu
             * 2 then 1 stay in that order unless the caller sorts them.
             */
            private int orderNu;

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
