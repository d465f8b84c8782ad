/*
 * Requests one page of users who joined an offline event; page and pageSize are held as strings
 * next to projectId and aid, under the offActiveJoinUsers path.
 */
package com.lanvonix.yxtrainMaster_android.offlineEvent.net;

import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseRequest;

public class OffLineEventJoinUsersRequest extends MasterBaseRequest{
    public String projectId;
    public String aid;
    public String page;
    public String pageSize;
    @Override
    protected String urlPath() {
        return "/peixun/master/offActiveJoinUsers";
    }
}
