/*
 * A list row: a payload in mData, tagged with its row kind in mType.
 */
package com.lanvonix.yxtrain_android.course_17;

public class CourseListItem {
    public Object mData;
    public Type mType;
    public enum Type{
        NETERROR, EMPTY, EMPTY_HISTORY, CONTENT, HEAD_EVENT, HEAD_COURSE, HEAD_SELECT, HEAD_LOCAL, FILTER;
    }
}
