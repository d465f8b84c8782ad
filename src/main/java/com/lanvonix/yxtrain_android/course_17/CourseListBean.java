/*
 * Response wrapper holding a list of CoursesBean entries in objs.
 */
package com.lanvonix.yxtrain_android.course_17;

import java.util.List;

public class CourseListBean {

    private List<CoursesBean> objs;

    public List<CoursesBean> getObjs() {
        return objs;
    }

    public void setObjs(List<CoursesBean> objs) {
        this.objs = objs;
    }
}
