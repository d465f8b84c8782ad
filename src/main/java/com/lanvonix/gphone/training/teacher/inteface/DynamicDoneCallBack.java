/*
 * Handlers for the actions under a feed item; each method receives that item's HomeSubDynamicBean.
 */
package com.lanvonix.gphone.training.teacher.inteface;

import android.view.View;

import com.lanvonix.gphone.training.teacher.bean.HomeSubDynamicBean;

/**
 * 动态页 --- 边动态底部的回调
 */
public interface DynamicDoneCallBack {

    void share(HomeSubDynamicBean bean);

    /**
     * Besides the item, like passes the tapped View and the myLike flag, so the implementer can
     * update that view directly.
     */
    void like(View view, boolean myLike, HomeSubDynamicBean bean);

    void comment(HomeSubDynamicBean bean);

    void publishOther(HomeSubDynamicBean bean);

    void del(HomeSubDynamicBean bean);

}
