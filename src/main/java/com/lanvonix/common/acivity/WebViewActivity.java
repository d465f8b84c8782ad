package com.lanvonix.common.acivity;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens an "html" attachment: the in-app browser titled with the attachment's name and counted
 * as the attachment page it was opened from.
 */
public class WebViewActivity extends LstWebViewActivity {

    public static void loadThisAct(Activity activity, String url, String name, String from) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("name", name);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }
}
