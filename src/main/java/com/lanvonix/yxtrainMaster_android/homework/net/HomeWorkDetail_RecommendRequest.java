/*
 * Request sent to peixun/master/recommendHomework; the constructor fills projectId from
 * UserInfoMrg's training detail, and the caller sets homeworkId and content.
 */
package com.lanvonix.yxtrainMaster_android.homework.net;

import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseRequest;

public class HomeWorkDetail_RecommendRequest extends MasterBaseRequest {
    public String projectId;
    public String homeworkId;
    public String content;

    public HomeWorkDetail_RecommendRequest() {
        projectId = UserInfoMrg.getInstance().getTrainDetail().getPid();
    }
    @Override
    protected String urlPath() {
        return "peixun/master/recommendHomework";
    }
}
