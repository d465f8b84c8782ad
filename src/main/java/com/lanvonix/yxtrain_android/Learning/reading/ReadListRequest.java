/*
 * Describes the reading-list request: six public string fields hold its parameters and urlPath
 * gives its endpoint path.
 */
package com.lanvonix.yxtrain_android.Learning.reading;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class ReadListRequest extends NormalRequestBase {
    public String token;
    public String projectid;
    public String stageid;
    public String toolid;
    public String layerid;
    public String themeid;

    @Override
    protected String urlPath() {
        return "/peixun/reading/list";
    }
}
