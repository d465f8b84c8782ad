/*
 * Parameterless request type; it only overrides urlPath to return the train-list endpoint path.
 */
package com.lanvonix.yxtrain_android.network.user;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

/**
 * 获取国培列表
 */

public class GetTrainListRequest extends NormalRequestBase {
    @Override
    protected String urlPath() {
        return "/guopei/trainlist";
    }
}
