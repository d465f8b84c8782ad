/*
 * Describes a remind-learning request: three String fields hold project, bar and user ids, and
 * urlPath returns its endpoint path.
 */
package com.lanvonix.yxtrainMaster_android.learningStatistics.net;

import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseRequest;

public class NotifyStudyRequest extends MasterBaseRequest {
    public String projectId;
    public String barId;
    public String userIds;

    @Override
    protected String urlPath() {
        return "/peixun/master/remindLearning";
    }
}
