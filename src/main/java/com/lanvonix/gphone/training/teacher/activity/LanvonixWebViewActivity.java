/*
 * Opens the URL from the jump model in a WebView with JavaScript on, and reports on leaving how
 * many milliseconds the screen was open. initLaunchIntentData reads url and title before onCreate
 * uses them. If no title was given, the page's own title fills it when a page finishes loading.
 * Back steps through the WebView's history first. The back button, or a back press with no history
 * left, goes through leave, which sets the result and finishes.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.jump.LanvonixWebViewJumpModel;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;

/**
 * Shows a web page (agreement, banner link, pushed page) inside the app. Leaving returns how long
 * the page was open, in milliseconds.
 */
public class LanvonixWebViewActivity extends LanvonixJumpBaseActivity implements View.OnClickListener {

    private String url;
    private String title;
    private WebView webView;
    /**
     * Wall-clock time taken in onCreate; leave subtracts it from the time of leaving.
     */
    private long openTime;

    @Override
    protected void initLaunchIntentData() {
        LanvonixWebViewJumpModel jumpModel = (LanvonixWebViewJumpModel) getBaseJumpModel();
        if (jumpModel != null) {
            url = jumpModel.getUrl();
            title = jumpModel.getTitle();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lanvonix_webview_layout);
        openTime = System.currentTimeMillis();
        findViewById(R.id.back_btn).setOnClickListener(this);
        final TextView titleView = (TextView) findViewById(R.id.top_title);
        // A title from the jump model wins; otherwise onPageFinished sets the title from the page.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        webView = (WebView) findViewById(R.id.lanvonix_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(view.getTitle())) {
                    titleView.setText(view.getTitle());
                }
            }
        });
        // With no URL the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        leave();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                leave();
            }
            // The back key is consumed here, so the default back handling, which would finish
            // without the duration result, does not run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void leave() {
        // The duration is the difference in milliseconds: opened at 10000 and left at 25500 passes
        // 15500.
        ActivityJumpUtils.jumpBackFromLanvonixWebActivity(this, System.currentTimeMillis() - openTime);
        finish();
    }
}
