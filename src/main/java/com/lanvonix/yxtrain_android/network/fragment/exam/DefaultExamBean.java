/*
 * Models the exam reply as a code plus one ExamBean body. ExamBean holds the overall scores as
 * strings, a single BounsVoBean of bonus counters, a list of BounsVoListBean bonus items and a
 * list of LeadingVoListBean leading items, and each leading item nests a list of
 * ToolExamineVoListBean per tool. Every type below the top level implements Serializable, so the
 * whole body can be put into a Bundle, while DefaultExamBean itself cannot. Almost every value,
 * scores and counts included, is a String, so callers must parse before doing arithmetic.
 */
package com.lanvonix.yxtrain_android.network.fragment.exam;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of exam: the user's assessment, leading and bonus parts.
 */
public class DefaultExamBean {
    /**
     * A plain String code, null when unset; nothing here checks its value.
     */
    private String code;
    /**
     * The body is typed ExamBean, so getBody() hands back the Serializable part, which can be
     * passed on by itself.
     */
    private ExamBean body;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ExamBean getBody() {
        return body;
    }

    public void setBody(ExamBean body) {
        this.body = body;
    }

    /**
     * Serializable together with its nested types, provided the lists it holds use a serializable
     * implementation such as ArrayList; a non-serializable list would make writing it fail.
     */
    public static class ExamBean implements Serializable {
        /**
         * These three count fields are Strings kept under their names as they stand; the class
         * neither parses them nor checks that they add up.
         */
        private String totalfficial;
        private String pofficial;
        private String punofficial;
        /**
         * totalscore and userGetScore are text, so a caller showing a ratio must parse both; for
         * example, "60" and "100" become 60 and 100, and Integer.parseInt throws
         * NumberFormatException on null or non-digit text.
         */
        private String totalscore;
        private String userGetScore;
        /**
         * The bonus score and bonus total form a pair separate from totalscore, and they are also
         * kept as strings.
         */
        private String bounsscore;
        private String bounstotal;
        /**
         * One BounsVoBean per body, null until set, holding the bonus counters as separate
         * strings.
         */
        private BounsVoBean bounsVo;
        /**
         * Bonus items as a list, each with its own completion counts and scores.
         */
        private List<BounsVoListBean> bounsVoList;
        /**
         * Leading items as a list; each one nests its own tool list, so this side of the body is
         * two list levels deep.
         */
        private List<LeadingVoListBean> leadingVoList;

        public String getTotalfficial() {
            return totalfficial;
        }

        public void setTotalfficial(String totalfficial) {
            this.totalfficial = totalfficial;
        }

        public String getPofficial() {
            return pofficial;
        }

        public void setPofficial(String pofficial) {
            this.pofficial = pofficial;
        }

        public String getPunofficial() {
            return punofficial;
        }

        public void setPunofficial(String punofficial) {
            this.punofficial = punofficial;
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

        public String getBounsscore() {
            return bounsscore;
        }

        public void setBounsscore(String bounsscore) {
            this.bounsscore = bounsscore;
        }

        public String getBounstotal() {
            return bounstotal;
        }

        public void setBounstotal(String bounstotal) {
            this.bounstotal = bounstotal;
        }

        public BounsVoBean getBounsVo() {
            return bounsVo;
        }

        public void setBounsVo(BounsVoBean bounsVo) {
            this.bounsVo = bounsVo;
        }

        /**
         * Returns the stored list itself, so sorting or editing it in the caller changes this
         * body.
         */
        public List<BounsVoListBean> getBounsVoList() {
            return bounsVoList;
        }

        public void setBounsVoList(List<BounsVoListBean> bounsVoList) {
            this.bounsVoList = bounsVoList;
        }

        public List<LeadingVoListBean> getLeadingVoList() {
            return leadingVoList;
        }

        public void setLeadingVoList(List<LeadingVoListBean> leadingVoList) {
            this.leadingVoList = leadingVoList;
        }

        /**
         * Thirteen String fields of bonus counters; none is parsed or summed here, so any total of
         * them is built by the caller.
         */
        public static class BounsVoBean implements Serializable {
            /**
             * bouns1 to bouns3 are kept under these names as given, each a String with no range
             * enforced.
             */
            private String bouns1;
            private String bouns2;
            private String bouns3;
            private String comment;
            private String commentEd;
            private String downloadEdRes;
            private String joinActive;
            private String mark;
            private String publishBlog;
            private String publishWenda;
            private String tuiyouEdHomework;
            private String tuiyouEdResource;
            private String uploadRes;

            public String getBouns1() {
                return bouns1;
            }

            public void setBouns1(String bouns1) {
                this.bouns1 = bouns1;
            }

            public String getBouns2() {
                return bouns2;
            }

            public void setBouns2(String bouns2) {
                this.bouns2 = bouns2;
            }

            public String getBouns3() {
                return bouns3;
            }

            public void setBouns3(String bouns3) {
                this.bouns3 = bouns3;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public String getCommentEd() {
                return commentEd;
            }

            public void setCommentEd(String commentEd) {
                this.commentEd = commentEd;
            }

            public String getDownloadEdRes() {
                return downloadEdRes;
            }

            public void setDownloadEdRes(String downloadEdRes) {
                this.downloadEdRes = downloadEdRes;
            }

            public String getJoinActive() {
                return joinActive;
            }

            public void setJoinActive(String joinActive) {
                this.joinActive = joinActive;
            }

            public String getMark() {
                return mark;
            }

            public void setMark(String mark) {
                this.mark = mark;
            }

            public String getPublishBlog() {
                return publishBlog;
            }

            public void setPublishBlog(String publishBlog) {
                this.publishBlog = publishBlog;
            }

            public String getPublishWenda() {
                return publishWenda;
            }

            public void setPublishWenda(String publishWenda) {
                this.publishWenda = publishWenda;
            }

            public String getTuiyouEdHomework() {
                return tuiyouEdHomework;
            }

            public void setTuiyouEdHomework(String tuiyouEdHomework) {
                this.tuiyouEdHomework = tuiyouEdHomework;
            }

            public String getTuiyouEdResource() {
                return tuiyouEdResource;
            }

            public void setTuiyouEdResource(String tuiyouEdResource) {
                this.tuiyouEdResource = tuiyouEdResource;
            }

            public String getUploadRes() {
                return uploadRes;
            }

            public void setUploadRes(String uploadRes) {
                this.uploadRes = uploadRes;
            }
        }

        /**
         * A bonus item with an id, name, tool id, end date, two text flags, finish and total
         * counts, and total and user scores, all held as strings.
         */
        public static class BounsVoListBean implements Serializable {
            private String id;
            private String name;
            private String toolid;
            private String enddate;
            /**
             * isfinish and isneedmark are flags held as text, so a test must compare strings
             * rather than read a boolean.
             */
            private String isfinish;
            private String isneedmark;
            /**
             * finishnum and totalnum are text, so comparing them as strings misleads:
             * "10".compareTo("9") is negative even though 10 > 9. Parse both before comparing or
             * computing progress such as 3 of 5.
             */
            private String finishnum;
            private String totalnum;
            /**
             * Item scores are kept as text, separate from the body's totalscore of the same name.
             */
            private String totalscore;
            private String userscore;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getToolid() {
                return toolid;
            }

            public void setToolid(String toolid) {
                this.toolid = toolid;
            }

            public String getEnddate() {
                return enddate;
            }

            public void setEnddate(String enddate) {
                this.enddate = enddate;
            }

            public String getIsfinish() {
                return isfinish;
            }

            public void setIsfinish(String isfinish) {
                this.isfinish = isfinish;
            }

            public String getIsneedmark() {
                return isneedmark;
            }

            public void setIsneedmark(String isneedmark) {
                this.isneedmark = isneedmark;
            }

            public String getFinishnum() {
                return finishnum;
            }

            public void setFinishnum(String finishnum) {
                this.finishnum = finishnum;
            }

            public String getTotalnum() {
                return totalnum;
            }

            public void setTotalnum(String totalnum) {
                this.totalnum = totalnum;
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
        }

        /**
         * A leading item with an id, name, end date, finish flag and scores as strings, plus a
         * list of per-tool entries; it is Serializable like its tool entries, so an item can be
         * passed along with its tools.
         */
        public static class LeadingVoListBean implements Serializable {
            private String id;
            private String name;
            private String enddate;
            private String isfinish;
            /**
             * Item-level scores, distinct from each tool's own totalscore and userscore below.
             */
            private String totalscore;
            private String userscore;
            /**
             * Returned as stored and null when absent, so iterate only after a check.
             */
            private List<ToolExamineVoListBean> toolExamineVoList;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getEnddate() {
                return enddate;
            }

            public void setEnddate(String enddate) {
                this.enddate = enddate;
            }

            public String getIsfinish() {
                return isfinish;
            }

            public void setIsfinish(String isfinish) {
                this.isfinish = isfinish;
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

            public List<ToolExamineVoListBean> getToolExamineVoList() {
                return toolExamineVoList;
            }

            public void setToolExamineVoList(List<ToolExamineVoListBean> toolExamineVoList) {
                this.toolExamineVoList = toolExamineVoList;
            }

            /**
             * One tool inside a leading item, with a name, tool id, mark flag, finish and total
             * counts and scores as strings, plus one boolean.
             */
            public static class ToolExamineVoListBean implements Serializable {
                private String name;
                private String toolid;
                private String isneedmark;
                /**
                 * Per-tool finish and total counts are text like the item-level ones; a tool
                 * reading "2" and "4" is halfway once both are parsed.
                 */
                private String finishnum;
                private String totalnum;
                private String totalscore;
                private String userscore;
                /**
                 * The only boolean in the exam types; it reads false until setFirstAnimation(true)
                 * is called, and Java serialization writes it along with the rest.
                 */
                private boolean firstAnimation;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getToolid() {
                    return toolid;
                }

                public void setToolid(String toolid) {
                    this.toolid = toolid;
                }

                public String getIsneedmark() {
                    return isneedmark;
                }

                public void setIsneedmark(String isneedmark) {
                    this.isneedmark = isneedmark;
                }

                public String getFinishnum() {
                    return finishnum;
                }

                public void setFinishnum(String finishnum) {
                    this.finishnum = finishnum;
                }

                public String getTotalnum() {
                    return totalnum;
                }

                public void setTotalnum(String totalnum) {
                    this.totalnum = totalnum;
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
                 * Because the getter is named isFirstAnimation, bean tools see the property as
                 * firstAnimation.
                 */
                public boolean isFirstAnimation() {
                    return firstAnimation;
                }

                public void setFirstAnimation(boolean firstAnimation) {
                    this.firstAnimation = firstAnimation;
                }
            }
        }
    }
}
