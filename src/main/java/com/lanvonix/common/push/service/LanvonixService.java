package com.lanvonix.common.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that getui keeps its push connection in; PushManager.initialize starts it
 * (DispatchMainActivity). Nothing binds to it.
 */
public class LanvonixService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
