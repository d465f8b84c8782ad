/*
 * Nests a project's briefs three levels deep: a code, a body, and the body's list of BriefsBean.
 * Each brief has an int id, a title, a url, an author name, a creation date string and an
 * isExtendUrl flag. These entries have the same fields as NoticeBean.NoticesBean but are a
 * separate type, so one cannot be passed where the other is expected.
 */
package com.lanvonix.yxtrain_android.network.fragment;

import java.util.List;

/**
 * Reply of bulletinlist: the briefs of a project.
 */
public class BriefListBean {
    private String code;
    /**
     * Null until set; reaching the list takes getBody().getBriefs(), and either step can return
     * null.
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
        private List<BriefsBean> briefs;

        public List<BriefsBean> getBriefs() {
            return briefs;
        }

        public void setBriefs(List<BriefsBean> briefs) {
            this.briefs = briefs;
        }

        public static class BriefsBean {
            /**
             * The id is an int and reads 0 when it was never set.
             */
            private int id;
            private String title;
            private String url;
            private String userName;
            private String createDate;
            /**
             * A boolean flag that reads false when unset; its getter is named isIsExtendUrl, which
             * bean tools see as the property isExtendUrl.
             */
            private boolean isExtendUrl;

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

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public boolean isIsExtendUrl() {
                return isExtendUrl;
            }

            public void setIsExtendUrl(boolean isExtendUrl) {
                this.isExtendUrl = isExtendUrl;
            }
        }
    }
}
