/*
 * Shows a project statistics page for the current training project in a WebView, with
 * pull-to-refresh and a network error screen that takes over when loading fails or stalls.
 * onCreateView wires the WebView client and both refresh layouts to one listener, then forces the
 * first refresh so that the listener's initData loads the page. Every page start arms a one-shot
 * timer; if onPageFinished does not cancel it within timeout, the timer thread posts to mHandler,
 * which switches to the error screen on the main thread. The flags isLoadFild and isTimeOut are
 * shared by these callbacks and decide whether a late finish may hide the error screen.
 */
package com.lanvonix.yxtrain_android.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.utils.ErrorShowUtils;
import com.lanvonix.yxtrain_android.view.DeyangWebView;
import com.lanvonix.yxtrain_android.view.NetWorkErrorView;
import com.lanvonix.yxtrain_android.web.BaseWebChromeClient;
import com.lanvonix.yxtrain_android.web.BaseWebViewClient;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 德阳项目化考核
 */
public class DeyangProjectExamFragment extends Fragment {

    private View view;
    public DeyangWebView webView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private SwipeRefreshLayout swipeRefreshLayout_error;
    private NetWorkErrorView error_layout;
    private int mPage = 0;

    /**
     * Milliseconds a page may take between start and finish before the error screen is shown;
     * 10000 is 10 seconds.
     */
    private long timeout = 10000;
    /**
     * Timer for the page currently loading; each page start cancels and replaces it, so at most
     * one countdown is live.
     */
    private Timer timer;
    private Context mContext;

    public DeyangProjectExamFragment() {
    }

    /**
     * Keeps the activity as context; the lint suppression is needed because the system recreates
     * fragments through the empty constructor, which leaves mContext null.
     */
    @SuppressLint("ValidFragment")
    public DeyangProjectExamFragment(Activity activity) {
        mContext = activity;
    }

    String[] categories = new String[]{"zjsrt", "news", "Product", "Interactive", "tzzgx"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_exam_web, container, false);
        initwebView(view);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        // The listener is attached before autoRefresh below, because the reflective call there
        // asks the layout to notify its listener, and that notification is what triggers the first
        // initData.
        swipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        autoRefresh(swipeRefreshLayout);

        // The error screen sits in its own refresh layout, hidden until a failure, and shares the
        // same listener so pulling it also reloads the page.
        swipeRefreshLayout_error = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout_error);
        swipeRefreshLayout_error.setVisibility(View.GONE);
        swipeRefreshLayout_error.setOnRefreshListener(mOnRefreshListener);
        error_layout = (NetWorkErrorView) view.findViewById(R.id.error_layout);
        error_layout.setonRefreshClickListener(new NetWorkErrorView.onRefreshClickListener() {
            @Override
            public void onNetWorkRefresh() {
                // Clearing the failure flag lets the next successful onPageFinished hide the error
                // screen again; this retry handler is the only place that clears it.
                isLoadFild = false;
                swipeRefreshLayout_error.setRefreshing(true);
                initData();
            }
        });
        return view;
    }

    public void initwebView(View view) {
        webView = (DeyangWebView) view.findViewById(R.id.webView_web);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(false);
        // The later call wins, so the page gets a wide viewport, and overview mode then fits it to
        // the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        BaseWebViewClient mWebViewClient = new BaseWebViewClient(webView, getActivity()) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A new load starts as not timed out, so its own finish can still update the
                // refresh state.
                isTimeOut=false;
                super.onPageStarted(view, url, favicon);
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                }
                // Cancelling the previous timer first keeps an earlier page's countdown from
                // firing during this load.
                timer = new Timer();
                // The task runs on the timer's background thread, so it only sends a message and
                // leaves view changes to mHandler; it cancels its own timer after the first run,
                // so the 1 ms period never repeats it.
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = 1;
                        mHandler.sendMessage(msg);
                        timer.cancel();
                        timer.purge();
                    }
                };
                //10秒内网页没加载完成，显示无网络界面
                timer.schedule(timerTask, timeout, 1);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // After a timeout the finish changes nothing, so the error screen stays up.
                if (!isTimeOut) {
                    swipeRefreshLayout.setRefreshing(false);
                    swipeRefreshLayout_error.setRefreshing(false);
                    // A finish that follows onReceivedError keeps the error screen visible until
                    // the user retries.
                    if(!isLoadFild){
                        swipeRefreshLayout_error.setVisibility(View.GONE);
                    }

                    if (timer != null) {
                        timer.cancel();
                        timer.purge();
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link opens inside this same WebView; returning true tells the WebView the
                // URL was handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Marking the failure stops the onPageFinished that follows from hiding the error
                // screen.
                isLoadFild = true;
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout_error.setRefreshing(false);
                swipeRefreshLayout_error.setVisibility(View.VISIBLE);
                ErrorShowUtils.showNoNet(error_layout);
            }
        };
        webView.setWebViewClient(mWebViewClient);
        BaseWebChromeClient mWebChromeClient = new BaseWebChromeClient(getActivity());
        webView.setWebChromeClient(mWebChromeClient);
    }

    SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            initData();
        }
    };

    private boolean isLoadFild = false;
    private boolean isTimeOut=false;

    private void initData() {
        // The URL carries the current training's project id and the user's token from UserInfoMrg;
        // the log line below records it without the token.
        webView.loadUrl("http://i.training-portal.example/uft/train/mobile/projectstat.vm?projectid=" + UserInfoMrg.getInstance().getTrainDetail().getPid() + "&token=" + UserInfoMrg.getInstance().getUserInfo().getToken());
        LogInfo.log("http://i.training-portal.example/uft/train/mobile/projectstat.vm?projectid=" + UserInfoMrg.getInstance().getTrainDetail().getPid());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the timer and dropping queued messages keeps a late timeout from touching views
        // of a destroyed fragment.
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        mHandler.removeCallbacksAndMessages(null);
        webView.removeAllViews();
        webView.destroy();
    }

    /**
     * A no-argument Handler runs on the looper of the thread that creates the fragment, which lets
     * the timer's background message reach the views there; any message counts as a timeout, since
     * what is not checked.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Both flags are set so that onPageFinished, if the page ends later, leaves the error
            // screen in place.
            isLoadFild = true;
            isTimeOut=true;
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout_error.setRefreshing(false);
            swipeRefreshLayout_error.setVisibility(View.VISIBLE);
            ErrorShowUtils.showNoNet(error_layout);
        }
    };

    /**
     * Shows the refresh spinner programmatically by reflecting into SwipeRefreshLayout's private
     * mCircleView field and its two-argument setRefreshing; passing true as the second argument
     * makes the layout call its OnRefreshListener once the animation ends. If a lookup throws, the
     * stack trace is printed and nothing loads until the user pulls.
     */
    public void autoRefresh(SwipeRefreshLayout swipe) {
        try {
            Field mCircleView = SwipeRefreshLayout.class
                    .getDeclaredField("mCircleView");
            mCircleView.setAccessible(true);
            View progress = (View) mCircleView.get(swipe);
            progress.setVisibility(View.VISIBLE);

            Method setRefreshing = SwipeRefreshLayout.class
                    .getDeclaredMethod("setRefreshing", boolean.class,
                            boolean.class);
            setRefreshing.setAccessible(true);
            setRefreshing.invoke(swipe, true, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
