/*
 * Defines the request for the user's bar list, with a roleId field and the relative path
 * club/bar/getMyBars.
 */
package com.lanvonix.yxtrainMaster_android.main.net;

import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseRequest;

/**
 * 获取我的话题栏目列表
 */
public class GetMyBarsRequest extends MasterBaseRequest {
    /**
     * 角色id
     */
    public String roleId;
    @Override
    protected String urlPath() {
        return "club/bar/getMyBars";
    }
}
