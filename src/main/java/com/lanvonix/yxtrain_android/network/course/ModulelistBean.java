/*
 * Models the module-list response: a status envelope and a body with a total and the module's
 * courses, each with its own quiz counts. Unlike BeijingCourseListBean these classes are not
 * Serializable, and as inner classes they still need an enclosing instance.
 */
package com.lanvonix.yxtrain_android.network.course;

import java.util.List;

public class ModulelistBean {
    public String code;
    public String debugDesc;
    public String desc;
    public Mbody body;
    public String BaseBeanCreateTime;

    public class Mbody{
        public String total;
        public List<Mcourses> courses;
        public String BaseBeanCreateTime;

        public class Mcourses{
            public String courses_id;
            public String course_title;
            public String course_img;
            public String record;
            public Quiz quiz;
            public String type;
            public String BaseBeanCreateTime;

            public class Quiz{
                public int total;
                public int finish;
            }
        }
    }
}
