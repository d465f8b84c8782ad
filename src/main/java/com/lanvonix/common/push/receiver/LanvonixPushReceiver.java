/*
 * Receives the notification taps set up by LanvonixIntentService and LanvonixPushNotifyReceiver.
 * Each tap opens NewsFeedActivity with the pushed bean and an isFromPush flag. Unless the module
 * is "3", it then cancels every notification id stored in RequestInfo and clears those rows.
 * isAppOnForeground checks the running processes and can move this app's tasks to the front as a
 * side effect. show is a short toast helper.
 */
package com.lanvonix.common.push.receiver;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.lanvonix.common.db.DbUtils;
import com.lanvonix.common.db.RequestInfo;
import com.lanvonix.yxtrain_android.activity.NewsFeedActivity;
import com.lanvonix.yxtrain_android.model.bean.PushMsgBean;

import java.util.List;

/**
 * 通知的广播接收者。
 */
public class LanvonixPushReceiver extends BroadcastReceiver {
    public static final String PUSH_RECEIVER_INTENT_ACTION = "com.lanvonix.teacher.lanvonix.push";
    String TAG = "LanvonixPushReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        PushMsgBean mPushMsgBean = (PushMsgBean) intent.getSerializableExtra("mPushMsgBean");
        Log.e(TAG, "onReceive: ");
        Intent newsFeedIntent = new Intent(context, NewsFeedActivity.class);
        // A receiver's context is not an Activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        newsFeedIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        newsFeedIntent.putExtra("isFromPush", true);
        newsFeedIntent.putExtra("mPushMsgBean", mPushMsgBean);
        context.startActivity(newsFeedIntent);
        // For modules other than "3", every notification id recorded in RequestInfo by
        // LanvonixIntentService is cancelled, and the recorded rows are deleted.
        if(!"3".equals(mPushMsgBean.getModule())){
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            List<RequestInfo> requestInfos =  DbUtils.getInstense().FindAll(RequestInfo.class);
            for (RequestInfo requestInfo:requestInfos){
                Log.e(TAG, "onReceive:  notificationID" +requestInfo.getRequestId());
                manager.cancel(requestInfo.getRequestId());
                // DeleteAll runs on every pass, but the loop walks the list already loaded at the
                // start. Every stored id is therefore still cancelled, and the table is empty
                // after the first pass. An empty list deletes nothing.
                DbUtils.getInstense().DeleteAll(RequestInfo.class);
            }
        }

    }

    /**
     * Returns true as soon as a process named after this package has IMPORTANCE_FOREGROUND. For
     * each process that does not match, it scans up to 100 running tasks. Any task whose base
     * activity belongs to this package is moved to the front with MOVE_TASK_WITH_HOME. A null
     * process list only logs.
     */
    @SuppressLint("NewApi")
    public boolean isAppOnForeground(Context mContext) {
        boolean isForegroundApp = false;
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(
                Context.ACTIVITY_SERVICE);
        String packageName = mContext.getPackageName();
        LogInfo.log("PushReceiver", "packageName =" + packageName);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                LogInfo.log("PushReceiver", "------appProcess.processName =" + appProcess.processName);
                if (appProcess.processName.equals(packageName) &&
                        appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                } else {
                    List<ActivityManager.RunningTaskInfo> taskList;
                    taskList = activityManager.getRunningTasks(100);
                    for (ActivityManager.RunningTaskInfo rti : taskList) {
                        if (rti != null && rti.baseActivity != null && mContext.getPackageName() != null
                                && mContext.getPackageName().equals(rti.baseActivity.getPackageName())
                                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            activityManager.moveTaskToFront(rti.id, ActivityManager.MOVE_TASK_WITH_HOME);
                        }
                    }
                }
            }
        } else {
            LogInfo.log("PushReceiver", "------appProcesses == null-----");
        }
        // isForegroundApp is never set to true, so reaching here always returns false.
        return isForegroundApp;
    }
    /**
     * Shows text as a short toast on the given context.
     */
    private void show(Context context , String text){
        Toast.makeText(context,text,Toast.LENGTH_SHORT).show();
    }
}
