/*
 * Holds one reply of the shared-resource list after JSON mapping: a code string, then a body with
 * the page count and the resources of this page. The classes only store what the setters are
 * given; nothing is checked or converted, so a field the reply leaves out stays null, or 0 for
 * totalPage.
 */
package com.lanvonix.yxtrain_android.network.resource;

import java.util.List;

/**
 * Reply of /club/active/tool/resources: a page of shared resources.
 */
public class ResourceShareBean {
    /**
     * Status as text; since it is a String, compare it with equals, not as a number.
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
        /**
         * Page count as an int, so it is 0, not null, when the reply leaves it out.
         */
        private int totalPage;
        /**
         * Resources of this page in reply order; null rather than empty when the reply has no
         * resources field, so check it before iterating.
         */
        private List<ResourcesBean> resources;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<ResourcesBean> getResources() {
            return resources;
        }

        public void setResources(List<ResourcesBean> resources) {
            this.resources = resources;
        }

        /**
         * One resource entry; every field is a String, the size and the publish time included, so
         * any numeric or date value must be parsed by the reader.
         */
        public static class ResourcesBean {
            private String resid;
            private String resname;
            private String filetype;
            private String res_size;
            private String previewurl;
            private String external_url;
            private String createUsername;
            private String publishTime;
            /**
             * isCollection is text, not a boolean, so its value is compared as a string.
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
