// Stand-in for Tencent XG push's XGPushManager (no registry has the SDK, and there is no push
// server here), written for this project: registering an account gives the device a token,
// reported to the callback on the main thread; the notification builder is kept.
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {

    static String account;
    static String token;
    static XGCustomPushNotificationBuilder notificationBuilder;

    public static void registerPush(Context context, final String account, final XGIOperateCallback callback) {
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
}
