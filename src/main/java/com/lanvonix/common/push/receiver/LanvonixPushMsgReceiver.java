/*
 * Takes the badge broadcast sent by LanvonixIntentService and reposts its BadgeEventBean on the
 * default EventBus. For module "1" it first replaces the count with the stored unread count plus
 * one. Other modules keep the count they arrived with.
 */
package com.lanvonix.common.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.lanvonix.common.db.PreferencesManager;
import com.lanvonix.common.eventbusMsg.BadgeEventBean;

import de.greenrobot.event.EventBus;

public class LanvonixPushMsgReceiver extends BroadcastReceiver {
    public static final String PUSH_RECEIVER_INTENT_ACTION_MSG = "com.lanvonix.teacher.lanvonix.push.msg";
    public static final String PUSH_RECEIVER_MSG_BEAN = "com.lanvonix.teacher.lanvonix.push.msg.bean";
    public static final String PUSHTAG = "pushMsg";
    @Override
    public void onReceive(Context context, Intent intent) {
        BadgeEventBean badgeEventBean = (BadgeEventBean) intent.getSerializableExtra(PUSH_RECEIVER_MSG_BEAN);
        LogInfo.log(PUSHTAG, "LanvonixPushMsgReceiver: 收到信息" + badgeEventBean.getCount());
        if ("1".equals(badgeEventBean.getModule())) {
            int messgeCount = 0;
            String count = PreferencesManager.getInstance().getMessgeCount();
            // A stored count holding "+" is read as 100, so "99+" becomes 101. A plain number such
            // as "7" becomes 8. A value that fails to parse leaves 0, which gives a count of 1.
            if (count.contains("+")) {
                messgeCount = 100;
            } else {
                try {
                    messgeCount = Integer.parseInt(count);
                } catch (Exception e) {
                }
            }
            badgeEventBean.setCount(messgeCount + 1);
        }
        LogInfo.log(PUSHTAG, "LanvonixPushMsgReceiver：计算的数量 = " + badgeEventBean.getCount());
        EventBus.getDefault().post(badgeEventBean);
    }
}
