/*
 * Describes a request that submits a score for one user in the current training project, sent to
 * the overall-rating score path that urlPath supplies.
 */
package com.lanvonix.yxtrainMaster_android.assessment.net;

import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseRequest;

public class AssessmentScoreRequest extends MasterBaseRequest {
    public String projectId = UserInfoMrg.getInstance().getTrainDetail().getPid();
    public String userId;
    public String score;
    @Override
    protected String urlPath() {
        return "peixun/master/overallRating/score";
    }
}
