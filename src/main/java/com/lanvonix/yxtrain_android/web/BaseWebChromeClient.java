/*
 * Keeps the hosting activity for subclasses and leaves all of WebChromeClient's default behavior
 * unchanged.
 */
package com.lanvonix.yxtrain_android.web;

import android.app.Activity;
import android.webkit.WebChromeClient;

/**
 * WebChromeClient of the in-app web pages.
 */
public class BaseWebChromeClient extends WebChromeClient {
    protected Activity activity;

    public BaseWebChromeClient(Activity activity) {
        this.activity = activity;
    }
}
