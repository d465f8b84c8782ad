/*
 * Holds the parsed body of a homework detail reply as plain fields with getters and no logic.
 * Top-level fields carry the publisher, finish date, scores and recommend flags; Require holds the
 * requirement text, and Template holds the descriptive fields, the written content and the
 * attachment list that HomeworkDetail_AffixAdapter shows. Getters return the stored objects
 * themselves, and fields with no initializer, such as require, template and affixs, read as null
 * until set.
 */
package com.lanvonix.yxtrainMaster_android.homework.bean;

import com.lanvonix.common.bean.MasterBaseBean;

import java.util.ArrayList;

/**
 * Body of a homework detail reply: who handed it in and when, its score, the recommend flags
 * ("1" = yes), the requirement and the template (info fields, text and attachments).
 */
public class HomeWorkDetailResponeBody extends MasterBaseBean {
    /**
     * score is a number while myScore is text, so code that reads both must convert one of them.
     */
    private int score;
    private String myScore;
    /**
     * Both recommend flags are Strings holding "1" for yes; compare them with equals, not by
     * identity.
     */
    private String isRecommend;
    private String isMyRecommend;
    private String publishUser;
    private String finishDate;
    private Require require;
    private Template template;

    public int getScore() {
        return score;
    }

    public String getMyScore() {
        return myScore;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public String getIsMyRecommend() {
        return isMyRecommend;
    }

    public String getPublishUser() {
        return publishUser;
    }

    public String getFinishDate() {
        return finishDate;
    }

    public Require getRequire() {
        return require;
    }

    public Template getTemplate() {
        return template;
    }

    public static class Require extends MasterBaseBean {
        private String description;

        public String getDescription() {
            return description;
        }
    }

    public static class Template extends MasterBaseBean {
        private String segmentName;
        private String studyName;
        private String versionName;
        private String gradeName;
        private String chapterName;
        private String keyword;
        private String content;
        /**
         * Unlike the list in the briefing reply, affixs has no default, so it can be null;
         * HomeworkDetail_AffixAdapter.getItemCount does return zero for a null list.
         */
        private ArrayList<Affix> affixs;

        public String getSegmentName() {
            return segmentName;
        }

        public String getStudyName() {
            return studyName;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getGradeName() {
            return gradeName;
        }

        public String getChapterName() {
            return chapterName;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getContent() {
            return content;
        }

        public ArrayList<Affix> getAffixs() {
            return affixs;
        }

        /**
         * One attachment: resType is the type key AffixUtil opens it by.
         */
        public static class Affix extends MasterBaseBean {
            private String resid;
            private String resname;
            private String previewurl;
            /**
             * May be null; HomeworkDetail_AffixAdapter passes an empty string to AffixUtil in its
             * place.
             */
            private String resType;

            public String getResid() {
                return resid;
            }

            public String getResname() {
                return resname;
            }

            public String getPreviewurl() {
                return previewurl;
            }

            public String getResType() {
                return resType;
            }
        }
    }
}
