/*
 * Describes a request to the countActive path of the master API, carrying aid and projectId, with
 * paging that defaults to the first page of ten.
 */
package com.lanvonix.yxtrainMaster_android.onlineEvent.net;

import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseRequest;

public class OnLineEventDetailRequest extends MasterBaseRequest {
    public String aid;
    public String projectId;
    public String page = "1";
    public String pageSize = "10";

    @Override
    protected String urlPath() {
        return "/peixun/master/countActive";
    }
}
