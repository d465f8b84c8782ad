/*
 * Holds the reply to a statistics request as a tree of plain data objects. A body holds a count
 * summary, a paged block of member rows, a list of scheme items and a list of BarBean1 objects.
 * Getters return fields exactly as stored and setters replace them, with no checks, conversion or
 * copying. Unset ints read 0 and unset objects and lists read null, so body and each nested block
 * need null checks before use.
 */
package com.lanvonix.yxtrainMaster_android.learningStatistics.net;

import com.lanvonix.common.bean.BarBean1;
import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class StatisticsResponse extends MasterBaseResponse {

    /**
     * Everything else hangs off this one field; when it is null, no counts, rows, schemes or bars
     * can be reached.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        private CountBean count;
        private XueqingBean xueqing;
        /**
         * schemes and bars are declared as ArrayList, not List, so their setters accept only an
         * ArrayList and a List of another kind must first be copied into one.
         */
        private ArrayList<SchemesBean> schemes;
        private ArrayList<BarBean1> bars;

        public XueqingBean getXueqing() {
            return xueqing;
        }

        public void setXueqing(XueqingBean xueqing) {
            this.xueqing = xueqing;
        }

        public CountBean getCount() {
            return count;
        }

        public void setCount(CountBean count) {
            this.count = count;
        }

        public ArrayList<SchemesBean> getSchemes() {
            return schemes;
        }

        public void setSchemes(ArrayList<SchemesBean> schemes) {
            this.schemes = schemes;
        }

        public ArrayList<BarBean1> getBars() {
            return bars;
        }

        public void setBars(ArrayList<BarBean1> bars) {
            this.bars = bars;
        }

        /**
         * One scheme item; amount, score and userfinishnum are separate ints and isfinish is not
         * derived from them here.
         */
        public static class SchemesBean {

            private int type;
            private String typecode;
            private int amount;
            private int score;
            private String descripe;
            /**
             * Typed as Object, so its runtime type is whatever was stored; test it with instanceof
             * before treating it as a number or as text, and allow for null.
             */
            private Object userscore;
            private int userfinishnum;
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

            public Object getUserscore() {
                return userscore;
            }

            public void setUserscore(Object userscore) {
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
         * Summary figures: five int counts, several String values and an int totalscore; the
         * String values are kept as text, so arithmetic on them needs parsing first.
         */
        public static class CountBean {

            private int xys;
            private int hgrs;
            private int xxrs;
            private int cxrs;
            private int bestrs;
            /**
             * These String fields are set separately from the int counts above; nothing in this
             * class derives one group from the other or keeps them consistent.
             */
            private String cxl;
            private String hgl;
            private String xxl;
            private String bestl;
            private String perscore;
            private int totalscore;
            /**
             * Stored as text with no format enforced, so any parsing into a duration or number is
             * up to the reader and must handle null.
             */
            private String totaltime;

            public int getXys() {
                return xys;
            }

            public void setXys(int xys) {
                this.xys = xys;
            }

            public int getHgrs() {
                return hgrs;
            }

            public void setHgrs(int hgrs) {
                this.hgrs = hgrs;
            }

            public int getXxrs() {
                return xxrs;
            }

            public void setXxrs(int xxrs) {
                this.xxrs = xxrs;
            }

            public int getCxrs() {
                return cxrs;
            }

            public void setCxrs(int cxrs) {
                this.cxrs = cxrs;
            }

            public int getBestrs() {
                return bestrs;
            }

            public void setBestrs(int bestrs) {
                this.bestrs = bestrs;
            }

            public String getCxl() {
                return cxl;
            }

            public void setCxl(String cxl) {
                this.cxl = cxl;
            }

            public String getHgl() {
                return hgl;
            }

            public void setHgl(String hgl) {
                this.hgl = hgl;
            }

            public String getXxl() {
                return xxl;
            }

            public void setXxl(String xxl) {
                this.xxl = xxl;
            }

            public String getBestl() {
                return bestl;
            }

            public void setBestl(String bestl) {
                this.bestl = bestl;
            }

            public String getPerscore() {
                return perscore;
            }

            public void setPerscore(String perscore) {
                this.perscore = perscore;
            }

            public int getTotalscore() {
                return totalscore;
            }

            public void setTotalscore(int totalscore) {
                this.totalscore = totalscore;
            }

            public String getTotaltime() {
                return totaltime;
            }

            public void setTotaltime(String totaltime) {
                this.totaltime = totaltime;
            }
        }

        /**
         * Paging wrapper: page, totalPage and total are stored as received and are not checked
         * against each other or against the size of learningInfoList.
         */
        public static class XueqingBean {

            private int page;
            private int totalPage;
            private int total;
            /**
             * Member rows for the current page; null when unset, and the getter returns this same
             * list, so appending rows to it changes this object.
             */
            private List<LearningInfoListBean> learningInfoList;

            public int getPage() {
                return page;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public int getTotalPage() {
                return totalPage;
            }

            public void setTotalPage(int totalPage) {
                this.totalPage = totalPage;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public List<LearningInfoListBean> getLearningInfoList() {
                return learningInfoList;
            }

            public void setLearningInfoList(List<LearningInfoListBean> learningInfoList) {
                this.learningInfoList = learningInfoList;
            }

            /**
             * One member row; every score field is a String and isPass is the only int, reading 0
             * when unset.
             */
            public static class LearningInfoListBean {

                private String userid;
                private String realname;
                private String unit;
                private String studyname;
                /**
                 * As text, "9" sorts after "10" because '9' comes after '1', so parse these scores
                 * to numbers before sorting or summing rows.
                 */
                private String totalscore;
                private String leadscore;
                private String expandscore;
                private String mobile;
                private String avatar;
                private int isPass;

                public String getUserid() {
                    return userid;
                }

                public void setUserid(String userid) {
                    this.userid = userid;
                }

                public String getRealname() {
                    return realname;
                }

                public void setRealname(String realname) {
                    this.realname = realname;
                }

                public String getUnit() {
                    return unit;
                }

                public void setUnit(String unit) {
                    this.unit = unit;
                }

                public String getStudyname() {
                    return studyname;
                }

                public void setStudyname(String studyname) {
                    this.studyname = studyname;
                }

                public String getTotalscore() {
                    return totalscore;
                }

                public void setTotalscore(String totalscore) {
                    this.totalscore = totalscore;
                }

                public String getLeadscore() {
                    return leadscore;
                }

                public void setLeadscore(String leadscore) {
                    this.leadscore = leadscore;
                }

                public String getExpandscore() {
                    return expandscore;
                }

                public void setExpandscore(String expandscore) {
                    this.expandscore = expandscore;
                }

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                /**
                 * Returns 0 both for a stored 0 and for a row whose value was never set.
                 */
                public int getIsPass() {
                    return isPass;
                }

                public void setIsPass(int isPass) {
                    this.isPass = isPass;
                }
            }
        }
    }
}
