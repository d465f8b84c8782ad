/*
 * Request for the "/peixun/examine/toolStatus" path that carries a project id and a token.
 * startRequest_unfixedResponse calls the base startRequest with its third flag set to true and
 * returns the UUID that call gives back.
 */
package com.lanvonix.yxtrain_android.newMainPage.learning;

import com.test.lanvonix.network.HttpCallback;
import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

import java.util.UUID;

public class ExamineStatusRequest extends NormalRequestBase {

    public String  projectid;
    public String token;

    @Override
    protected String urlPath() {
        return "/peixun/examine/toolStatus";
    }

    /**
     * The third argument, true, is the only difference from calling super.startRequest directly.
     */
    public  < T > UUID startRequest_unfixedResponse(Class<T> clazz, HttpCallback callback) {
        return super.startRequest(clazz, callback,true);
    }

}
