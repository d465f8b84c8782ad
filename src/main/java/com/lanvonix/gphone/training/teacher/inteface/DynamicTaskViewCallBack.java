/*
 * Handlers for a task feed item: viewing an achievement or a task attachment, uploading an
 * achievement for the item, and managing the item.
 */
package com.lanvonix.gphone.training.teacher.inteface;

import com.lanvonix.gphone.training.teacher.bean.AchievementBean;
import com.lanvonix.gphone.training.teacher.bean.AttachmentBean;
import com.lanvonix.gphone.training.teacher.bean.HomeSubDynamicBean;

public interface DynamicTaskViewCallBack {

    void catAchievement(AchievementBean achievementBean);

    void uploadAchievement(HomeSubDynamicBean bean);

    void catTaskAttachment(AttachmentBean attachmentBean);

    void managerItem(HomeSubDynamicBean bean);

}
