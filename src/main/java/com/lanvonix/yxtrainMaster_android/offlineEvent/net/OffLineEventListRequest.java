/*
 * Requests one page of offline events for a project, with page and pageSize held as strings, under
 * the manageOffActive path.
 */
package com.lanvonix.yxtrainMaster_android.offlineEvent.net;

import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseRequest;

public class OffLineEventListRequest extends MasterBaseRequest{
    public String page;
    public String pageSize;
    public String projectId;
    @Override
    protected String urlPath() {
        return "/peixun/master/manageOffActive";
    }
}
