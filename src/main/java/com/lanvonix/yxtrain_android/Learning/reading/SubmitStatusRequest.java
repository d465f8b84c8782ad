/*
 * Describes the reading submit-status request: four public string fields hold its parameters and
 * urlPath gives its endpoint path.
 */
package com.lanvonix.yxtrain_android.Learning.reading;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class SubmitStatusRequest extends NormalRequestBase {
    public String token;
    public String projectid;
    public String stageid;
    public String id;

    @Override
    protected String urlPath() {
        return "/peixun/reading/submitStatus";
    }
}
