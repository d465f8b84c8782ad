/*
 * Receives messages from the Getui push SDK and turns each into a notification plus a badge
 * update. onReceiveMessageData decodes the payload bytes to text and passes them to onTextMessage.
 * That method ignores messages when no user token is stored, parses the JSON into a PushMsgBean,
 * and builds a tap action that broadcasts the bean to LanvonixPushReceiver under a random request
 * code. The notification is shown only while the app is in the background, and its id is then
 * saved as a RequestInfo through DbUtils. Every parsed message, shown or not, posts a
 * BadgeEventBean with its count on EventBus.
 */
package com.lanvonix.yxtrain_android.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import com.alibaba.fastjson.JSON;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.shockwave.pdfium.R;
import com.lanvonix.yxtrain_android.db.DbUtils;
import com.lanvonix.common.db.RequestInfo;
import com.lanvonix.yxtrain_android.db.UserInfoMrg;
import com.lanvonix.yxtrain_android.model.bean.PushMsgBean;
import com.lanvonix.common.eventbusMsg.BadgeEventBean;
import com.lanvonix.common.push.receiver.LanvonixPushReceiver;
import com.lanvonix.yxtrain_android.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.Random;

public class LanvonixIntentService extends GTIntentService {

    private Notification.Builder builder;
    private NotificationManager notificationManager;
    private Intent mIntent;
    private PendingIntent pendingIntent;
    private Random mRandom = new Random();

    @Override
    public void onCreate() {
        super.onCreate();
    }


    /**
     * The pid, client id, online state and command results are received but not acted on; only
     * transmitted messages are handled.
     */
    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        byte[] payload = gtTransmitMessage.getPayload();
        if (payload != null) {
            // Decodes with the platform default charset.
            String data = new String(payload);
            Log.d("yxpush", "Got Payload:" + data);
            onTextMessage(context, data);
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
    }


    public void onTextMessage(Context context, String content) {

        // Without a stored token there is no logged-in user, so the message is dropped before
        // parsing.
        if (UserInfoMrg.getInstance().getToken() == null) {
            LogInfo.log("yxpush", "-----------isForceUpdate------LoginBeanIsNull-----------");
            return;
        }

        PushMsgBean bean = null;
        // Any parse error, including the NullPointerException from toString when parsing returns
        // null, is caught here, leaving bean null so nothing is shown.
        try {
            bean = JSON.parseObject(content, PushMsgBean.class);
            LogInfo.log("yxpush", "-----------onTextMessage-----------------bean.toString=" + bean.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bean != null) {
            LogInfo.log("yxpush", "-----------onTextMessage-----------------content=" + content);
            String appName = context.getResources().getString(R.string.app_name);

            // A value in [0, 79865437), used as the PendingIntent request code, the notification
            // id and the saved RequestInfo id; distinct values keep notifications from replacing
            // each other.
            int requestCode = mRandom.nextInt(79865437);

            Intent actIntent = new Intent(context, LanvonixPushReceiver.class);
            actIntent.putExtra("mPushMsgBean", bean);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, requestCode, actIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);


            RemoteViews contentView = new RemoteViews(context.getPackageName(), com.lanvonix.gphone.training.teacher.R.layout.lanvonix_notification_layout);
            contentView.setImageViewResource(com.lanvonix.gphone.training.teacher.R.id.notifi_icon, context.getApplicationInfo().icon);
            contentView.setTextViewText(com.lanvonix.gphone.training.teacher.R.id.notifi_title, appName);
            contentView.setTextViewText(com.lanvonix.gphone.training.teacher.R.id.notifi_content, bean.getMsg());
            contentView.setTextViewText(com.lanvonix.gphone.training.teacher.R.id.notifi_time, Utils.getNowHMDate());

            // Lollipop and later get a notification without DEFAULT_SOUND; older versions set it
            // in the branch below. Both post only in the background and save the id the same way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Notification.Builder actNotification = new Notification.Builder(context);
                actNotification.setAutoCancel(true);
                actNotification.setContentTitle(appName);
                actNotification.setContentText(bean.getMsg());
                actNotification.setContentIntent(pendingIntent);
                actNotification.setSmallIcon(context.getApplicationInfo().icon);
                actNotification.setWhen(System.currentTimeMillis());
                if (Utils.isApplicationBroughtToBackground(context)) {
                    notificationManager.notify(requestCode, actNotification.build());
                    // Saves the request code just used as the notification id, so it is stored
                    // only for notifications that were actually posted.
                    RequestInfo info = new RequestInfo();
                    info.setRequestId(requestCode);
                    DbUtils.getInstense().SaveOrUpData(info);
                }


            } else {

                Notification actNotification = new Notification.Builder(context)
                        .setAutoCancel(true)
                        .setContentTitle(appName)
                        .setContentText(bean.getMsg())
                        .setContentIntent(pendingIntent)
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setSmallIcon(context.getApplicationInfo().icon)
                        .setWhen(System.currentTimeMillis())
                        .build();
                if (Utils.isApplicationBroughtToBackground(context)) {
                    notificationManager.notify(requestCode, actNotification);
                    RequestInfo info = new RequestInfo();
                    info.setRequestId(requestCode);
                    DbUtils.getInstense().SaveOrUpData(info);
                }


            }
            // Runs for each parsed message, whether or not a notification was shown.
            EventBus.getDefault().post(new BadgeEventBean(bean.getNum()));
        }

    }

    @Override
    public void onDestroy() {
    }

}
