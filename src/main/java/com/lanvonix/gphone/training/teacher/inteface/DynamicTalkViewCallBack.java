/*
 * Handlers for a talk feed item: opening an attachment, and image taps identified by the clicked
 * view's id together with the item.
 */
package com.lanvonix.gphone.training.teacher.inteface;

import com.lanvonix.gphone.training.teacher.bean.AttachmentBean;
import com.lanvonix.gphone.training.teacher.bean.HomeSubDynamicBean;

public interface DynamicTalkViewCallBack {

    void catAttachment(AttachmentBean attachmentBean);

    void onItemImageClick(int viewId, HomeSubDynamicBean bean);

}
