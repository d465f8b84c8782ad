/*
 * Carries projectId and aid as public request fields and supplies the offActiveDetail path through
 * the urlPath override of MasterBaseRequest.
 */
package com.lanvonix.yxtrainMaster_android.offlineEvent.net;

import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseRequest;

public class OffLineEventDetailRequest extends MasterBaseRequest{
    public String projectId;
    public String aid;

    @Override
    protected String urlPath() {
        return "/peixun/master/offActiveDetail";
    }
}
