/*
 * Models one notice reply as a code plus a body, and the body holds a list of attachments. Reading
 * goes getBody(), then its title, author, time and content, then getAffix() for each attachment's
 * name and preview link. Any level can be null when the reply lacks it, so callers check each step
 * on the way down.
 */
package com.lanvonix.yxtrain_android.model.bean;

import java.util.List;

/**
 * Reply of noticeDetail: one notice with its attachments.
 */
public class NoticeBean {
    /**
     * code is a string, so a success test compares text rather than a number.
     */
    private String code;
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
        private String title;
        private String userName;
        /**
         * time is kept as the text received; nothing here parses or formats it.
         */
        private String time;
        private String content;
        /**
         * affix may be null when a notice has no attachments; this class does not replace null
         * with an empty list.
         */
        private List<AffixBean> affix;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<AffixBean> getAffix() {
            return affix;
        }

        public void setAffix(List<AffixBean> affix) {
            this.affix = affix;
        }

        /**
         * One attachment, holding only its display name and preview URL.
         */
        public static class AffixBean {
            private String resname;
            private String previewurl;

            public String getResname() {
                return resname;
            }

            public void setResname(String resname) {
                this.resname = resname;
            }

            public String getPreviewurl() {
                return previewurl;
            }

            public void setPreviewurl(String previewurl) {
                this.previewurl = previewurl;
            }
        }
    }
}
