/*
 * Paged member-list request for the workshop given by barid; pageindex and pagesize are strings,
 * and urlPath returns the member-list path.
 */
package com.lanvonix.yxtrain_android.network.workshop;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class WorkshopMemberListRequest extends NormalRequestBase {

    public String barid;
    public String pageindex;
    public String pagesize;

    @Override
    protected String urlPath() {
        return "/cooperate/memberlist";
    }
}
