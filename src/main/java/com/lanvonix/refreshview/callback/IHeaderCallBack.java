/*
 * Header side of the refresh view: height query, show and hide, drag movement, refresh time and
 * one callback per refresh state.
 */
package com.lanvonix.refreshview.callback;

public interface IHeaderCallBack {


    int getHeaderHeight();

    void show();

    void hide();

    void onHeaderMove(double moveHeight, int headerHeight, int variableHeaderHeight);

    void setRefreshTime(long time);

    void onStateNormal();

    void onStateReady();

    void onStateRefreshing();

    void onStateFinish(boolean hasMore);


}
