/*
 * Holds the homework management listing: a Schemes list of per-type progress and scoring rows, a
 * Homeworks list of assignment rows with per-role comment, recommendation and read flags, a
 * BarBean1 list, and the total and totalPage counters. The three lists start empty, so the getters
 * return non-null lists until a setter replaces one, and each setter keeps the passed list itself.
 * Both nested classes are inner (non-static) classes, so each instance belongs to an enclosing
 * HomeWorkManagerResponeBody.
 */
package com.lanvonix.yxtrainMaster_android.homework.bean;

import com.lanvonix.common.bean.BarBean1;
import com.lanvonix.common.bean.MasterBaseBean;

import java.util.ArrayList;

public class HomeWorkManagerResponeBody extends MasterBaseBean {
    /**
     * The getters return this very list, so adding or removing entries through getSchemes changes
     * the bean.
     */
    private ArrayList<Schemes> schemes=new ArrayList<HomeWorkManagerResponeBody.Schemes>();
    private ArrayList<Homeworks> homeworks=new ArrayList<HomeWorkManagerResponeBody.Homeworks>();// 作业列表
    /**
     * Same empty default as the other lists; setBars stores the given list by reference.
     */
    private ArrayList<BarBean1> bars=new ArrayList<BarBean1>();
    /**
     * An int that defaults to 0, so an unset count and a real zero look the same.
     */
    private int total;
    /**
     * Stored independently of total and of the homeworks list; nothing here checks that they
     * agree.
     */
    private int totalPage;
    /**
     * Because this is an inner class, an instance created outside this bean needs an outer one, as
     * in body.new Schemes().
     */
    public class Schemes extends MasterBaseBean {
        /**
         * type and typecode are held side by side, one as an int and one as a string, and nothing
         * here keeps them consistent.
         */
        private int type;
        private String typecode;
        private int amount;// 进展统计
        private int score;// 已布置作业与加分作业对应值
        private String descripe;// 评分规则
        /**
         * Held as text, unlike the int score field, so a caller must parse it before any
         * arithmetic.
         */
        private String userscore;// 我的成绩
        private int userfinishnum;// 我的完成情况
        /**
         * An int flag that defaults to 0; no range is enforced, so any received value is kept.
         */
        private int isfinish;

        public String getTypecode() {
            return typecode;
        }

        public void setTypecode(String typecode) {
            this.typecode = typecode;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getDescripe() {
            return descripe;
        }

        public void setDescripe(String descripe) {
            this.descripe = descripe;
        }

        public String getUserscore() {
            return userscore;
        }

        public void setUserscore(String userscore) {
            this.userscore = userscore;
        }

        public int getUserfinishnum() {
            return userfinishnum;
        }

        public void setUserfinishnum(int userfinishnum) {
            this.userfinishnum = userfinishnum;
        }

        public int getIsfinish() {
            return isfinish;
        }

        public void setIsfinish(int isfinish) {
            this.isfinish = isfinish;
        }
    }

    /**
     * Also an inner class, so it too needs an enclosing instance; every flag field is an int that
     * defaults to 0 with no range check.
     */
    public class Homeworks extends MasterBaseBean {


        private int id;
        private String title;
        private String publishUser;
        private String score;// 作业平均分
        private int isMasterComment;// 是否被辅导员评过
        private int isGrouperComment;// 是否被班主任评过
        private int isExpertComment;// 是否被专家评过
        /**
         * The five recommendation flags below are independent ints, and setting one never changes
         * another.
         */
        private int isMyRecommend;
        private int isMasterRecommend;
        private int isGrouperRecommend;
        private int isExpertRecommend;
        private int isSelfRecommend;
        /**
         * Kept as an unparsed string; no date format is checked here.
         */
        private String finishDate;
        /**
         * Held as text, so the count must be parsed before any numeric comparison.
         */
        private String readNum;// 查看人数
        private int isRead;// 对于辅导员是否查看过该作业
        /**
         * Set separately from isMyRecommend; nothing here keeps the two flags in step.
         */
        private int ismyrec;// 是否已被推荐
        private String supportTemplate;
        /**
         * An int id stored apart from supportTemplate; the bean does not tie the two together.
         */
        private int templateid;

        public int getIsSelfRecommend() {
            return isSelfRecommend;
        }

        public void setIsSelfRecommend(int isSelfRecommend) {
            this.isSelfRecommend = isSelfRecommend;
        }

        public int getTemplateid() {
            return templateid;
        }

        public void setTemplateid(int templateid) {
            this.templateid = templateid;
        }

        public String getSupportTemplate() {
            return supportTemplate;
        }

        public void setSupportTemplate(String supportTemplate) {
            this.supportTemplate = supportTemplate;
        }

        public String getReadNum() {
            return readNum;
        }

        public void setReadNum(String readNum) {
            this.readNum = readNum;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public int getIsmyrec() {
            return ismyrec;
        }

        public void setIsmyrec(int ismyrec) {
            this.ismyrec = ismyrec;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPublishUser() {
            return publishUser;
        }

        public void setPublishUser(String publishUser) {
            this.publishUser = publishUser;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public int getIsMasterComment() {
            return isMasterComment;
        }

        public void setIsMasterComment(int isMasterComment) {
            this.isMasterComment = isMasterComment;
        }

        public int getIsGrouperComment() {
            return isGrouperComment;
        }

        public void setIsGrouperComment(int isGrouperComment) {
            this.isGrouperComment = isGrouperComment;
        }

        public int getIsExpertComment() {
            return isExpertComment;
        }

        public void setIsExpertComment(int isExpertComment) {
            this.isExpertComment = isExpertComment;
        }

        public int getIsMyRecommend() {
            return isMyRecommend;
        }

        public void setIsMyRecommend(int isMyRecommend) {
            this.isMyRecommend = isMyRecommend;
        }

        public int getIsMasterRecommend() {
            return isMasterRecommend;
        }

        public void setIsMasterRecommend(int isMasterRecommend) {
            this.isMasterRecommend = isMasterRecommend;
        }

        public int getIsGrouperRecommend() {
            return isGrouperRecommend;
        }

        public void setIsGrouperRecommend(int isGrouperRecommend) {
            this.isGrouperRecommend = isGrouperRecommend;
        }

        public int getIsExpertRecommend() {
            return isExpertRecommend;
        }

        public void setIsExpertRecommend(int isExpertRecommend) {
            this.isExpertRecommend = isExpertRecommend;
        }

        public String getFinishDate() {
            return finishDate;
        }

        public void setFinishDate(String finishDate) {
            this.finishDate = finishDate;
        }
    }
    public ArrayList<Schemes> getSchemes() {
        return schemes;
    }

    /**
     * Passing null makes getSchemes return null instead of an empty list.
     */
    public void setSchemes(ArrayList<Schemes> schemes) {
        this.schemes = schemes;
    }

    public ArrayList<Homeworks> getHomeworks() {
        return homeworks;
    }

    /**
     * The list is kept by reference, so later changes the caller makes show through getHomeworks.
     */
    public void setHomeworks(ArrayList<Homeworks> homeworks) {
        this.homeworks = homeworks;
    }

    public ArrayList<BarBean1> getBars() {
        return bars;
    }

    public void setBars(ArrayList<BarBean1> bars) {
        this.bars = bars;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
