/*
 * Request sent to peixun/master/cancelRecommendHomework; projectId is filled from UserInfoMrg's
 * training detail in the constructor, and the caller sets homeworkId and content.
 */
package com.lanvonix.yxtrainMaster_android.homework.net;

import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseRequest;

public class HomeWorkDetail_CancelRecommendRequest extends MasterBaseRequest {
    public String projectId ;
    public String homeworkId;
    public String content;
    
    public HomeWorkDetail_CancelRecommendRequest(){
        projectId = UserInfoMrg.getInstance().getTrainDetail().getPid();
    }

    @Override
    protected String urlPath() {
        return "peixun/master/cancelRecommendHomework";
    }

}
