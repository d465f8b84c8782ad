/*
 * Holds the upgrade-check reply: a code string and a list of version entries, each with a title,
 * content, file address, upgrade type and version, all stored as text.
 */
package com.lanvonix.yxtrain_android.network.welcome;

import java.util.List;

/**
 * Reply of upApk: the newest version, if there is one to upgrade to.
 */
public class UpApkBean {
    private String code;
    /**
     * body is a list, not a single object; it is null when the reply omits the field and may also
     * be empty, so check both before taking the first entry.
     */
    private List<BodyBean> body;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    public static class BodyBean {
        private String title;
        private String content;
        private String fileURL;
        /**
         * upgradetype and version are strings, so any comparison with the running version has to
         * be made by the caller.
         */
        private String upgradetype;
        private String version;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getFileURL() {
            return fileURL;
        }

        public void setFileURL(String fileURL) {
            this.fileURL = fileURL;
        }

        public String getUpgradetype() {
            return upgradetype;
        }

        public void setUpgradetype(String upgradetype) {
            this.upgradetype = upgradetype;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
