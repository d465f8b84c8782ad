/*
 * Describes a paged request for notice messages, using the server and version shared through
 * NormalRequestBase.
 */
package com.lanvonix.yxtrain_android.network.activity;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class NewsfeedRequest extends NormalRequestBase {
    public String pageNo;
    public String pageSize;

    @Override
    protected String urlPath() {
        return "/notice/getMessages";
    }

}
