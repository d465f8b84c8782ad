/*
 * A reading-list row: its kind plus an untyped payload whose class depends on that kind.
 */
package com.lanvonix.yxtrain_android.Learning.reading;

public class ContentReadListItem {
    public enum Type {
        EMPTY,// 分组等空View
        NETERROR,
        DATAERROR,
        DATA,
        HEADER,
    }

    public Type mType;
    public Object mData;
}
