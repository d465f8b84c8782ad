package com.lanvonix.yxtrain_android.web;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient of the in-app web pages: links open inside the same view.
 */
public class BaseWebViewClient extends WebViewClient {
    protected WebView webView;
    protected Activity activity;

    public BaseWebViewClient(WebView webView, Activity activity) {
        this.webView = webView;
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
