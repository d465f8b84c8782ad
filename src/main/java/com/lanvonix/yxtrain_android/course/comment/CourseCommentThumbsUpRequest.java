/*
 * Describes the comment-like request. urlPath gives NormalRequestBase the laudComment path, and
 * courseId, id and token are held as public string fields.
 */
package com.lanvonix.yxtrain_android.course.comment;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class CourseCommentThumbsUpRequest extends NormalRequestBase {
    public String courseId;
    public String id;
    public String token;

    @Override
    protected String urlPath() {
        return "/peixun/course/laudComment";
    }
}
