/*
 * Holds a result code and a body with the page's comment list. Either may be null if the reply
 * lacks it.
 */
package com.lanvonix.yxtrain_android.course.comment;

import java.util.List;

/**
 * Reply of /peixun/course/comments: one page of comments.
 */
public class CourseCommentListBean {
    private String code;
    private BodyBean body;

    public String getCode() {
        return code;
    }

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private List<CourseCommentBean> comments;

        public List<CourseCommentBean> getComments() {
            return comments;
        }
    }
}
