/*
 * Sets the page up once in onCreate and then follows the lifecycle: onResume and onPause pair the
 * analytics start and end calls, back and the title bar's left button share one path through
 * onBackPressed, and onDestroy releases the web view. loadThisAct is the plain way in, with a url
 * alone.
 */
package com.lanvonix.common.acivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.base.MasterBaseActivity;
import com.lanvonix.yxtrain_android.view.lstWebView.LstWebView;
import com.tendcloud.tenddata.TCAgent;

/**
 * In-app browser for a link: extra "url" is loaded in an LstWebView, links open in the same view,
 * and the title is extra "name" or else the page's own title. Back goes back in the page history
 * first. An extra "from" names the analytics page this view counts as.
 */
public class LstWebViewActivity extends MasterBaseActivity implements View.OnClickListener {

    private LstWebView mWebView;
    private TextView mTitle;
    private String mFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lst_webview);
        mTitle = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.img_left).setOnClickListener(this);
        mWebView = (LstWebView) findViewById(R.id.lst_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Without a client set, a WebView hands clicked links to an outside app; this plain client
        // keeps them loading here.
        mWebView.setWebViewClient(new WebViewClient());
        final String name = getIntent().getStringExtra("name");
        // Shown at once; with no name given the title stays empty until the page reports its own.
        mTitle.setText(name);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A passed name always wins; the page's title fills in only when none was given,
                // as with loadThisAct, which sends no name.
                if (TextUtils.isEmpty(name)) {
                    mTitle.setText(title);
                }
            }
        });
        // Read once; onResume and onPause count the page only when it is non-empty.
        mFrom = getIntent().getStringExtra("from");
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(mFrom)) {
            // Paired with onPageEnd in onPause, so each visible span between resume and pause is
            // counted once.
            TCAgent.onPageStart(this, mFrom);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(mFrom)) {
            TCAgent.onPageEnd(this, mFrom);
        }
    }

    @Override
    public void onClick(View v) {
        // The left button behaves like the system back key, stepping back through page history
        // first.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the web view; it must not be used after this.
        mWebView.destroy();
        super.onDestroy();
    }

    /**
     * Opens a link with no name and no analytics page: the title comes from the page and nothing
     * is counted.
     */
    public static void loadThisAct(Context context, String url) {
        Intent intent = new Intent(context, LstWebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
