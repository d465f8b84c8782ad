// Stand-in for Tencent MTA's StatService (no registry has the SDK, and its service can't be
// reached), written for this project: starting it checks the arguments and logs; nothing is sent.
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

public class StatService {

    public static boolean startStatService(Context context, String appKey, String sdkVersion) throws MtaSDkException {
        if (context == null || appKey == null || appKey.isEmpty()) {
            throw new MtaSDkException("MTA needs a context and an app key");
        }
        Log.d("StatService", "started for " + appKey + " (sdk " + sdkVersion + "), strategy "
                + StatConfig.statSendStrategy + " every " + StatConfig.sendPeriodMinutes + " min; nothing is sent");
        return true;
    }
}
