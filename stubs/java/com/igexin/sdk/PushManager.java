// Stand-in for the getui push SDK's PushManager (no registry has the SDK, and there is no push
// server here), written for this project: it keeps what the app registers (its service, its
// GTIntentService, the alias) and gives the device a client id. deliverMessage hands a
// pass-through message to the registered GTIntentService, as the SDK does when a push arrives.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {

    /** Action of the command result that follows bindAlias. */
    public static final int ACTION_BIND_ALIAS = 10010;

    private static final PushManager instance = new PushManager();

    private Context context;
    private Class<? extends Service> userServiceClass;
    private Class<? extends GTIntentService> intentServiceClass;
    private String clientId;
    private String alias;

    public static PushManager getInstance() {
        return instance;
    }

    public synchronized <T extends Service> void initialize(Context context, Class<T> userServiceClass) {
        this.context = context.getApplicationContext();
        this.userServiceClass = userServiceClass;
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        this.context.startService(new Intent(this.context, userServiceClass));
        send(GTIntentService.EVENT_CLIENT_ID, new Intent());
    }

    public synchronized <T extends GTIntentService> void registerPushIntentService(Context context, Class<T> intentServiceClass) {
        this.context = context.getApplicationContext();
        this.intentServiceClass = intentServiceClass;
        if (clientId != null) {
            send(GTIntentService.EVENT_CLIENT_ID, new Intent());
        }
    }

    public synchronized boolean bindAlias(Context context, String alias) {
        if (clientId == null || alias == null || alias.isEmpty()) {
            return false;
        }
        this.alias = alias;
        send(GTIntentService.EVENT_COMMAND, new Intent().putExtra(GTIntentService.EXTRA_ACTION, ACTION_BIND_ALIAS));
        return true;
    }

    public synchronized String getClientid(Context context) {
        return clientId;
    }

    public synchronized String getAlias() {
        return alias;
    }

    public synchronized Class<? extends Service> getUserServiceClass() {
        return userServiceClass;
    }

    /** A push with this payload arrives: false when the app has not initialized and registered its service yet. */
    public synchronized boolean deliverMessage(byte[] payload) {
        return send(GTIntentService.EVENT_MESSAGE, new Intent().putExtra(GTIntentService.EXTRA_PAYLOAD, payload));
    }

    private boolean send(int event, Intent intent) {
        if (context == null || clientId == null || intentServiceClass == null) {
            return false;
        }
        intent.setClass(context, intentServiceClass)
                .putExtra(GTIntentService.EXTRA_EVENT, event)
                .putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId);
        context.startService(intent);
        return true;
    }
}
