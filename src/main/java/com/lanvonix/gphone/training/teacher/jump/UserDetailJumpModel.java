/*
 * Jump model carrying one ContractsBean; its accessors are named getBean and setBean, though the
 * field is mBean.
 */
package com.lanvonix.gphone.training.teacher.jump;

import com.lanvonix.gphone.training.teacher.bean.ContractsBean;

public class UserDetailJumpModel extends BaseJumpModel {
    private ContractsBean mBean;

    public ContractsBean getBean() {
        return mBean;
    }

    public void setBean(ContractsBean mBean) {
        this.mBean = mBean;
    }
}
