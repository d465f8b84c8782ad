package com.lanvonix.yxtrain_android.course_17.selectcenter;

import com.lanvonix.yxtrain_android.course_17.CoursesBean;

import java.util.List;

/**
 * Reply of /peixun/course/centerlist: one page of optional courses.
 */
public class CenterListBean {
    private List<CoursesBean> courses;

    public List<CoursesBean> getCourses() {
        return courses;
    }
}
