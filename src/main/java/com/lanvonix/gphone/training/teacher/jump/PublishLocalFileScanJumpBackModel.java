/*
 * Return-path model carrying one PublishScanBean.
 */
package com.lanvonix.gphone.training.teacher.jump;

import com.lanvonix.gphone.training.teacher.bean.PublishScanBean;

public class PublishLocalFileScanJumpBackModel extends BaseJumpModel{
    /**
     * Package-private rather than private, so classes in this package can reach it without the
     * accessors.
     */
    PublishScanBean mBean;

    public PublishScanBean getmBean() {
        return mBean;
    }

    public void setmBean(PublishScanBean mBean) {
        this.mBean = mBean;
    }
}
