/*
 * Holds a result code and a body whose comment is the newly added comment. There are only getters,
 * so the fields are set only by whatever builds it from the reply.
 */
package com.lanvonix.yxtrain_android.course.comment;

/**
 * Reply of /peixun/course/replyCommnet: the comment that was added.
 */
public class CourseCommentAdOrReplyBean {
    private String code;
    private BodyBean body;

    public String getCode() {
        return code;
    }

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private CourseCommentBean comment;

        public CourseCommentBean getComment() {
            return comment;
        }
    }
}
