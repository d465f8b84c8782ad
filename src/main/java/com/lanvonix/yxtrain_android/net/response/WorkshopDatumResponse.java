/*
 * Describes one page of a workshop's files: a code, a total count and a list of DataBean file
 * entries. Each entry holds an id, url, file name, type, size, time and a collection flag, all as
 * strings. The class extends YXBaseResponse, so it carries that type's members as well.
 */
package com.lanvonix.yxtrain_android.net.response;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of a workshop's files.
 */
public class WorkshopDatumResponse extends YXBaseResponse {
    private String code;
    /**
     * The total is a String, so a caller must parse it to use it as a count; Integer.parseInt
     * throws NumberFormatException on null or non-digit text.
     */
    private String total;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable, so a single file entry can be put into a Bundle or Intent extra; every field
     * is a String, and String is itself Serializable.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String url;
        private String filename;
        private String filetype;
        private String filesize;
        private String time;
        private String isCollection;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getFiletype() {
            return filetype;
        }

        public void setFiletype(String filetype) {
            this.filetype = filetype;
        }

        public String getFilesize() {
            return filesize;
        }

        public void setFilesize(String filesize) {
            this.filesize = filesize;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(String isCollection) {
            this.isCollection = isCollection;
        }
    }
}
