/*
 * Describes a request to the manageActive path with project, paging, type, segment, study, stage
 * and bar fields; unlike the detail request, page and pageSize have no defaults and stay null
 * unless the caller sets them.
 */
package com.lanvonix.yxtrainMaster_android.onlineEvent.net;

import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseRequest;

public class OnLineEventListRequest extends MasterBaseRequest {
    public String projectId;
    public String page;
    public String pageSize;
    public String type;
    public String segment;
    public String study;
    public String stageId;
    public String barId;

    @Override
    protected String urlPath() {
        return "/peixun/master/manageActive";
    }
}
