package com.lanvonix.yxtrain_android.Learning.event;

/**
 * 活动列表中的条目数据
 */
public class EventListItem {
    /**用于标记这个条目数据的类型*/
    public enum Type {EMPTY, HEAD, CONTENT}
    /**条目中用到的数据*/
    public Object mData;
    /**标记条目中对象的类型*/
    public Type mType;

}
