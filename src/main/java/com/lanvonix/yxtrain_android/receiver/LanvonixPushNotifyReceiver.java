/*
 * Shows a push message as a system notification when the app is in the background and always
 * updates the badge count. The message comes in under the "mPushMsgBean" extra. Tapping the
 * notification sends a broadcast that carries the same message to LanvonixPushReceiver. A random
 * request code is used both for the PendingIntent and as the notification id.
 */
package com.lanvonix.yxtrain_android.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.shockwave.pdfium.R;
import com.lanvonix.yxtrain_android.model.bean.PushMsgBean;
import com.lanvonix.common.eventbusMsg.BadgeEventBean;
import com.lanvonix.common.push.receiver.LanvonixPushReceiver;
import com.lanvonix.yxtrain_android.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.Random;

/**
 * Notification广播
 *
 */
public class LanvonixPushNotifyReceiver extends BroadcastReceiver {

    private Random mRandom = new Random();


    @Override
    public void onReceive(Context context, Intent intent) {

        // Must be present, since its text and count are read without a null check.
        PushMsgBean mPushMsgBean = (PushMsgBean) intent.getSerializableExtra("mPushMsgBean");

        String appName = context.getResources().getString(R.string.app_name);

        // A value in [0, 79865437); distinct codes keep notifications and their PendingIntents
        // from replacing one another, unless two draws collide.
        int requestCode = mRandom.nextInt(79865437);

        Intent actIntent = new Intent(context, LanvonixPushReceiver.class);
        actIntent.putExtra("mPushMsgBean", mPushMsgBean);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, actIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        RemoteViews contentView = new RemoteViews(context.getPackageName(), com.lanvonix.gphone.training.teacher.R.layout.lanvonix_notification_layout);

        Notification actNotification = new Notification.Builder(context)
                .setAutoCancel(true)
                .setContentTitle(appName)
                .setContentText(mPushMsgBean.getMsg())
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setWhen(System.currentTimeMillis())
                .build();
        // In the foreground no notification is shown, but the badge event below is still posted.
        if (Utils.isApplicationBroughtToBackground(context)) {
            notificationManager.notify(requestCode, actNotification);
        }
        // Sends the message's count to EventBus subscribers, so badge views can update whether or
        // not a notification was shown.
        EventBus.getDefault().post(new BadgeEventBean(mPushMsgBean.getNum()));

    }
}
