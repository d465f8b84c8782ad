/*
 * Handlers for a notification-style feed item: one acts on the message, the other manages the
 * item.
 */
package com.lanvonix.gphone.training.teacher.inteface;

import com.lanvonix.gphone.training.teacher.bean.HomeSubDynamicBean;

public interface DynamicNotifyViewCallBack {

    /**
     * 处理消息
     */
    void dealNotify(HomeSubDynamicBean bean);

    /**
     * 管理我的项目
     */
    void managerItem(HomeSubDynamicBean bean);

}
