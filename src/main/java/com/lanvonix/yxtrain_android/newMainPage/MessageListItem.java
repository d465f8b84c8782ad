/*
 * Pairs a row's kind with the data object for that row.
 */
package com.lanvonix.yxtrain_android.newMainPage;

public class MessageListItem {
    public enum Type{
        NETERROR,
        CONTENT,
    }
    public Type mType;
    public Object mData;
}
