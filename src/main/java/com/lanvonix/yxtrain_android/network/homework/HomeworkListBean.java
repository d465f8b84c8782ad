/*
 * Carries a reply code and a body whose stages list groups homework entries, each stage with a
 * name and its own homeworks list. A homework entry mixes int fields (ids, type, group, flags,
 * score) with String fields (title, description, template id and two date fields kept as text).
 * The accessors only read and write fields, so an int never set reads as 0 and an object never set
 * reads as null.
 */
package com.lanvonix.yxtrain_android.network.homework;

import java.util.List;

/**
 * Reply of homeworkList: the homeworks of a project, by stage.
 */
public class HomeworkListBean {
    private String code;
    /**
     * Null until setBody; reaching one homework takes
     * getBody().getStages().get(i).getHomeworks().get(j), and each link in that chain can be null
     * or out of range.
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
        private List<StagesBean> stages;

        public List<StagesBean> getStages() {
            return stages;
        }

        public void setStages(List<StagesBean> stages) {
            this.stages = stages;
        }

        public static class StagesBean {
            private String name;
            private List<HomeworksBean> homeworks;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<HomeworksBean> getHomeworks() {
                return homeworks;
            }

            public void setHomeworks(List<HomeworksBean> homeworks) {
                this.homeworks = homeworks;
            }

            public static class HomeworksBean {
                /**
                 * id and homeworkid are two separate ints; no accessor ties one to the other, so a
                 * caller must read the one it needs.
                 */
                private int id;
                private int homeworkid;
                /**
                 * type and group are plain ints with no constants or range checks here, so any
                 * value, negatives included, is stored as given.
                 */
                private int type;
                private int group;
                private String title;
                private String description;
                private String templateid;
                /**
                 * createtime and endDate are raw Strings, not dates; nothing here parses or checks
                 * them, so ordering them with compareTo only works when both share one fixed
                 * layout.
                 */
                private String createtime;
                private String endDate;
                /**
                 * isFinished, isMarked and ismyrec are ints that are not held to 0 or 1: the test
                 * isFinished == 1 treats a 2 as unfinished, while isFinished != 0 treats it as
                 * finished.
                 */
                private int isFinished;
                private int isMarked;
                private int ismyrec;
                private int recommend;
                /**
                 * An int here, while LeaderExamBean keeps scores as Strings; a score never set
                 * reads 0, the same as a real score of 0.
                 */
                private int score;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getHomeworkid() {
                    return homeworkid;
                }

                public void setHomeworkid(int homeworkid) {
                    this.homeworkid = homeworkid;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public int getGroup() {
                    return group;
                }

                public void setGroup(int group) {
                    this.group = group;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public String getTemplateid() {
                    return templateid;
                }

                public void setTemplateid(String templateid) {
                    this.templateid = templateid;
                }

                public String getCreatetime() {
                    return createtime;
                }

                public void setCreatetime(String createtime) {
                    this.createtime = createtime;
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
            }
        }
    }
}
