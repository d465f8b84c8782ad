/*
 * Describes a paged learning-statistics request; every field, page and pageSize included, is a
 * String, so numbers are converted to text before being set, and urlPath returns the endpoint
 * path.
 */
package com.lanvonix.yxtrainMaster_android.learningStatistics.net;

import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseRequest;

public class StatisticsRequest extends MasterBaseRequest {
    public String projectId;
    public String barId;
    public String page;
    public String pageSize;
    public String status;
    public String keyword;

    @Override
    protected String urlPath() {
        return "/peixun/master/learningInfoIndex";
    }
}
