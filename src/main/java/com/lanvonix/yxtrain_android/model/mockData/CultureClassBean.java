/*
 * Maps a response whose body holds a total and a flat courses list; unlike ClassDetailsBean,
 * CourseListBean and SeeClassRecordBean, none of its classes implements Serializable.
 */
package com.lanvonix.yxtrain_android.model.mockData;

import java.util.List;

public class CultureClassBean {
    public String code;
    public String debugDesc;
    public String desc;
    public Mbody body;
    public String BaseBeanCreateTime;

    public class Mbody {
        public String total;

        public List<Mcourses> courses;
        public String BaseBeanCreateTime;

        public class Mcourses {
            public String course_img;
            public String course_title;
            public String record;
            public String courses_id;
            public String BaseBeanCreateTime;
        }
    }
}
