/*
 * Maps a course viewing record response: body holds a title and modules, and each module holds a
 * courses list; all levels are Serializable and carry BaseBeanCreateTime.
 */
package com.lanvonix.yxtrain_android.model.mockData;

import java.io.Serializable;
import java.util.List;

//看课记录
public class SeeClassRecordBean implements Serializable{
    public String code;
    public String debugDesc;
    public String desc;
    public Mbody body;
    public String BaseBeanCreateTime;

    public class Mbody implements Serializable {
        public String title;
        public List<Mmodules> modules;
        public String BaseBeanCreateTime;

        public class Mmodules implements Serializable {
            public String module_id;
            public String module_name;
            public List<Mcourses> courses;
            public String more;
            public String BaseBeanCreateTime;

            /**
             * Mcourses has the same fields as the course entry in CourseListBean except
             * is_selected, holding image, title, record and id as Strings.
             */
            public class Mcourses implements Serializable {
                public String BaseBeanCreateTime;
                public String course_img;
                public String course_title;
                public String record;
                public String courses_id;
            }
        }
    }
}
