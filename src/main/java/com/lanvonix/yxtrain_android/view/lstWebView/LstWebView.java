/*
 * A WebView subclass whose three standard view constructors each pass their arguments straight to
 * WebView; only the three-argument one also calls getSettings.
 */
package com.lanvonix.yxtrain_android.view.lstWebView;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LstWebView extends WebView {
    public LstWebView(Context context) {
        super(context);
    }

    public LstWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LstWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getSettings();
    }
}
