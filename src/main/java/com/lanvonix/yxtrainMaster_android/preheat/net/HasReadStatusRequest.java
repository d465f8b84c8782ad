/*
 * Request for the reading submit-status path, naming the item by id, projectid and stageid.
 */
package com.lanvonix.yxtrainMaster_android.preheat.net;

import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseRequest;

public class HasReadStatusRequest extends MasterBaseRequest {
    public String id;
    public String projectid;
    public String stageid;

    @Override
    protected String urlPath() {
        return "/peixun/reading/submitStatus";
    }
}
