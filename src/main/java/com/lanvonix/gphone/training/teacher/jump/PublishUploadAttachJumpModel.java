/*
 * For-result jump model that sends an UploadAttachBean forward;
 * PublishUploadAttachActivityJumpBackModel carries the same type back. Null until set.
 */
package com.lanvonix.gphone.training.teacher.jump;

import com.lanvonix.gphone.training.teacher.bean.UploadAttachBean;

/**
 * 动态上传附件
 */

public class PublishUploadAttachJumpModel extends BaseJumModelForResult{

    private UploadAttachBean uploadAttachBean;

    public UploadAttachBean getUploadAttachBean() {
        return uploadAttachBean;
    }

    public void setUploadAttachBean(UploadAttachBean uploadAttachBean) {
        this.uploadAttachBean = uploadAttachBean;
    }
}
