/*
 * Describes one reading item from a network response: its name, numeric id, an integer finish
 * flag, text content, a time length and an attached resource. Every field is private and is
 * reached only through its matching getter and setter. The nested Affix type carries the
 * attachment's resource type, conversion status, preview and download addresses, name and id. Both
 * types extend YXBaseResponse, so they are Serializable.
 */
package com.lanvonix.yxtrain_android.net.response;

public class ReadContentBean extends YXBaseResponse {
    private String name;
    private int id;
    private int isfinish;
    private String content;
    private int timelength;
    /**
     * Holds the attachment as a nested object and stays null unless setAffix assigns one.
     */
    private Affix affix;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsfinish() {
        return isfinish;
    }

    public void setIsfinish(int isfinish) {
        this.isfinish = isfinish;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTimelength() {
        return timelength;
    }

    public void setTimelength(int timelength) {
        this.timelength = timelength;
    }

    public Affix getAffix() {
        return affix;
    }

    public void setAffix(Affix affix) {
        this.affix = affix;
    }

    public static class Affix extends YXBaseResponse {
        private String res_type;
        /**
         * Kept as a raw int; the getter returns it unchanged.
         */
        private int convertstatus;
        private String previewurl;
        private String downloadurl;
        private String resname;
        /**
         * Declared long while the outer id is an int, so resource ids beyond the int range still
         * fit here.
         */
        private long resid;

        public String getRes_type() {
            return res_type;
        }

        public void setRes_type(String res_type) {
            this.res_type = res_type;
        }

        public int getConvertstatus() {
            return convertstatus;
        }

        public void setConvertstatus(int convertstatus) {
            this.convertstatus = convertstatus;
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

        public String getResname() {
            return resname;
        }

        public void setResname(String resname) {
            this.resname = resname;
        }

        public long getResid() {
            return resid;
        }

        public void setResid(long resid) {
            this.resid = resid;
        }
    }



}
