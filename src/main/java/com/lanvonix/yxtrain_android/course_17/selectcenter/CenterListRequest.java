/*
 * Request for one page of course-center courses at /peixun/course/centerlist. Every parameter,
 * including page, limit and stage, is sent as a string field together with the scope ids, status,
 * segment, study, tab and token.
 */
package com.lanvonix.yxtrain_android.course_17.selectcenter;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class CenterListRequest extends NormalRequestBase {

    public String token;
    public String page;
    public String limit;
    public String layerid;
    public String projectid;
    public String themeid;
    public String status;
    public String stageid;
    public String segment;
    public String study;
    public String tab;

    @Override
    protected String urlPath() {
        return "/peixun/course/centerlist";
    }

}
