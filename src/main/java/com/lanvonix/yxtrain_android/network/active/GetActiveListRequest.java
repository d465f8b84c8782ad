/*
 * Paged request for the /club/actives path that carries project, study, stage and segment ids
 * alongside page and pageSize.
 */
package com.lanvonix.yxtrain_android.network.active;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class GetActiveListRequest extends NormalRequestBase {
    public String pageSize;
    public String page;
    public String projectId;
    public String studyId;
    public String stageId;
    public String segmentId;

    @Override
    protected String urlPath() {
        return "/club/actives";
    }
}
