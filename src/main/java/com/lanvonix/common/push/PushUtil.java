/*
 * Cancels the system notifications whose ids were saved as RequestInfo records in the local
 * database, and deletes those records. Exceptions raised along the way are caught and ignored.
 */
package com.lanvonix.common.push;

import android.app.NotificationManager;
import android.content.Context;

import com.lanvonix.common.application.LstApplication;
import com.lanvonix.common.db.DbUtils;
import com.lanvonix.common.db.RequestInfo;

/**
 * 推送工具
 */
public class PushUtil {
  public static final String PUSHBEAN="mPushMsgBean";
  public static void clearNotification() {
    try {
      NotificationManager notificationManager = (NotificationManager) LstApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
      // Each stored request id is used as the notification id passed to cancel.
      for (RequestInfo requestInfo:DbUtils.getInstense().FindAll(RequestInfo.class)) {
        notificationManager.cancel(requestInfo.getRequestId());
        DbUtils.getInstense().DeleteAll(RequestInfo.class);
      }
    }catch (Exception e) {
    }
  }
}
