/*
 * Request for the "/club/condition" path, carrying the project id and the token.
 */
package com.lanvonix.yxtrain_android.Learning.event;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class EventListScreenConditionRequest extends NormalRequestBase {
    public String projectId;
    public String token;
    public String w;

    @Override
    protected String urlPath() {
        return "/club/condition";
    }
}
