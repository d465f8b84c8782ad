package com.lanvonix.yxtrain_android.course.comment;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

/**
 * Desc:请求评论
 */
public class CourseCommentAddOrReplyRequest extends NormalRequestBase {


    /**
     * param1: courseId 	课程ID
     * param2: token 		访问控制令牌
     * param3: content 	内容
     * param4: id		文章ID，如果是对回复进行回复，id为对应课程的文章ID
     */
    public String courseId;
    public String token;
    public String content;
    public String id;


    @Override
    protected String urlPath() {
        // The path is spelled "replyCommnet"; changing the spelling changes the endpoint
        // requested.
        return "/peixun/course/replyCommnet";
    }

}
