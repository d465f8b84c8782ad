/*
 * Handles a broadcast that carries a PushMsgBean under "mPushMsgBean". It builds a notification
 * whose tap broadcasts that same bean to LanvonixPushReceiver. The notification is posted only
 * when Utils reports the app as in the background. Whether or not it is shown, a BadgeEventBean
 * holding the bean's num is posted on the default EventBus. The extra key "mPushMsgBean" must
 * match the key LanvonixPushReceiver reads.
 */
package com.lanvonix.common.push.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.shockwave.pdfium.R;
import com.lanvonix.common.eventbusMsg.BadgeEventBean;
import com.lanvonix.yxtrain_android.model.bean.PushMsgBean;
import com.lanvonix.yxtrain_android.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.Random;

/**
 * 透传消息的广播接收者。
 */
public class LanvonixPushNotifyReceiver extends BroadcastReceiver {
    private Random mRandom = new Random();

    @Override
    public void onReceive(Context context, Intent intent) {
        PushMsgBean mPushMsgBean = (PushMsgBean) intent.getSerializableExtra("mPushMsgBean");

        String title = context.getResources().getString(R.string.app_name);
        int small_icon = context.getApplicationInfo().icon;
        // The id is a random value in [0, 79865437). It serves as both the notification id and the
        // PendingIntent request code, so equal draws would share one notification slot.
        int notificationID = mRandom.nextInt(79865437);
        // 可以在自定义的YanxiuPushReceiver广播中接受。
        Intent mIntent = new Intent(context, LanvonixPushReceiver.class);
        mIntent.putExtra("mPushMsgBean", mPushMsgBean);
        // The notification id is used as the request code, so each notification normally keeps its
        // own PendingIntent and its own bean extra.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationID, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        RemoteViews contentView = new RemoteViews(context.getPackageName(),
                com.lanvonix.gphone.training.teacher.R.layout.lanvonix_notification_layout);
        Notification noti = new Notification.Builder(context).setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(mPushMsgBean.getMsg())
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setSmallIcon(small_icon)
                .setWhen(System.currentTimeMillis())
                .build();
        // In the foreground no notification is shown, but the badge event below is still posted.
        if (Utils.isApplicationBroughtToBackground(context)) {
            notificationManager.notify(notificationID, noti);
        }
        // The count comes straight from the push bean's num. No stored count is consulted, unlike
        // the path through LanvonixPushMsgReceiver.
        BadgeEventBean bean = new BadgeEventBean(mPushMsgBean.getNum());
        EventBus.getDefault().post(bean);

    }
}
