/*
 * Maps a resource list response whose total and data list sit at the top level rather than under a
 * body, each Mdata entry describing one file with its owner and counters.
 */
package com.lanvonix.yxtrain_android.model.mockData;

import java.util.List;

//精品资源
public class ResourcesBean {
    public String code;
    public String debugDesc;
    public String total;
    public List<Mdata> data;
    public String desc;
    public String BaseBeanCreateTime;

    public class Mdata {
        /**
         * Sizes and counters such as filesize, shareCnt, reviewCnt, downnum and readnum are all
         * Strings and need parsing before any arithmetic or sorting.
         */
        public String filesize;
        public String filetype;
        public String url;
        public String shareCnt;
        public String sharetype;
        public String reviewCnt;
        public String isCollection;
        public String id;
        public String filename;
        public String makercount;
        public String time;
        public String pointCount;
        public String point;
        public String is_translated;
        public String downnum;
        public String area;
        public String readnum;
        public String uid;
        public String pointstr;
        public String uname;
        public String typeid;
        public String BaseBeanCreateTime;
    }
}
