/*
 * Return-path counterpart of PublishUploadAttachJumpModel, carrying the same UploadAttachBean
 * type; the field is null until setUploadAttachBean is called.
 */
package com.lanvonix.gphone.training.teacher.jump;

import com.lanvonix.gphone.training.teacher.bean.UploadAttachBean;

/**
 * 添加附件列表
 */

public class PublishUploadAttachActivityJumpBackModel extends BaseJumpModel {

    private UploadAttachBean uploadAttachBean;

    public UploadAttachBean getUploadAttachBean() {
        return uploadAttachBean;
    }

    public void setUploadAttachBean(UploadAttachBean uploadAttachBean) {
        this.uploadAttachBean = uploadAttachBean;
    }
}
