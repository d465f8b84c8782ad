/*
 * Request for the course-center filter conditions at /peixun/course/centercondition, keyed by
 * layer, project and theme plus a token.
 */
package com.lanvonix.yxtrain_android.course_17.selectcenter;

import com.test.lanvonix.network.HttpCallback;
import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

import java.util.UUID;

public class CenterConditionRequest extends NormalRequestBase {

    public  String layerid;
    public String token;
    public String  projectid;
    public String  themeid;

    @Override
    protected String urlPath() {
        return "/peixun/course/centercondition";
    }

    /**
     * Generic entry point that passes the caller's response class and callback to the base
     * startRequest with its third argument set to true, returning the UUID that call gives back.
     */
    public <T> UUID startRequest_unfixedResponse(Class<T> clz, HttpCallback<T> callback) {
        return super.startRequest(clz, callback, true);
    }
}
