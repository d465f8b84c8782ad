/*
 * Request for the examine detail path; projectid is read from the current user's train detail when
 * the request is constructed, next to fixed role and hook values.
 */
package com.lanvonix.yxtrainDeyang_2018.main.net;

import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseRequest;

public class LearningRequest_Deyang2018 extends MasterBaseRequest {

    public String projectid = UserInfoMrg.getInstance().getTrainDetail().getPid();

    public String role = "9";

    public String hook = "no";

    @Override
    protected String urlPath() {
        return "/peixun/examine/detail";
    }
}
