/*
 * Holds one response listing resources: a total, a code with two description strings, a creation
 * time and a list of DataEntity entries. Each entry describes one file with its uploader, counters
 * and flags. The class has only plain getters and setters, with no checks or derived values, so
 * each value read back is exactly the one last set.
 */
package com.lanvonix.gphone.training.teacher.bean;

import java.util.List;

public class AllReourcesBean extends SrtBaseBean {

    /**
     * Stored apart from the data list; nothing here ties it to that list's size.
     */
    private int total;
    private String code;
    private String debugDesc;

    /**
     * Stays null until setData is called. getData returns this same list, so changes made through
     * either reference are shared.
     */
    private List<DataEntity> data;
    /**
     * Stored as a long here, while ClassCourseItemBean keeps a field of the same name as a String.
     */
    private long BaseBeanCreateTime;
    private String desc;

    public void setTotal(int total) {
        this.total = total;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDebugDesc(String debugDesc) {
        this.debugDesc = debugDesc;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * The parameter has exactly the field's name, so the this qualifier is what makes the
     * assignment reach the field.
     */
    public void setBaseBeanCreateTime(long BaseBeanCreateTime) {
        this.BaseBeanCreateTime = BaseBeanCreateTime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getTotal() {
        return total;
    }

    public String getCode() {
        return code;
    }

    public String getDebugDesc() {
        return debugDesc;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public long getBaseBeanCreateTime() {
        return BaseBeanCreateTime;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * DataEntity is a non-static inner class, so each instance made with new needs an enclosing
     * AllReourcesBean and keeps a reference to it.
     */
    public class DataEntity {
        private String area;
        /**
         * Counters such as this one, readnum, downnum and reviewCnt are held as strings, so using
         * them as numbers means parsing them and handling null or non-numeric text.
         */
        private String shareCnt;
        private String filetype;
        private String uname;
        /**
         * Flags such as this one and is_translated are strings too, so their meaning depends on
         * the text a caller compares them against.
         */
        private String isCollection;
        private String pointstr;
        private String description;
        /**
         * One of only two numeric fields in the entry, along with BaseBeanCreateTime; every other
         * field is a string.
         */
        private long filesize;
        private String is_translated;
        private String point;
        private String url;
        private String uid;
        private String pointCount;
        private String filename;
        private String reviewCnt;
        private String readnum;
        /**
         * Shadows the outer bean's field of the same name, so inside DataEntity the bare name
         * refers to this one.
         */
        private long BaseBeanCreateTime;
        private String typeid;
        private String id;
        private String time;
        private String sharetype;
        private String downnum;
        private String makercount;

        public void setArea(String area) {
            this.area = area;
        }

        public void setShareCnt(String shareCnt) {
            this.shareCnt = shareCnt;
        }

        public void setFiletype(String filetype) {
            this.filetype = filetype;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public void setIsCollection(String isCollection) {
            this.isCollection = isCollection;
        }

        public void setPointstr(String pointstr) {
            this.pointstr = pointstr;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFilesize(long filesize) {
            this.filesize = filesize;
        }

        public void setIs_translated(String is_translated) {
            this.is_translated = is_translated;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setPointCount(String pointCount) {
            this.pointCount = pointCount;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public void setReviewCnt(String reviewCnt) {
            this.reviewCnt = reviewCnt;
        }

        public void setReadnum(String readnum) {
            this.readnum = readnum;
        }

        public void setBaseBeanCreateTime(long BaseBeanCreateTime) {
            this.BaseBeanCreateTime = BaseBeanCreateTime;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setSharetype(String sharetype) {
            this.sharetype = sharetype;
        }

        public void setDownnum(String downnum) {
            this.downnum = downnum;
        }

        public void setMakercount(String makercount) {
            this.makercount = makercount;
        }

        public String getArea() {
            return area;
        }

        public String getShareCnt() {
            return shareCnt;
        }

        public String getFiletype() {
            return filetype;
        }

        public String getUname() {
            return uname;
        }

        public String getIsCollection() {
            return isCollection;
        }

        public String getPointstr() {
            return pointstr;
        }

        public String getDescription() {
            return description;
        }

        public long getFilesize() {
            return filesize;
        }

        public String getIs_translated() {
            return is_translated;
        }

        public String getPoint() {
            return point;
        }

        public String getUrl() {
            return url;
        }

        public String getUid() {
            return uid;
        }

        public String getPointCount() {
            return pointCount;
        }

        public String getFilename() {
            return filename;
        }

        public String getReviewCnt() {
            return reviewCnt;
        }

        public String getReadnum() {
            return readnum;
        }

        public long getBaseBeanCreateTime() {
            return BaseBeanCreateTime;
        }

        public String getTypeid() {
            return typeid;
        }

        public String getId() {
            return id;
        }

        public String getTime() {
            return time;
        }

        public String getSharetype() {
            return sharetype;
        }

        public String getDownnum() {
            return downnum;
        }

        public String getMakercount() {
            return makercount;
        }
    }
}
