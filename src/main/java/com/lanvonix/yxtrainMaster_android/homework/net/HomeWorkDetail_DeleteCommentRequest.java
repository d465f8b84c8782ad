/*
 * Request sent to peixun/homework/delRemark with only remarkId; unlike the other requests, it sets
 * no projectId.
 */
package com.lanvonix.yxtrainMaster_android.homework.net;

import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseRequest;

public class HomeWorkDetail_DeleteCommentRequest extends MasterBaseRequest {
    public String remarkId;

    @Override
    protected String urlPath() {
        return "peixun/homework/delRemark";
    }
}
