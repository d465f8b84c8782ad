/*
 * Holds the result of a resource search: the status code and descriptions, a total, and a list of
 * Mdata entries, one per found resource. Every value is a String, so numeric fields such as
 * downnum, readnum and filesize must be parsed by the caller.
 */
package com.lanvonix.yxtrain_android.network.resource;

import java.util.List;

public class AllResourceSearchBean {

    public String BaseBeanCreateTime;

    public String code;

    public String debugDesc;

    public String desc;

    public List<Mdata> data;

    public String total;

    /**
     * Mdata is a non-static inner class, so an instance can only be created through an
     * AllResourceSearchBean instance.
     */
    public class Mdata {
        public String BaseBeanCreateTime;

        public String uname, filetype, filename, url, downnum, sharetype;

        public String makercount,area, id, shareCnt,filesize;

        public String is_translated;//是否需要转码 1为没有转码 0为已经转码

        public String pointCount;

        public String isCollection;//1收藏 0没有收藏

        public String reviewCnt;

        public String pointstr;

        public String point;//课程名称

        public String readnum;

        public String uid;

        public String typeid;//课程id

        public String time;//收录时间

    }

}
