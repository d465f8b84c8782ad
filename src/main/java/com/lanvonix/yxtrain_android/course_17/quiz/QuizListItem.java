/*
 * Row wrapper for a quiz list, pairing a row kind with an untyped payload that the row's view
 * holder casts.
 */
package com.lanvonix.yxtrain_android.course_17.quiz;

public class QuizListItem
{
    public enum  Type
    {
        QUESTION,
        HEAD,
        SUBMIT,
        CONTINUE,
        WRONG_RESULT_HEAD,
        RIGHT_RESULT_HEAD
    }

    public Type mType;
    public Object mData;
}
