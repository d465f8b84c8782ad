/*
 * Models the video list reply in three nested levels: a code, a body, and the body's content list
 * of ContentBean entries. Each entry holds a resource's ids, names, file type, size, two urls,
 * creator name, publish time and collection flag as strings. Reaching an entry takes
 * getBody().getContent().get(i), and both getBody and getContent return null while unset.
 */
package com.lanvonix.yxtrain_android.network.active;

import java.util.List;

/**
 * Reply of /club/active/tool/video: the video resources of an activity step.
 */
public class ActiveVideoBean {
    private String code;
    /**
     * Null until set, so any call chain through getBody needs a null check first.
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
        /**
         * The stored list is returned as is, not copied, so a caller that adds or removes items
         * changes this object.
         */
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        /**
         * Every field is a String, including size and publish time, so ordering or summing them
         * needs parsing first; for example, "9" sorts after "10" as text.
         */
        public static class ContentBean {
            private String resid;
            private String resname;
            private String title;
            private String filetype;
            private String res_size;
            private String previewurl;
            /**
             * Two separate url fields are kept; nothing in this class chooses between them or
             * checks that either one is set.
             */
            private String external_url;
            private String createUsername;
            private String publishTime;
            /**
             * The collection flag is held as text, not as a boolean.
             */
            private String isCollection;

            public String getResid() {
                return resid;
            }

            public void setResid(String resid) {
                this.resid = resid;
            }

            public String getResname() {
                return resname;
            }

            public void setResname(String resname) {
                this.resname = resname;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getFiletype() {
                return filetype;
            }

            public void setFiletype(String filetype) {
                this.filetype = filetype;
            }

            public String getRes_size() {
                return res_size;
            }

            public void setRes_size(String res_size) {
                this.res_size = res_size;
            }

            public String getPreviewurl() {
                return previewurl;
            }

            public void setPreviewurl(String previewurl) {
                this.previewurl = previewurl;
            }

            public String getExternal_url() {
                return external_url;
            }

            public void setExternal_url(String external_url) {
                this.external_url = external_url;
            }

            public String getCreateUsername() {
                return createUsername;
            }

            public void setCreateUsername(String createUsername) {
                this.createUsername = createUsername;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public void setPublishTime(String publishTime) {
                this.publishTime = publishTime;
            }

            public String getIsCollection() {
                return isCollection;
            }

            public void setIsCollection(String isCollection) {
                this.isCollection = isCollection;
            }
        }
    }
}
