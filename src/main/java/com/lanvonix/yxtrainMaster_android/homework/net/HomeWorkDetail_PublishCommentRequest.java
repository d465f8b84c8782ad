/*
 * Request sent to peixun/master/scoreHomework with a score and content for one homeworkId;
 * projectId comes from UserInfoMrg's training detail at construction, and score travels as a
 * string.
 */
package com.lanvonix.yxtrainMaster_android.homework.net;

import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseRequest;

public class HomeWorkDetail_PublishCommentRequest extends MasterBaseRequest {
    public String projectId ;
    public String homeworkId;
    public String score;
    public String content;
    
    public HomeWorkDetail_PublishCommentRequest(){
        projectId = UserInfoMrg.getInstance().getTrainDetail().getPid();
    }
    @Override
    protected String urlPath() {
        return "peixun/master/scoreHomework";
    }

}
