/*
 * Query parameters for the bj course list path: paging by pageno and pagesize plus stage, segment,
 * study and type filters, all strings the caller fills in.
 */
package com.lanvonix.yxtrain_android.network.course;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class BeijingCourseListRequest extends NormalRequestBase {
    public String pid;
    public String os;
    public String w;
    public String pagesize;
    public String pageno;
    public String stageid;
    public String segid;
    public String studyid;
    public String type;
    public String token;
    public String ver;

    @Override
    protected String urlPath() {
        return "/peixun/bj/courselist";
    }

}
