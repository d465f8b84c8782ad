/*
 * Pairs a row kind from Type with an untyped payload; nothing ties mData's class to mType.
 */
package com.lanvonix.yxtrain_android.Learning.homework;

/**
 * description: 所有的item类型
 */
public class HomeworkListItem {
    public enum Type {NETERROR, EMPTY, CONTENT,CONTENT_UMCOMPLETE,TITLE,SCHEME}
    public Object mData;
    public Type mType;
}
