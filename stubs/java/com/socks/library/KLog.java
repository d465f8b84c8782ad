// Stand-in for KLog (library not served), written for this project: logs over android.util.Log,
// with JSON pretty-printed.
package com.socks.library;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KLog {

    private static final String TAG = "KLog";

    public static void json(String json) {
        String text;
        try {
            String s = json == null ? "" : json.trim();
            if (s.startsWith("{")) {
                text = new JSONObject(s).toString(4);
            } else if (s.startsWith("[")) {
                text = new JSONArray(s).toString(4);
            } else {
                text = "Invalid Json: " + json;
            }
        } catch (JSONException e) {
            text = "Invalid Json: " + json;
        }
        Log.d(TAG, text);
    }
}
