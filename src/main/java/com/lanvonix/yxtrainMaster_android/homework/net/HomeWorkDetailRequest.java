/*
 * Request to peixun/master/homeworkDetail; the constructor fills projectId from UserInfoMrg's
 * training detail, while key and homeworkId stay null until the caller sets them.
 */
package com.lanvonix.yxtrainMaster_android.homework.net;

import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseRequest;

public class HomeWorkDetailRequest extends MasterBaseRequest {
    public String key;
    public String projectId ;
    public String homeworkId;
    public HomeWorkDetailRequest(){
        projectId = UserInfoMrg.getInstance().getTrainDetail().getPid();
    }

    @Override
    protected String urlPath() {
        return "peixun/master/homeworkDetail";
    }
}
