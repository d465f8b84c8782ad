/*
 * Callback contract that pairs locally loaded data with newer network data, reports network
 * errors, and lets the implementer persist the server response as a string.
 */
package com.lanvonix.gphone.training.teacher.inteface;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

public interface AsyncLocalCallBack {

    // 从本地加载数据
    LanvonixBaseBean loadLocalData();

    // 从网络返回的新的数据
    void update(LanvonixBaseBean newbean);

    // 网络数据异常
    void dataError(int code, String msg);

    // 本地数据加载完成
    boolean loadLocalDataComplete(LanvonixBaseBean newBean);

    // 保存服务器获取的数据
    void saveNewLocalData(String data);

}
