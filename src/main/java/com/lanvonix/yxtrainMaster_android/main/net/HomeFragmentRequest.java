/*
 * Describes the home-page request sent to peixun/master/index, carrying the current project id.
 */
package com.lanvonix.yxtrainMaster_android.main.net;

import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseRequest;

/**
 * 获取主页请求的基本参数
 */
public class HomeFragmentRequest extends MasterBaseRequest {
    /**
     * This runs when the request is constructed, so a null train detail from UserInfoMrg throws
     * here.
     */
    public String projectId = UserInfoMrg.getInstance().getTrainDetail().getPid();//	String	必传	项目id
    @Override
    protected String urlPath() {
        return "peixun/master/index";
    }
}
