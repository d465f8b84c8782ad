/*
 * Describes the course comments request. urlPath gives NormalRequestBase its endpoint path, and
 * the public string fields hold courseId, id, offset, token and parentId.
 */
package com.lanvonix.yxtrain_android.course.comment;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class CourseCommentListRequest extends NormalRequestBase {
    public String courseId;
    public String id;
    public String offset;
    public String token;
    public String parentId;

    @Override
    protected String urlPath() {
        return "/peixun/course/comments";
    }
}
