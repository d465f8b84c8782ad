/*
 * Describes a request for one member's learning information: three public String fields hold its
 * values and urlPath returns the endpoint path.
 */
package com.lanvonix.yxtrainMaster_android.learningStatistics.net;

import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseRequest;

public class MemberLearningInfoRequest extends MasterBaseRequest{
    public String projectId;
    public String userId;
    public String hook;

    @Override
    protected String urlPath() {
        return "/peixun/master/personLearningInfo";
    }

}
