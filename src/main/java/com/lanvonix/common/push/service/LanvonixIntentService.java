/*
 * Getui intent service that turns pass-through payloads into local notifications and badge
 * updates. The payload bytes become a string. For a logged-in user, that string is parsed into a
 * PushMsgBean. In the background, a notification is posted whose tap broadcasts the bean to
 * LanvonixPushReceiver, and its id is stored in RequestInfo. In the foreground, only module "3"
 * acts, by opening Notice_Webview_Activity. Every parsed message then ends in a package-scoped
 * broadcast of a BadgeEventBean to LanvonixPushMsgReceiver. The pid, client id, online state and
 * command callbacks do nothing.
 */
package com.lanvonix.common.push.service;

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
import com.lanvonix.common.db.DbUtils;
import com.lanvonix.common.db.RequestInfo;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.eventbusMsg.BadgeEventBean;
import com.lanvonix.common.push.receiver.LanvonixPushMsgReceiver;
import com.lanvonix.common.push.receiver.LanvonixPushReceiver;
import com.lanvonix.yxtrain_android.activity.notice.Notice_Webview_Activity;
import com.lanvonix.yxtrain_android.model.bean.PushMsgBean;
import com.lanvonix.yxtrain_android.utils.Utils;

import java.util.Random;

public class LanvonixIntentService extends GTIntentService {
    private Notification.Builder builder;
    private NotificationManager notificationManager;
    private PendingIntent pendingIntent;
    private Intent mIntent;
    private Random mRandom = new Random();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
    }

    /**
     * 接收透传消息
     *
     * @param context
     * @param gtTransmitMessage
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        // The client id is only logged here and is not stored.
        String cid = gtTransmitMessage.getClientId();
        Log.e("pushdyf",    "获取cid == " + cid);
        byte[] payload = gtTransmitMessage.getPayload();
        if (payload != null) {
            // The bytes are decoded with the platform default charset. A null payload skips
            // processing entirely.
            String data = new String(payload);
            Log.d("haitian", "Got Payload:" + data);
            onTextMessage(context, data);
        }
    }

    /**
     * cid 在线状态改变
     * 这里可以标识用户在线和不在线状态。
     *
     * @param context
     * @param b
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean b) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    public void onTextMessage(Context context, String content) {
        // With no token the message is dropped whole: no notification, no stored id and no badge
        // broadcast.
        if (UserInfoMrg.getInstance().getToken() == null) {
            //未登录情况下，不接受推送消息
            LogInfo.log("haitian", "-----------isForceUpdate------LoginBeanIsNull-----------");
            return;
        }
        PushMsgBean bean = null;
        try {
            // A parse failure is only printed. bean then stays null and the block below is
            // skipped.
            bean = JSON.parseObject(content, PushMsgBean.class);
            LogInfo.log("haitian", "-----------onTextMessage-----------------bean.toString=" + bean.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean != null) {
            LogInfo.log("haitian", "-----------onTextMessage-----------------content=" + content);
            String title = context.getResources().getString(R.string.app_name);
            int small_icon = context.getApplicationInfo().icon;
            // A random id in [0, 79865437) doubles as the notification id and the PendingIntent
            // request code. It is also the value saved for later cancellation.
            int notificationID = mRandom.nextInt(79865437);
            // 可以在自定义的YanxiuPushReceiver广播中接受。
            Intent mIntent = new Intent(context, LanvonixPushReceiver.class);
            mIntent.putExtra("mPushMsgBean", bean);
            // The PendingIntent is created with the service itself as context rather than the
            // passed context.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, notificationID, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // The custom view is filled with the app icon, the app name, the message text and the
            // current hour-minute time from Utils.getNowHMDate.
            RemoteViews contentView = new RemoteViews(context.getPackageName(),
                    com.lanvonix.gphone.training.teacher.R.layout.lanvonix_notification_layout);// 指定定制的 Notification Layout
            contentView.setImageViewResource(com.lanvonix.gphone.training.teacher.R.id.notifi_icon, small_icon);
            // 指定标题
            contentView.setTextViewText(com.lanvonix.gphone.training.teacher.R.id.notifi_title, title);
            // 指定内容

            contentView.setTextViewText(com.lanvonix.gphone.training.teacher.R.id.notifi_content, bean.getMsg());

            //设置时间
            String currentHMDate = Utils.getNowHMDate();
            contentView.setTextViewText(com.lanvonix.gphone.training.teacher.R.id.notifi_time, currentHMDate);

            //通知的设置
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Notification.Builder builder = new Notification.Builder(context)
                        .setAutoCancel(true)
                        .setContentTitle(title)
                        .setContentText(bean.getMsg())
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(small_icon)
                        .setWhen(System.currentTimeMillis());
                // In the background, the notification is posted and its id is saved in RequestInfo
                // so LanvonixPushReceiver can cancel it later. In the foreground, no notification is
                // shown, and only module "3" acts by opening the notice page directly.
                if (Utils.isApplicationBroughtToBackground(context)) {
                    notificationManager.notify(notificationID, builder.build());
                    RequestInfo requestInfo = new RequestInfo();
                    requestInfo.setRequestId(notificationID);
                    DbUtils.getInstense().SaveOrUpData(requestInfo);
                } else {
                    if("3".equals(bean.getModule())){
                        // The user's uid is appended as a path segment. A base "B" with uid "42"
                        // gives "B/42".
                        String url = bean.getExtendInfo().getBaseUrl();
                        String id = UserInfoMrg.getInstance().getUid();
                        url += "/"+id;
                        Intent intent = new Intent(this, Notice_Webview_Activity.class);
                        intent.putExtra("url", url);
                        // 从 Service 启动 Activity 需要新任务栈
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            } else {
                // Same handling as the Lollipop branch, plus DEFAULT_SOUND.
                Notification notification = new Notification.Builder(context)
                        .setAutoCancel(true)
                        .setContentTitle(title)
                        .setContentText(bean.getMsg())
                        .setContentIntent(pendingIntent)
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setSmallIcon(small_icon)
                        .setWhen(System.currentTimeMillis())
                        .build();
                // Without the saved RequestInfo row, LanvonixPushReceiver would have no id to
                // cancel.
                if (Utils.isApplicationBroughtToBackground(context)) {
                    notificationManager.notify(notificationID, notification);
                    RequestInfo requestInfo = new RequestInfo();
                    requestInfo.setRequestId(notificationID);
                    DbUtils.getInstense().SaveOrUpData(requestInfo);
                } else {
                    if("3".equals(bean.getModule())){
                        String url = bean.getExtendInfo().getBaseUrl();
                        String id = UserInfoMrg.getInstance().getUid();
                        url += "/"+id;
                        Intent intent = new Intent(this, Notice_Webview_Activity.class);
                        intent.putExtra("url", url);
                        // 从 Service 启动 Activity 需要新任务栈
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            }
            // The count BadgeEventBean.DEFAULT is sent as is for every module except "1", whose
            // count LanvonixPushMsgReceiver recomputes from the stored unread count.
            BadgeEventBean badgeEventBean = new BadgeEventBean(BadgeEventBean.DEFAULT, bean.getModule());
            // Sent for every parsed message, whether or not a notification was shown.
            sendPushBroadCast(context, badgeEventBean);
        }
    }

    @Override
    public void onDestroy() {
    }

    /**
     * 发送广播
     *
     * @param bean 要广播的角标消息bean
     */
    private void sendPushBroadCast(Context context, BadgeEventBean bean) {
        // A null context or bean sends nothing.
        if (context == null || bean == null) {
            return;
        }
        String action = LanvonixPushMsgReceiver.PUSH_RECEIVER_INTENT_ACTION_MSG;
        String packageName = context.getPackageName();
        Intent intentPush = new Intent();
        intentPush.setAction(action);
        intentPush.putExtra(LanvonixPushMsgReceiver.PUSH_RECEIVER_MSG_BEAN, bean);
        // setPackage limits delivery to receivers inside this app's own package.
        intentPush.setPackage(packageName);
        context.sendBroadcast(intentPush);
    }

}
