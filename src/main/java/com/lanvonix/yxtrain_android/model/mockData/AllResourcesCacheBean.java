/*
 * LitePal model persisted through DataSupport, one row per cached resource, with each private
 * field mapped to a column and exposed by a plain getter and setter. Apart from the int id, every
 * field is a String, including counts and sizes such as downnum, readnum and filesize. Callers
 * must therefore parse those values before doing arithmetic on them. Each row carries login_uid in
 * addition to uid, so there are two separate user-related columns that queries must tell apart.
 */
package com.lanvonix.yxtrain_android.model.mockData;

import org.litepal.crud.DataSupport;

public class AllResourcesCacheBean extends DataSupport {
    /**
     * LitePal treats a field named id as the row's primary key and fills it in when the object is
     * saved, so an instance that has not been saved reports 0.
     */
    private int id;
    /**
     * A separate string column from the numeric id; nothing here keeps the two in step.
     */
    private String resource_id;
    private String time;
    private String uname;
    private String login_uid;
    private String uid;
    private String area;
    /**
     * Stored as text, so sorting on this column in a query compares characters: "9" sorts after
     * "10" because '9' is greater than '1'.
     */
    private String downnum;
    private String typeid;
    private String filename;
    private String sharetype;
    /**
     * Like the other numeric-looking fields, this holds whatever text is stored; no unit or format
     * is enforced.
     */
    private String filesize;
    private String pointCount;
    private String filetype;
    private String readnum;
    private String pointstr;
    private String shareCnt;
    private String reviewCnt;
    private String makercount;
    private String is_translated;
    private String url;
    /**
     * A String rather than a boolean, so its meaning depends on whatever text the caller stores;
     * nothing checks it here.
     */
    private String isCollection;
    private String point;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLogin_uid() {
        return login_uid;
    }

    public void setLogin_uid(String login_uid) {
        this.login_uid = login_uid;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDownnum() {
        return downnum;
    }

    public void setDownnum(String downnum) {
        this.downnum = downnum;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public String getResource_id() {
        return resource_id;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public String getIs_translated() {
        return is_translated;
    }

    public void setIs_translated(String is_translated) {
        this.is_translated = is_translated;
    }

    public String getMakercount() {
        return makercount;
    }

    public void setMakercount(String makercount) {
        this.makercount = makercount;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getPointCount() {
        return pointCount;
    }

    public void setPointCount(String pointCount) {
        this.pointCount = pointCount;
    }

    public String getPointstr() {
        return pointstr;
    }

    public void setPointstr(String pointstr) {
        this.pointstr = pointstr;
    }

    public String getReadnum() {
        return readnum;
    }

    public void setReadnum(String readnum) {
        this.readnum = readnum;
    }

    public String getReviewCnt() {
        return reviewCnt;
    }

    public void setReviewCnt(String reviewCnt) {
        this.reviewCnt = reviewCnt;
    }

    public String getShareCnt() {
        return shareCnt;
    }

    public void setShareCnt(String shareCnt) {
        this.shareCnt = shareCnt;
    }

    public String getSharetype() {
        return sharetype;
    }

    public void setSharetype(String sharetype) {
        this.sharetype = sharetype;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
