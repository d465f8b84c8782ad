/*
 * Maps a course list response: status fields, then a body carrying counts as Strings, several
 * filter lists of CourListTypeBean name and id pairs, and modules that each group courses. Every
 * nested type is Serializable and carries BaseBeanCreateTime.
 */
package com.lanvonix.yxtrain_android.model.mockData;

import java.io.Serializable;
import java.util.List;

//教育通或文化通
public class CourseListBean implements Serializable{
    public String code;
    public String debugDesc;
    public String desc;
    public Mbody body;
    public String BaseBeanCreateTime;

    public class Mbody implements Serializable {
        public String coursecount;
        /**
         * coursecount and total are Strings, so numeric use means parsing them and handling null
         * or non-numeric text.
         */
        public String total;
        public String title;
        /**
         * name : 文化通
         * id : 18
         */
        public List<CourListTypeBean> types;
        public List<Mmodules> modules;
        /**
         * name : 视频
         * id : 96
         */
        public List<CourListTypeBean> segments;
        /**
         * name : 小学
         * id : 1087
         */
        public List<CourListTypeBean> stages;
        /**
         * name : 课程
         * id : 1
         */
        public List<CourListTypeBean> studys;
        public String BaseBeanCreateTime;

        public class Mmodules implements Serializable {
            public String module_id;
            public String module_name;
            public List<Mcourses> courses;
            public String more;
            public String BaseBeanCreateTime;

            public class Mcourses implements Serializable {
                public String course_img;
                public String course_title;
                public String record;
                /**
                 * is_selected is also a String, so any selected test compares text rather than a
                 * boolean.
                 */
                public String is_selected;
                public String courses_id;
                public String BaseBeanCreateTime;
            }
        }
    }
}
