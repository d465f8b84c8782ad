/*
 * Request for one page of the course list at a fixed path, carrying filter, paging and token
 * values in public string fields. The fragment's reply handler reads page back to drop replies for
 * pages it no longer expects.
 */
package com.lanvonix.yxtrain_android.course_17.course;

import com.test.lanvonix.network.HttpCallback;
import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

import java.util.UUID;

public class CouseListRequest extends NormalRequestBase {
    public String projectid;
    public String stageid;
    public String category;
    public String token;
    public String page;
    public String segment;
    public String study;
    public String themeid;
    public String layerid;
    public String limit;
    public String type;

    @Override
    protected String urlPath() {
        return "/peixun/course/list";
    }

    /**
     * Passes true as the extra flag to the base startRequest and returns the UUID it gives.
     */
    public <T> UUID startRequest_unfixedResponse(Class<T> clazz, HttpCallback callBack) {
        return super.startRequest(clazz, callBack, true);
    }
}
