package com.lanvonix.refreshview.callback;

import com.lanvonix.refreshview.XRefreshView;

/**
 * Footer side of XRefreshView: visibility and height queries, plus one callback for each
 * load-more state.
 */
public interface IFooterCallBack {


    boolean isShowing();

    int getFooterHeight();

    /**
     * 显示或隐藏Footer动作
     *
     * @param isShow
     */
    void show(boolean isShow);

    /**
     * 释放以加载更多
     */
    void onReleaseToLoadMore();

    /**
     * 准备好加载更多
     */
    void onStateReady();

    /**
     * 正在释放加载更多界面
     */
    void onStateRefreshing();

    /**
     * 刷新Footer完成
     */
    void onStateFinish(boolean hasMore);


    /**
     * 没有更多的数据.
     *
     * @param refreshView
     */
    void callWhenNotAutoLoadMore(XRefreshView refreshView);

    /**
     * 完成加载更多数据
     */
    void onStateComplete();

}
