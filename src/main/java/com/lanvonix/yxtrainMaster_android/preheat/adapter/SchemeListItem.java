/*
 * Pairs a row Type, whose ordinal is the adapter's view type, with its model.
 */
package com.lanvonix.yxtrainMaster_android.preheat.adapter;

public class SchemeListItem {
    public enum Type {
        EMPTY,
        NETERROR,
        DATAERROR,
        DATA,
        HEADER,
    }

    public Type mType;
    public Object mData;
}
