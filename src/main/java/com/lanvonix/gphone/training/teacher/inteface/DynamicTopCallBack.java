/*
 * Handlers for a feed item's header; icon and top taps carry the item, while stateClick carries
 * nothing.
 */
package com.lanvonix.gphone.training.teacher.inteface;

import com.lanvonix.gphone.training.teacher.bean.HomeSubDynamicBean;

public interface DynamicTopCallBack {

    void iconClick(HomeSubDynamicBean bean);

    void stateClick();

    void topClick(HomeSubDynamicBean bean);

}
