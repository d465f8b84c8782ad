/*
 * Pairs a row Type with its payload for the comment list adapter.
 */
package com.lanvonix.yxtrain_android.course.comment;

public class CourseCommentListItem {
    public Type mType;
    public Object mData;
    public enum Type {
        EMPTY,
        NETERROR,
        DATAERROR,
        DATA,
        REPLYITEM
    }
}
