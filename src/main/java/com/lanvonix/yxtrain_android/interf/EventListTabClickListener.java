package com.lanvonix.yxtrain_android.interf;

/**
 * 学科活动页面上下切换tab监听
 */
public interface EventListTabClickListener {
    int STAGE = 0;
    int SUBJECT = 1;
    int PHASE = 2;

    /**
     * @param tabIndex 当前的tab的index  0 阶段    1 学科    2环节
     */
    public void EventListTabClick(int tabIndex);
}
