/*
 * Builds the query for the overall-rating list path. The project id is read when the object is
 * constructed, and unless callers change the defaults it asks for page 1 with size 9999 and
 * isScore "0".
 */
package com.lanvonix.yxtrainMaster_android.assessment.net;

import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseRequest;

public class Assessment_MasterRequest extends MasterBaseRequest {
    public String projectId = UserInfoMrg.getInstance().getTrainDetail().getPid();
    public String userName;
    public String barId;
    public String isScore = "0";
    public String page = "1";
    public String pageSize = "9999";

    @Override
    protected String urlPath() {
        return "peixun/master/overallRating/list";
    }
}
