/*
 * BaseJumpModel subclass that carries one HomeSubDynamicBean on the return path of a dynamic
 * detail jump.
 */
package com.lanvonix.gphone.training.teacher.jump;

import com.lanvonix.gphone.training.teacher.bean.HomeSubDynamicBean;

public class DynamicDetailJumpBackModel extends BaseJumpModel {

    /**
     * Null until setHomeSubDynamicBean is called; the getter returns the stored reference as is.
     */
    private HomeSubDynamicBean homeSubDynamicBean;

    public HomeSubDynamicBean getHomeSubDynamicBean() {
        return homeSubDynamicBean;
    }

    public void setHomeSubDynamicBean(HomeSubDynamicBean homeSubDynamicBean) {
        this.homeSubDynamicBean = homeSubDynamicBean;
    }
}
