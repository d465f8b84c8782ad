/*
 * Parameters of the paged event-list request for the "/club/actives" path. page and pageSize are
 * decimal strings, and the fragment reads page back to drop stale replies.
 */
package com.lanvonix.yxtrain_android.Learning.event;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

/**
 * 活动列表的网络请求
 */
public class EventListRequest extends NormalRequestBase {
    public String token;
    /**项目ID*/
    public String projectId;
    /**阶段ID*/
    public String stageId;
    /**学段ID*/
    public String segmentId;
    /**学科ID*/
    public String studyId;
    /**请求的页数*/
    public String page;
    /**单次请求的数据量*/
    public String pageSize;
    public String w;



    @Override
    protected String urlPath() {
        return "/club/actives";
    }
}
