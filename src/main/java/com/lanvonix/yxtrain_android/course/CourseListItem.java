/*
 * Pairs a display type with its data for one course list row. The enum's declaration order
 * matters, because the adapter uses each constant's ordinal as the RecyclerView view type.
 */
package com.lanvonix.yxtrain_android.course;

/**
 * 课程列表中的一项：显示类型及对应数据
 */
public class CourseListItem {

    //显示类型
    public enum Type {
        NETERROR,
        EMPTY,
        HEADER,
        DeYang_SuiTangLian_HEADER,  //德阳特用
        LOADMORE,
        DATA_DEFAULT,               //默认显示
        DATA_DeYang,                //德阳特用
        DATA_BeiJing,               //北京特用
    }

    public Type mType;
    public Object mData;

    /**
     * 空状态数据
     */
    public class EmptyItem {
        //缺省文字
        public String msg;
    }

    /**
     * net work error
     */
    public class NetErrorItem {
        public String errMsg1;
        public String errMsg2;
    }
}
