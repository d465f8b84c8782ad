/*
 * Carries the query fields of a course-history call to the /peixun/course/history path. Its public
 * String fields are the parameters, and the fragment reads page back to match a reply to the page
 * it asked for.
 */
package com.lanvonix.yxtrain_android.course_17.history;

import com.test.lanvonix.network.HttpCallback;
import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

import java.util.UUID;

public  class CourseHistoryRequest extends NormalRequestBase {
    public String layerid;
    public String projectid;
    public String stageid;
    public String themeid;
    public String page;
    public String limit;
    public String token;

    @Override
    protected String urlPath() {
        return "/peixun/course/history";
    }

    public <T> UUID startRequest_unfixedResponse(Class<T> clazz, HttpCallback callback) {
        return super.startRequest(clazz,callback,true);
    }

}
