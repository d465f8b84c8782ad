/*
 * Builds a paged request to peixun/homework/remarks: the constructor copies projectId from
 * UserInfoMrg's current training detail, and the caller sets homeworkId.
 */
package com.lanvonix.yxtrainMaster_android.homework.net;

import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseRequest;

public class HomeWorkDetailCommentRequest extends MasterBaseRequest {
    public String projectId ;
    public String homeworkId;
    /**
     * Paging values go out as strings, starting at page 1 with 30 per page.
     */
    public String page="1";
    public String pageSize = "30";
    public HomeWorkDetailCommentRequest() {
        projectId = UserInfoMrg.getInstance().getTrainDetail().getPid();
    }

    @Override
    protected String urlPath() {
        return "peixun/homework/remarks";
    }
}
