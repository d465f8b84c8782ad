/*
 * Shows a web page in a WebView, with the URL and title taken from the launch intent. A custom
 * error view replaces the page on failure, and a popup menu can copy the link, open it in a
 * browser or reload it. The "webfrom" extra picks one of two WebSettings profiles and decides
 * which TCAgent page is tracked in onResume and onPause. The "from" extra decides whether dwell
 * time is counted ("0") and whether closing relaunches a main activity ("100"). Dwell time builds
 * up in timeMs through a runnable that reposts itself on handler; it starts after the first page
 * finishes or on restart, and onPause reports and resets it.
 */
package com.lanvonix.yxtrain_android.activity.notice;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.tendcloud.tenddata.TCAgent;
import com.lanvonix.common.acivity.DispatchMainActivity;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.MainActivity;
import com.lanvonix.yxtrain_android.action.ClassDetailsAction;
import com.lanvonix.yxtrain_android.model.bean.PushMsgBean;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.view.NetWorkErrorView;
import com.lanvonix.yxtrain_android.view.TriangleView_webview;

import java.util.HashMap;
import java.util.Map;

public class Notice_Webview_Activity extends Activity implements View.OnClickListener, NetWorkErrorView.onRefreshClickListener {

    ImageView img_web_left;
    ImageView img_web_right;
    TextView tv_web_title;
    private String url;
    FrameLayout fl_noticeweb;
    TriangleView_webview notice_triangleview;
    PopupWindow mpopupWindow;
    /**
     * popupView and mpopupWindow are built on the first show and reused afterwards. ishowPopup
     * records whether the menu is open, so the right button and touch dispatch can close it.
     */
    View popupView = null;
    boolean ishowPopup = false;
    String webfrom = "";
    private WebView webview;
    String from;
    private NetWorkErrorView webview_network_error;
    private WebSettings webSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice__webview);
        webview_network_error = (NetWorkErrorView) findViewById(R.id.webview_network_error);
        webview_network_error.setonRefreshClickListener(this);
        webview = (WebView) findViewById(R.id.notice_webview);
        img_web_left = (ImageView) findViewById(R.id.img_web_left);
        img_web_left.setOnClickListener(this);
        img_web_right = (ImageView) findViewById(R.id.img_web_right);
        img_web_right.setVisibility(View.VISIBLE);
        img_web_right.setOnClickListener(this);
        tv_web_title = (TextView) findViewById(R.id.tv_web_title);
        fl_noticeweb = (FrameLayout) findViewById(R.id.fl_noticeweb);
        // An empty listener still makes the frame clickable, so taps on it are consumed instead of
        // reaching views behind it.
        fl_noticeweb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        url = getIntent().getStringExtra("url");
        String name = getIntent().getStringExtra("name");
        webfrom = getIntent().getStringExtra("webfrom");
        // Turning a missing webfrom into "" lets the later webfrom.equals calls run without a null
        // check. from gets no default, so it is always compared as "0".equals(from) or
        // "100".equals(from).
        if (webfrom == null) {
            webfrom = "";
        }

        tv_web_title.setText(name);
        webSettings = webview.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        // "active" pages get file access, DOM and database storage, app cache in the cache
        // directory, geolocation and plugins. All other pages get fixed 100% text size and pinch
        // zoom without on-screen zoom buttons.
        if (webfrom.equals("active")) {
            /* 设置一些基本信息 */
            webSettings.setAllowFileAccess(true);
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setGeolocationEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setDatabasePath(this.getApplicationContext().getCacheDir().getAbsolutePath());
            webSettings.setAppCacheEnabled(true);
            webSettings.setAppCachePath(this.getApplicationContext().getCacheDir().getAbsolutePath());
            /** 设置缓存大小 **/
            webSettings.setAppCacheMaxSize(Integer.MAX_VALUE);
            webview.requestFocus();
            webview.setWebChromeClient(new WebChromeClient() {
            });
        } else {
            webSettings.setTextZoom(100);
            webSettings.setUseWideViewPort(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
        }
        // from is read after the load has started. WebViewClient callbacks come later on the main
        // thread, so onPageFinished sees it already set.
        setWebviewebSettingstyle();
        from = getIntent().getStringExtra("from");
    }

    private void setWebviewebSettingstyle() {
        // Each call reloads the current url, hides the error view and installs a new
        // WebViewClient. The first load, the popup's refresh and the error view's retry all use
        // this path.
        webview.loadUrl(url);
        webview_network_error.setVisibility(View.INVISIBLE);
        webview.setVisibility(View.VISIBLE);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside this WebView instead of being handed to another app. The new
                // address replaces url, so copy, open-in-browser and refresh act on the last page
                // navigated to rather than the one passed in.
                Notice_Webview_Activity.this.url = url;
                view.loadUrl(Notice_Webview_Activity.this.url);
                return true;
            }

            @TargetApi(23)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                // 断网或者网络连接超时
                if (req.isForMainFrame()) {
                    // Only main-frame failures are passed to the older overload. A failing image
                    // or script inside a page that did load leaves that page on screen.
                    onReceivedError(view, rerr.getErrorCode(), rerr.getDescription()
                            .toString(), req.getUrl().toString());
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // 在这里显示自定义错误页
                webview.setVisibility(View.INVISIBLE);
                // The error view takes the page's place until setWebviewebSettingstyle runs again
                // and swaps them back.
                webview_network_error.setVisibility(View.VISIBLE);
                webview_network_error.setImageResource(R.string.app_name);
                webview_network_error.setShowNetWorkError();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The timeMs == 0 check starts counting only on the first finished page, so later
                // link loads keep the running count. Removing the runnable before posting keeps a
                // single chain; two chains would each add 1000 per second.
                if ("0".equals(from) && timeMs == 0) {
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 1000);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_web_left:
                // Opened with from "100", leaving through the title's back button relaunches
                // MainActivity with the push message bean before finishing. The hardware back key
                // uses DispatchMainActivity instead.
                if ("100".equals(from)) {
                    MainActivity.launcherActivity(this, (PushMsgBean) getIntent().getSerializableExtra("mPushMsgBean"));
                }
                finish();
                break;
            case R.id.img_web_right:
                Log.w("aa", "onClick:zzzzzzzzzz ");
                if (!ishowPopup) {
                    // While the menu is open, a translucent black foreground dims the frame, and
                    // hidePopup puts back a transparent one.
                    ColorDrawable colorDrawable = new ColorDrawable(0X8f000000);
                    fl_noticeweb.setForeground(colorDrawable);
                    showPopupwindow();
                    ishowPopup = true;
                } else {
                    hidePopup();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here: it closes the menu and finishes the activity, so it never
        // steps back through the WebView's history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hidePopup();
            if ("100".equals(from)) {
                DispatchMainActivity.launcherActivity(this, (PushMsgBean) getIntent().getSerializableExtra("mPushMsgBean"));
            }
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webfrom.equals("notice")) {
            TCAgent.onPageEnd(this, "通知详情页面");
        } else if (webfrom.equals("brefies")) {
            TCAgent.onPageEnd(this, "简报详情页面");
        } else if (webfrom.equals("hotspot")) {
            TCAgent.onPageEnd(this, "热点详情页面");
        } else if (webfrom.equals("active")) {
            webview.onPause();
        }
        // For from "0", the elapsed milliseconds are sent as a string under the name "web", and
        // then the ticking stops. Example: five ticks since the last reset send time "5000".
        // timeMs is reset for every source, so the next count starts at zero.
        if ("0".equals(from)) {
            ClassDetailsAction action = ClassDetailsAction.getInstense();
            Map<String, String> map = new HashMap<>();
            map.put("name", "web");
            map.put("time", timeMs + "");
            action.SendSeeTimeToHttp(map);
            handler.removeCallbacks(runnable);
        }
        timeMs = 0;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Counting restarts from zero, with the first tick one second after the restart.
        if ("0".equals(from)) {
            timeMs = 0;
            handler.postDelayed(runnable, 1000);
        }
    }

    void hidePopup() {
        // This can be called before the menu was ever built, because the window is null-checked.
        // It always clears the dim and the open flag.
        ColorDrawable colorDrawable = new ColorDrawable(0X0);
        fl_noticeweb.setForeground(colorDrawable);
        if (mpopupWindow != null && mpopupWindow.isShowing()) {
            mpopupWindow.dismiss();
        }
        ishowPopup = false;
    }

    private void showPopupwindow() {
        // The menu view is inflated and its three item listeners attached only on the first show.
        // The listeners read the url field when tapped, so they act on the current page.
        if (popupView == null) {
            popupView = View.inflate(this, R.layout.pop_notice_webview, null);
            LinearLayout ll_copy_link = (LinearLayout) popupView.findViewById(R.id.ll_copy_link);
            LinearLayout ll_open_brower = (LinearLayout) popupView.findViewById(R.id.ll_open_brower);
            LinearLayout ll_refresh = (LinearLayout) popupView.findViewById(R.id.ll_refresh);
            //复制连接
            ll_copy_link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //获取剪贴板管理器：
                    ClipboardManager c = (ClipboardManager) Notice_Webview_Activity.this.getSystemService(Context.CLIPBOARD_SERVICE);
// 创建普通字符型ClipData
                    ClipData clip = ClipData.newPlainText("url", url);
                    c.setPrimaryClip(clip);
                    Toast.makeText(Notice_Webview_Activity.this, "复制成功", Toast.LENGTH_SHORT).show();

                    hidePopup();
                }
            });

            //游览器打开
            ll_open_brower.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url;
                    hidePopup();
                    // Opening in the browser needs a non-empty url containing "http" somewhere in
                    // it. Otherwise a toast is shown and no intent is sent.
                    if (!"".equals(url) && url != null) {

                        if (!url.contains("http")) {
                            Toast.makeText(Notice_Webview_Activity.this, "网址错误", Toast.LENGTH_SHORT).show();
                        } else {
                            content_url = Uri.parse(url);
                            intent.setData(content_url);
                            startActivity(intent);

                        }
                    } else {
                        Toast.makeText(Notice_Webview_Activity.this, "浏览器地址是空", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            //刷新按钮
            ll_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setWebviewebSettingstyle();
                    hidePopup();
                }
            });
        }
        // The window is 149 by 137 in Utils.dip2px units. x is the screen width minus 154 in the
        // same units, which leaves a 5-unit gap at the right edge. y puts the menu 9 units below
        // the bottom of the right button.
        if (mpopupWindow == null) {
            mpopupWindow = new PopupWindow(popupView
                    , Utils.dip2px(this, 149), Utils.dip2px(this, 137));
        }
        if (mpopupWindow.isShowing()) {
            mpopupWindow.dismiss();
        }
        popupView.measure(0, 0);
        int[] location = new int[2];
        img_web_right.getLocationOnScreen(location);
        mpopupWindow.showAtLocation(img_web_right, Gravity.NO_GRAVITY, Utils.getScreenWidth() - Utils.dip2px(this, 154), location[1] + img_web_right.getMeasuredHeight() + Utils.dip2px(this, 9));
        mpopupWindow.setFocusable(false);
        mpopupWindow.setOutsideTouchable(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the menu is open, the first touch on the activity window only closes it and is not
        // passed on to the page or the buttons.
        if (ishowPopup) {
            hidePopup();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onNetWorkRefresh() {

        // The error view's refresh uses the same load path, which also makes the WebView visible
        // again.
        setWebviewebSettingstyle();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webfrom.equals("notice")) {
            TCAgent.onPageStart(this, "通知详情页面");
        } else if (webfrom.equals("brefies")) {
            TCAgent.onPageStart(this, "简报详情页面");
        } else if (webfrom.equals("hotspot")) {
            TCAgent.onPageStart(this, "热点详情页面");
        } else if (webfrom.equals("active")) {
            webview.onResume();
            webview.resumeTimers();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webview.removeAllViews();
        webview.destroy();
    }

    /**
     * The handler ignores messages. It only runs the tick runnable on the thread that created it,
     * which is the main thread for this activity.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
        };
    };
    // 每秒累加一次页面停留时间
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Each run adds one second and reposts itself, so counting goes on until onPause or
            // onPageFinished calls removeCallbacks.
            timeMs += 1000;
            handler.postDelayed(runnable, 1000);
            Log.e("www", "run: " + timeMs);
        }
    };
    /**
     * Starts at zero as a field default and only ever grows in steps of 1000.
     */
    int timeMs;
}
