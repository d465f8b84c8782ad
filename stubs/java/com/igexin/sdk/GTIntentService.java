// Stand-in for the getui push SDK's GTIntentService (no registry has the SDK), written for this
// project: the app's service that the push stand-in (PushManager) starts with each event; like the
// SDK it hands the event to the matching callback on the service's worker thread.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends IntentService {

    static final String EXTRA_EVENT = "gt_event";
    static final String EXTRA_CLIENT_ID = "gt_client_id";
    static final String EXTRA_PAYLOAD = "gt_payload";
    static final String EXTRA_ACTION = "gt_action";
    static final int EVENT_CLIENT_ID = 1;
    static final int EVENT_MESSAGE = 2;
    static final int EVENT_COMMAND = 3;

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String clientId = intent.getStringExtra(EXTRA_CLIENT_ID);
        switch (intent.getIntExtra(EXTRA_EVENT, 0)) {
            case EVENT_CLIENT_ID:
                onReceiveServicePid(this, android.os.Process.myPid());
                onReceiveClientId(this, clientId);
                onReceiveOnlineState(this, true);
                break;
            case EVENT_MESSAGE:
                onReceiveMessageData(this, new GTTransmitMessage(clientId, intent.getByteArrayExtra(EXTRA_PAYLOAD)));
                break;
            case EVENT_COMMAND:
                onReceiveCommandResult(this, new GTCmdMessage(intent.getIntExtra(EXTRA_ACTION, 0)));
                break;
            default:
                break;
        }
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);
}
