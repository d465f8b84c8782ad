// Stand-in for Tencent XG push's XGPushManager (no registry has the SDK, and there is no push
// server here), written for this project: registering an account gives the device a token,
// reported to the callback on the main thread; the notification builder is kept.
// deliverTextMessage and deliverNotification hand a message to the app once it has registered, as
// the SDK does when a push arrives: a text message goes to the app's XGPushBaseReceiver, a
// notification is shown in the builder's look and goes to that receiver when the user taps it.
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class XGPushManager {

    static String account;
    static String token;
    static XGCustomPushNotificationBuilder notificationBuilder;
    static Context context;
    static int notificationId;

    public static void registerPush(Context context, final String account, final XGIOperateCallback callback) {
        XGPushManager.context = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (account == null || account.isEmpty()) {
                    callback.onFail(null, -1, "account is empty");
                    return;
                }
                if (token == null) {
                    token = UUID.randomUUID().toString().replace("-", "");
                }
                XGPushManager.account = account;
                callback.onSuccess(token, 0);
            }
        });
    }

    public static void setDefaultNotificationBuilder(Context context, XGCustomPushNotificationBuilder builder) {
        notificationBuilder = builder;
    }

    /** A text message arrives: false while no account is registered. */
    public static boolean deliverTextMessage(String customContent) {
        if (account == null) {
            return false;
        }
        context.sendBroadcast(toReceiver(XGPushBaseReceiver.ACTION_PUSH_MESSAGE, customContent));
        return true;
    }

    /** A notification arrives and is shown: false while no account is registered. */
    public static boolean deliverNotification(String title, String content, String customContent) {
        if (account == null) {
            return false;
        }
        XGCustomPushNotificationBuilder look = notificationBuilder;
        RemoteViews view = new RemoteViews(context.getPackageName(), look.layoutId);
        view.setTextViewText(look.layoutTitleId, title);
        view.setTextViewText(look.layoutTextId, content);
        view.setImageViewResource(look.layoutIconId, look.layoutIconDrawableId);
        view.setTextViewText(look.layoutTimeId, new SimpleDateFormat("HH:mm").format(new Date()));
        int id = ++notificationId;
        PendingIntent tap = PendingIntent.getBroadcast(context, id,
                toReceiver(XGPushBaseReceiver.ACTION_FEEDBACK, customContent),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(context).setContentTitle(title).setContentText(content)
                .setContent(view).setSmallIcon(look.icon).setSound(look.sound).setDefaults(look.defaults)
                .setContentIntent(tap).setWhen(System.currentTimeMillis()).build();
        notification.flags |= look.flags;
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
        return true;
    }

    private static Intent toReceiver(String action, String customContent) {
        return new Intent(action).setPackage(context.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, customContent);
    }
}
