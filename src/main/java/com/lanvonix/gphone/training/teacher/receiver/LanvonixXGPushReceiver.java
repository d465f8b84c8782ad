package com.lanvonix.gphone.training.teacher.receiver;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvonix.gphone.training.teacher.activity.MainActivity;
import com.lanvonix.gphone.training.teacher.bean.PushMsgBean;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * Receives the XG messages that the main screen registered for. A text message's custom content
 * holds the count of new feed notifications and their pointer ({"count", "csuPtr"}): they are
 * stored, and shown on the home tab's tip while the main screen is open. A tapped notification's
 * custom content is a PushMsgBean ({"msg_type", "name"}), which the main screen opens.
 */
public class LanvonixXGPushReceiver extends XGPushBaseReceiver {

    private static final String TAG = LanvonixXGPushReceiver.class.getSimpleName();

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        try {
            JSONObject content = JSON.parseObject(message.getCustomContent());
            String count = content.getString("count");
            String csuPtr = content.getString("csuPtr");
            MainActivity.saveDynamicMessage(count, csuPtr);
            if (MainActivity.getInstance() != null) {
                MainActivity.getInstance().notifyDynamicMessageAlert(count, csuPtr);
            }
        } catch (Exception e) {
            LogInfo.log(TAG, e.toString());
        }
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult result) {
        try {
            PushMsgBean bean = JSON.parseObject(result.getCustomContent(), PushMsgBean.class);
            MainActivity.launch(context, bean);
        } catch (Exception e) {
            LogInfo.log(TAG, e.toString());
        }
    }
}
