/*
 * Request type whose urlPath returns "/guopei/myCourseDetail", with public string fields pid, w,
 * stageid, cid, courseType and token set by the caller.
 */
package com.lanvonix.yxtrain_android.course.chapter;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class CourseChapterDetailNewRequest extends NormalRequestBase {
    @Override
    protected String urlPath() {
        return "/guopei/myCourseDetail";
    }

    public String pid;
    public String w;
    public String stageid;
    public String cid;
    public String courseType;
    public String token;
}
