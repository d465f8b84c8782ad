package com.lanvonix.common.bean;

import java.util.List;

/**
 * One notice: its title, author, time, HTML content and attachments.
 */
public class NoticeBeanMaster {
    private String id;
    private String title;
    private String userName;
    private String time;
    private String content;
    private int readNum;
    private List<AffixBean> affix;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public List<AffixBean> getAffix() {
        return affix;
    }

    public void setAffix(List<AffixBean> affix) {
        this.affix = affix;
    }

    public static class AffixBean {
        private String resid;
        private String resname;
        private String res_type;
        private String resSize;
        private String previewurl;
        private String downloadurl;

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

        public String getRes_type() {
            return res_type;
        }

        public void setRes_type(String res_type) {
            this.res_type = res_type;
        }

        public String getResSize() {
            return resSize;
        }

        public void setResSize(String resSize) {
            this.resSize = resSize;
        }

        public String getPreviewurl() {
            return previewurl;
        }

        public void setPreviewurl(String previewurl) {
            this.previewurl = previewurl;
        }

        public String getDownloadurl() {
            return downloadurl;
        }

        public void setDownloadurl(String downloadurl) {
            this.downloadurl = downloadurl;
        }
    }
}
