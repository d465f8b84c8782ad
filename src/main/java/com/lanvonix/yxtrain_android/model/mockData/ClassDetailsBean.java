/*
 * Holds a course detail response as public String fields in a nested tree: a status part of code,
 * debugDesc and desc, then body, whose chapters each hold a list of fragments. Every level is
 * Serializable and carries its own BaseBeanCreateTime.
 */
package com.lanvonix.yxtrain_android.model.mockData;

import java.io.Serializable;
import java.util.List;

//课程详情
public class ClassDetailsBean implements Serializable{
    public String code;
    public String debugDesc;
    public String desc;
    public Mbody body;
    public String BaseBeanCreateTime;

    /**
     * Mbody, Mchapters and Mfragments are non-static inner classes, so each instance holds a
     * hidden reference to its enclosing object, and Java serialization writes that enclosing
     * object as well.
     */
    public class Mbody implements Serializable {
        public String p;
        public String i;
        public String t;
        public String c;
        public String rc;
        public String tc;
        public String ac;
        public String module_name;
        public String course_title;
        public String mxt;
        public String md5;
        public List<Mchapters> chapters;
        public String BaseBeanCreateTime;

        public class Mchapters implements Serializable {
            public String chapter_name;
            public List<Mfragments> fragments;
            public String BaseBeanCreateTime;

            public class Mfragments implements Serializable {
                public String surl;
                public String record;
                public String url;
                public String lurl;
                public String type;
                public String chapter_name;
                public String murl;
                public String duration;
                public String BaseBeanCreateTime;
            }
        }
    }
}
