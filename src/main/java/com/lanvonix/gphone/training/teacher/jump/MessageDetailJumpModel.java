/*
 * Carries one MessageBean to the message detail page. The bean is stored whole, so it must be
 * Serializable for the model to go into an intent.
 */
package com.lanvonix.gphone.training.teacher.jump;

import com.lanvonix.gphone.training.teacher.bean.MessageBean;

/**
 * 私信详情页。
 */
public class MessageDetailJumpModel extends BaseJumpModel {
    private MessageBean messageBean;

    public MessageBean getMessageBean() {
        return messageBean;
    }

    public void setMessageBean(MessageBean messageBean) {
        this.messageBean = messageBean;
    }
}
