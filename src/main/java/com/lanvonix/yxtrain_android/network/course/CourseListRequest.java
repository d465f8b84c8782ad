/*
 * Query for a page of the course list with the same filter fields as the bj list, but paging by
 * pageindex instead of pageno.
 */
package com.lanvonix.yxtrain_android.network.course;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class CourseListRequest extends NormalRequestBase {
    public String pid;
    public String os;
    public String w;
    public String pagesize;
    public String pageindex;
    public String stageid;
    public String segid;
    public String studyid;
    public String type;
    public String token;
    public String ver;

    @Override
    protected String urlPath() {
        return "/guopei/myCourseList";
    }
}
