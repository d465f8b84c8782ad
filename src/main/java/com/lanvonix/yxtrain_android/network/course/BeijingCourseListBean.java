/*
 * Models a course-list response: a status envelope (code, desc, debugDesc) around a body that
 * carries the filter option lists, paging counts and the courses grouped by module. Fields are
 * public and mostly strings; Quiz holds the only int values. Every nested class is a non-static
 * Serializable inner class, so serializing a Quiz also writes its chain of enclosing objects, and
 * building one by hand needs an outer instance, as in bean.new Mbody().
 */
package com.lanvonix.yxtrain_android.network.course;

import com.lanvonix.yxtrain_android.model.mockData.CourListTypeBean;

import java.io.Serializable;
import java.util.List;

public class BeijingCourseListBean implements Serializable {

    public String desc;
    public String code;
    public String debugDesc;
    public Mbody body;
    public String BaseBeanCreateTime;

    public Mbody getBody() {
        return body;
    }

    public void setBody(Mbody body) {
        this.body = body;
    }

    /**
     * As an inner class, each Mbody keeps a reference to the BeijingCourseListBean that created
     * it.
     */
    public class Mbody implements Serializable {

        //stages 课程类型；stagid  课程阶段
        //types 课程与研究；typeid  课程分类
        //segments  课程学科 ；segmentid  学科
        //studys 课程地区；studyid ： 研修方式
        public List<CourListTypeBean> stages;
        public List<CourListTypeBean> types;
        public List<CourListTypeBean> segments;
        public List<CourListTypeBean> studys;
        /**
         * Each module holds its own courses list; coursecount and total sit beside it as strings
         * and are not computed from these lists.
         */
        public List<Mmodules> modules;
        public String coursecount;
        public String title;
        public String total;
        public String BaseBeanCreateTime;

        public class Mmodules implements Serializable {
            public String module_id;
            public String module_name;
            public String BaseBeanCreateTime;
            public String more;
            public List<Mcourses> courses;

            /**
             * One course entry in a module; apart from quiz and isSupportApp, every field is a
             * string kept as received.
             */
            public class Mcourses implements Serializable {
                public String courses_id;
                public String course_title;
                public String course_img;
                public String record;
                public String credit; //学分
                public String type;
                public String userscore;
                public Quiz quiz;
                public String is_selected;//已选课
                /**
                 * Primitive boolean, so it reads false whenever it was never set.
                 */
                public boolean isSupportApp;

                public String BaseBeanCreateTime;

                /**
                 * total and finish are ints, so an unset count reads 0 rather than null, unlike
                 * the string fields around them.
                 */
                public class Quiz implements Serializable {
                    public int total;
                    public int finish;
                }
            }
        }
    }

}
