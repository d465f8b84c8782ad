/*
 * Request for the reading list path; role defaults to "99" and the other fields stay null until
 * set.
 */
package com.lanvonix.yxtrainMaster_android.preheat.net;

import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseRequest;

public class SchemeListRequest extends MasterBaseRequest{
    public String projectid;
    public String stageid;
    public String role="99";
    public String toolid;
    @Override
    protected String urlPath() {
        return "/peixun/reading/list";
    }
}
