/*
 * Plays one video, either a local file or a network stream, in a full-screen VideoView, with a top
 * bar and a bottom control bar that hide themselves. A network address is first requested without
 * following redirects, and the Location header, when present, is what gets played. A main-thread
 * Handler drives both the one-second progress refresh and the delayed hiding of the controls.
 * State changes reported by LanvonixVideoView through onChange switch those loops on and off, save
 * notes progress and close the screen on completion. A connectivity receiver pauses playback and
 * prompts when the device is not on Wi-Fi.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.task.base.threadpool.LanvonixSimpleAsyncTask;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.NTDetailsFragmentsBean;
import com.lanvonix.gphone.training.teacher.bean.ResourcEventBusBean;
import com.lanvonix.gphone.training.teacher.bean.StreamBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.jump.LanvonixPlayerJumpModel;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.player.MediaPlayerStatusInter;
import com.lanvonix.gphone.training.teacher.player.video.LanvonixVideoView;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestIsCollectionTask;
import com.lanvonix.gphone.training.teacher.statistics.BaseStatistics;
import com.lanvonix.gphone.training.teacher.utils.ItemSelPopUtils;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.NetWorkTypeUtils;
import com.lanvonix.gphone.training.teacher.utils.PopUtils;
import com.lanvonix.gphone.training.teacher.utils.StreamSelManager;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.PlayLoadLayout;
import com.lanvonix.gphone.training.teacher.view.StreamSelPopView;
import com.lanvonix.gphone.training.teacher.view.LanvonixDialogView;

import de.greenrobot.event.EventBus;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 视频播放界面 支持Android原生播放器播放M3U8的方式
 */
public class LanvonixPlayerActivity extends StatisticsActivity implements LanvonixVideoView.VideoViewStateChangeListener, MediaPlayerStatusInter, View.OnClickListener {
    public static final int NT_RESULT_CODE = 289;
    private static final String TAG = LanvonixPlayerActivity.class.getSimpleName();
    private static final String MY_TAG = "Lee";
    private BaseStatistics mStatics;

    private final String videoPath = "http://203.0.113.10/vod/mp4/mp4_test.m3u8";
    // 刷新进度条
    private final int HANDLER_TIME = 256;
    /**
     * Message id for gesture timing; the shown handler has no case for it.
     */
    private final int HANDLER_TIME_GESTURE = 257;
    private final int HANDLER_TIME_DELAYED = 1000;

    private String isCollection;
    private String aid;
    private String type;

    // 页面等待加载
    private PlayLoadLayout loadLayout;
    // 实际播放器
    private LanvonixVideoView mVideoView;
    // 播放地址
    private String realUrl;
    // 视频名称
    private String videoTitle;
    // 跳转标识，表明从哪个页面跳转过来的,笔记还是练习页面，或者课程详情页面
    private int from = 0;
    // 视频播放控制栈
    // 顶部栏
    private View play_top_layout;
    // 底部栏
    private View player_control_layout;
    private ImageView back_view;
    private TextView player_like_iv;
    private ImageView player_share_iv;
    private ImageView player_control_iv;
    private TextView video_title;
    private SeekBar full_play_seekbar;
    private TextView player_time_tv;
    private TextView streamSelText;

    private final int PAUSE_VIDEO_FOR_NOT_WIFI = 258;

    /**
     * The shown code never reads this value.
     */
    private final int PAUSE_VIDEO_RECYCLE_TIME = 0;

    private final int HIDE_CONTROLLER = 1;
    private final int HIDE_TIME = 3000;
    /**
     * Divisor that turns a duration in milliseconds and a buffer percentage into seconds of
     * buffered video.
     */
    private final int BUFFER_PARAMS = 100000;

    private long totalTime;
    private String totalTimeFormat;
    private long curTime;
    /**
     * Stays true until the first progress tick. Until then, a seek requested at launch overrides
     * the reported position, and the network receiver treats a Wi-Fi prompt as the first start.
     */
    private boolean isFirstPlay = true;
    /**
     * The shown code never reads this flag.
     */
    private boolean isFirstLoad;

    /**
     * Resume position in seconds. It comes from the launch model and is refreshed by onPause and
     * isWifiNet; callers multiply it by 1000 before seeking.
     */
    private int seek;
    /**
     * Ensures startStatisticsTime runs only once per activity, even when playNet is called again
     * for a new stream or a redirect.
     */
    private boolean initRecordTime = true;
    /**
     * Main-thread handler for the auto-hide timer and the self-repeating progress loop. Both
     * messages are removed and re-sent by name, so at most one of each is pending.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HIDE_CONTROLLER: {
                    autoHide();
                }
                break;
                case HANDLER_TIME: {
                    // Keeps the previous position so that a position that has not moved between
                    // two ticks one second apart can be treated as a stall.
                    long oldTime = curTime;
                    curTime = getCurrentPosition();

                    // On the first tick after a launch seek, the player may still report a
                    // position before the seek target. The target is shown instead: with seek 90
                    // and a reported 2000 ms, curTime becomes 90000.
                    if (isFirstPlay && seek > 0 && curTime < seek * 1000) {
                        curTime = seek * 1000;
                    }
                    isFirstPlay = false;
                    // totalTime is in ms and the buffer is a percentage, so dividing by 100000
                    // gives seconds, which matches the seek bar's maximum. For example, 120000 *
                    // 50 / 100000 = 60.
                    int progress = (int) (totalTime * getBufferPercentage() / BUFFER_PARAMS);
                    // An unchanged position means playback is stalled, so the loading view is
                    // shown; once the position moves again, it is hidden.
                    if (oldTime == curTime) {
                        if (!loadLayout.isLoadingShow()) {
                            loadLayout.loading(true);
                        }
                    } else {
                        if (loadLayout.isLoadingShow()) {
                            loadLayout.finish();
                        }
                    }
                    updateProgress((int) curTime / 1000, progress);
                    // Reschedules itself every second until stopHandlerTime removes the pending
                    // message.
                    handler.sendEmptyMessageDelayed(HANDLER_TIME, HANDLER_TIME_DELAYED);
                }
                break;

            }
        }
    };

    private ConnectivityManager mConnectivityManager;
    private NetworkInfo netInfo;
    private IntentFilter mFilter;
    private String urlRedirect;
    private Map urlMaps;

    private LanvonixDialogView dialog;

    /**
     * Hides the bars only if the bottom bar is visible, and always returns false.
     */
    public boolean autoHide() {

        if (player_control_layout.getVisibility() == View.VISIBLE) {
            hide();
            stopHandlerHide();
        }
        return false;
    }

    /**
     * Hiding the bars also closes the stream-selection popup, so the popup never stays open over a
     * hidden control bar.
     */
    public void hide() {
        setShow(false);
        play_top_layout.setVisibility(View.GONE);
        player_control_layout.setVisibility(View.GONE);
        dissmissStreamSelPop();
    }

    public void show() {
        setShow(true);
        play_top_layout.setVisibility(View.VISIBLE);
        player_control_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Toggles the bars. Showing them arms the 3-second auto-hide; hiding them cancels any pending
     * auto-hide.
     */
    public void clickShowAndHide() {
        if (isShow()) {
            hide();
            stopHandlerHide();
        } else {
            show();
            startHandlerHide();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_lanvonix_layout);

        // findView reads isCollection and from, and initStreams reads streamSelManager, so the
        // launch data must already be loaded when these run.
        findView();
        initStreams();
        isSeeked = false;
        isFirstPlay = true;
        LogInfo.log("haitian", "videoPath =" + realUrl);
        mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        if (!StringUtils.isEmpty(realUrl) && !realUrl.startsWith("http://") && !realUrl.startsWith("https://")) {
            playLocal(realUrl, 0);
        } else if (NetWorkTypeUtils.isWifi()) {
            getVideoRealUrl(realUrl, seek);
        }

        // CONNECTIVITY_ACTION is a sticky broadcast, so registering also delivers the current
        // network state to myNetReceiver straight away.
        registerReceiver(myNetReceiver, mFilter);

    }

    @Override
    protected int setStatisticsParams() {
        return 0;
    }

    private boolean isSeeked = false;

    /**
     * Builds the stream-selection popup from the manager's stream list. Choosing an item restarts
     * the chosen stream at the current second and relabels the selector. Touching the popup pauses
     * the auto-hide timer until the finger lifts.
     */
    private void initStreams() {
        try {
            pop = new StreamSelPopView(this);
            pop.setStreamManager(streamSelManager);
            pop.createStreamList(streamSelManager.getStreamList());
            pop.setListItemClickListener(new ItemSelPopUtils.ListItemClickListener() {
                @Override
                public void onItemClick(int position, View v, Object params) {
                    dissmissStreamSelPop();
                    startHandlerHide();
                    StreamBean mStream = (StreamBean) params;
                    String streamUrl = mStream.getStreamUrl();
                    selectedStreamLevelPlay(streamUrl, (int)curTime / 1000);
                    streamSelText.setText(streamSelManager.getStreamName(mStream.getStreamType()));
                }
            });
            pop.setOnDissmissListener(new PopUtils.OnDissmissListener() {
                @Override
                public void onDismiss() {
                    startHandlerHide();
                }
            });

            pop.setOnTouchListener(new PopUtils.OnTouchEventListener() {
                @Override
                public void onTouchEventListener(View v, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            stopHandlerHide();
                            break;
                        case MotionEvent.ACTION_UP:
                            startHandlerHide();
                            break;
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Switching streams clears the cached redirect and replaces realUrl, so the Location lookup
     * runs again for the new address. The second argument is a position in seconds.
     */
    private void selectedStreamLevelPlay(String _url, int msec) {
        LogInfo.log(TAG, "String _url: " + _url + "msec: " + msec);
        if (!loadLayout.isLoadingShow()) {
            loadLayout.loadingStart(getString(R.string.loading_streanm_level), null);
        }
        urlRedirect = null;
        realUrl = _url;
        requestTask(_url, msec);
    }

    @Override
    protected void initLaunchIntentData() {
        // Reads the launch parameters. When no direct URL is given, one is generated from the
        // stream map. Title, seek and from are read only when a URL exists, so otherwise they keep
        // their defaults.
        LanvonixPlayerJumpModel lanvonixPlayerJumpModel = (LanvonixPlayerJumpModel) getBaseJumpModel();
        if (lanvonixPlayerJumpModel != null) {
            isCollection = lanvonixPlayerJumpModel.getIsCollection();
            aid = lanvonixPlayerJumpModel.getAid();
            type = lanvonixPlayerJumpModel.getType();
            realUrl = lanvonixPlayerJumpModel.getUrl();
            urlMaps = lanvonixPlayerJumpModel.getUrlMaps();
            streamSelManager = StreamSelManager.getInstance(urlMaps);
            if (StringUtils.isEmpty(realUrl)) {
                realUrl = streamSelManager.generateRealUrl();
            }
            if (!StringUtils.isEmpty(realUrl)) {
                videoTitle = lanvonixPlayerJumpModel.getVideoTitle();
                seek = lanvonixPlayerJumpModel.getSeek();
                from = lanvonixPlayerJumpModel.getFrom();
            }

        }
    }


    private void findView() {
        loadLayout = (PlayLoadLayout) findViewById(R.id.full_load_layout);

        mVideoView = (LanvonixVideoView) findViewById(R.id.lanvonixVideoView);
        mVideoView.setStateChangeListener(this);
        play_top_layout = findViewById(R.id.play_top_layout);
        player_control_layout = findViewById(R.id.player_control_layout);
        back_view = (ImageView) findViewById(R.id.back_view);
        player_like_iv = (TextView) findViewById(R.id.player_like_iv);
        player_share_iv = (ImageView) findViewById(R.id.player_share_iv);
        player_control_iv = (ImageView) findViewById(R.id.player_control_iv);
        video_title = (TextView) findViewById(R.id.video_title);
        full_play_seekbar = (SeekBar) findViewById(R.id.full_play_seekbar);
        player_time_tv = (TextView) findViewById(R.id.player_time_tv);

        // When isCollection is "1", the like button and its divider are hidden. Otherwise they are
        // shown only when from is 2.
        if ("1".equals(isCollection)) {
            findViewById(R.id.title_divider_right_1).setVisibility(View.GONE);
            player_like_iv.setVisibility(View.GONE);
        } else {
            if (from == 2) {
                findViewById(R.id.title_divider_right_1).setVisibility(View.VISIBLE);
                player_like_iv.setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.title_divider_right_1).setVisibility(View.GONE);
                player_like_iv.setVisibility(View.GONE);
            }
        }

        streamSelText = (TextView) findViewById(R.id.streamSelText);
        // Starts hidden; onChange state 8 reveals it once a default stream name is known.
        streamSelText.setVisibility(View.GONE);

        back_view.setOnClickListener(this);
        player_like_iv.setOnClickListener(this);
        player_share_iv.setOnClickListener(this);
        // The like button's tag starts as false; the shown code never reads it back.
        player_like_iv.setTag(false);

    }

    private LanvonixSimpleAsyncTask mLanvonixSimpleAsyncTask;

    /**
     * Cancels any earlier lookup first, so only the newest request can reach onPostExecute. An
     * empty URL shows the cannot-play error. When NetWorkTypeUtils.isNetAvailable() returns true,
     * the request error is shown and nothing is fetched.
     */
    private void requestTask(final String _url, final int msec) {
        cancelTask();
        if (loadLayout != null) {
            if (TextUtils.isEmpty(_url)) {
                loadLayout.cannotPlayError();
                return;
            } else if (NetWorkTypeUtils.isNetAvailable()) {
                loadLayout.requestError();
                return;
            }
        }
        mLanvonixSimpleAsyncTask = new LanvonixSimpleAsyncTask<LanvonixBaseBean>(this) {

            private String location;

            @Override
            public LanvonixBaseBean doInBackground() {
                HttpURLConnection conn = null;
                try {
                    LogInfo.log("haitian", "xxxxxxxxx----_url=" + _url);
                    URL serverUrl = new URL(_url);
                    conn = (HttpURLConnection) serverUrl.openConnection();
                    conn.setRequestMethod("GET");
                    // Redirects are not followed, so a 3xx response leaves its target in the
                    // Location header instead of being fetched.
                    conn.setInstanceFollowRedirects(false);
                    conn.addRequestProperty("Accept-Charset", "UTF-8;");
                    conn.addRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2.8) Firefox/3.6.8");
                    conn.setReadTimeout(10000);
                    conn.setConnectTimeout(15000);
                    conn.connect();
                    // The result is passed through the location field, not the return value;
                    // doInBackground always returns null.
                    location = conn.getHeaderField("Location");
                    LogInfo.log("haitian", "xxxxxxxxx----urlRedirect=" + location);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;

                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }

                return null;
            }

            @Override
            public void onPostExecute(LanvonixBaseBean result) {
                // A lookup cancelled by a newer request or by onDestroy must not start playback.
                if (isCancelled()) {
                    return;
                }
                // Caches the redirect so a later getVideoRealUrl plays it directly. Without a
                // Location header, the fallback is realUrl rather than _url; the two are equal
                // after selectedStreamLevelPlay sets realUrl.
                urlRedirect = location;
                if (!TextUtils.isEmpty(urlRedirect)) {
                    playNet(urlRedirect, msec);
                } else {
                    playNet(realUrl, msec);
                }
            }
        };
        mLanvonixSimpleAsyncTask.start();
    }


    /**
     * Cancels and forgets the pending lookup; calling it with nothing pending is harmless.
     */
    private void cancelTask() {
        if (mLanvonixSimpleAsyncTask != null) {
            mLanvonixSimpleAsyncTask.cancel();
        }
        mLanvonixSimpleAsyncTask = null;
    }

    /**
     * Shows the loading view, then reuses a cached redirect if there is one, so only the first
     * call per stream makes a network request.
     */
    private void getVideoRealUrl(final String _url, final int msec) {
        if (!loadLayout.isShowLoading()) {
            loadLayout.loading(true);
        }

        if (TextUtils.isEmpty(urlRedirect)) {
            requestTask(_url, msec);
        } else {
            playNet(urlRedirect, msec);
        }
    }

    /**
     * Local playback: the listeners are set before start, a position above 0 is applied in seconds
     * times 1000, and no watch-time statistics are started.
     */
    private void playLocal(final String uriString, int msec) {
        video_title.setText(videoTitle);
        mVideoView.setVideoURI(Uri.parse(uriString));
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.requestFocus();
        if (msec > 0) {
            mVideoView.seekTo(msec * 1000);
        }
        mVideoView.start();
    }

    /**
     * The same guards as requestTask run again here, because this is also reached from the
     * cached-redirect path and the Wi-Fi dialog.
     */
    private void playNet(final String uriString, int msec) {
        if (loadLayout != null) {
            if (TextUtils.isEmpty(uriString)) {
                loadLayout.cannotPlayError();
                return;
            } else if (NetWorkTypeUtils.isNetAvailable()) {
                loadLayout.requestError();
                return;
            }
        }

        /** 哪个页面直接跳转到播放页面，统计播放时长，注意from变量的取值情况 */
        recordStartTime();
        LogInfo.log("haitian", "xxxxxxxxx----msec=" + msec);
        video_title.setText(videoTitle);
        mVideoView.setVideoURI(Uri.parse(uriString));
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.requestFocus();
        // msec carries seconds here; it is converted to milliseconds before seeking.
        if (msec > 0) {
            mVideoView.seekTo(msec * 1000);
        }
        mVideoView.start();

    }

    /**
     * Reacts to a connectivity change. When isNetAvailable() returns true, it saves the position
     * and pauses with a toast. Otherwise, off Wi-Fi, it pauses and shows a quit-or-continue
     * dialog. isFrist picks between resolving and starting the stream and simply resuming.
     */
    private void isWifiNet(final boolean isFrist) {
        if (NetWorkTypeUtils.isNetAvailable()) {
            /** 提示不能播放 并暂停播放 */
            Util.showToast(R.string.no_net_try_again_later);
            if (mVideoView != null) {
                seek = mVideoView.getCurrentPosition() / 1000;
                mVideoView.pause();
            }
        } else {
            /** 如果是非WiFi状态 提示用户退出去WiFi环境下播放 */
            if (!NetWorkTypeUtils.isWifi()) {
                if (mVideoView != null) {
                    mVideoView.pause();
                }
                // The dialog is built and shown only once per activity, so later non-Wi-Fi events
                // just pause without prompting again.
                if (dialog == null) {
                    dialog = new LanvonixDialogView(LanvonixPlayerActivity.this, R.string.no_wifi_palyer, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Quitting from the dialog finishes directly, without finishPlayer, so
                            // recordElapsedTime is not called on this path.
                            finish();
                        }
                    }, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (isFrist) {
                                getVideoRealUrl(realUrl, seek);
                            } else {
                                if (mVideoView != null) {
                                    mVideoView.start();
                                }
                            }
                        }
                    });
                    // Dismissing the dialog continues playback the same way as the continue button
                    // does.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (isFrist) {
                                getVideoRealUrl(realUrl, seek);
                            } else {
                                if (mVideoView != null) {
                                    mVideoView.start();
                                }
                            }
                        }
                    });
                    dialog.show();
                }
            }
        }
    }

    private BroadcastReceiver myNetReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                netInfo = mConnectivityManager.getActiveNetworkInfo();
                // Only network addresses react to connectivity changes; local files are left
                // playing.
                if (!StringUtils.isEmpty(realUrl) && (realUrl.startsWith("http:") || realUrl.startsWith("https:"))) {
                    isWifiNet(isFirstPlay);
                }

            }
        }

    };

    /**
     * Whether the control bars are currently shown; startHandlerHide and clickShowAndHide depend
     * on it.
     */
    private boolean isShow;

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * 启动更新时间线程
     */
    private void startHandlerTime() {
        handler.removeMessages(HANDLER_TIME);
        handler.sendEmptyMessage(HANDLER_TIME);
    }

    /**
     * 停止更新时间线程
     */
    private void stopHandlerTime() {
        handler.removeMessages(HANDLER_TIME);
    }


    /**
     * 启动隐藏控制栈线程
     */
    private void startHandlerHide() {
        // The timer is armed only while the bars are shown, so arming it after they are hidden
        // does nothing.
        if (isShow()) {
            handler.removeMessages(HIDE_CONTROLLER);
            handler.sendEmptyMessageDelayed(HIDE_CONTROLLER, HIDE_TIME);
        }
    }

    /**
     * 停止隐藏控制栈线程
     */
    private void stopHandlerHide() {
        handler.removeMessages(HIDE_CONTROLLER);
    }

    /**
     * These two listeners are swapped onto the play/pause button by doStart and doPause, so one
     * click always performs the opposite of the current state.
     */
    private View.OnClickListener pauseClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            pause();
        }
    };

    private View.OnClickListener playClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            start();
        }
    };

    public void doStart() {
        player_control_iv.setImageResource(R.drawable.player_pause_bg);
        player_control_iv.setOnClickListener(pauseClick);
    }

    public void doPause() {
        player_control_iv.setImageResource(R.drawable.player_start_bg);
        player_control_iv.setOnClickListener(playClick);
    }

    /**
     * Returns 0 once onDestroy has cleared mVideoView, so late handler ticks and callbacks read 0.
     */
    public int getCurrentPosition() {
        return mVideoView != null ? mVideoView.getCurrentPosition() : 0;
    }

    public void start() {
        if (mVideoView != null) {
            mVideoView.start();
        }
    }

    public void pause() {
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    /**
     * Unlike the other delegates, this one does not check for null.
     */
    public void stopPlayback() {
        mVideoView.stopPlayback();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishPlayer();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Records watch time, and hands data back to the caller when from is 1, before finishing. The
     * back key, the back button and playback completion all end here.
     */
    public void finishPlayer() {
        recordElapsedTime();
        finish();
    }


    public void seekTo(int msec) {
        if (mVideoView != null) {
            mVideoView.seekTo(msec);
        }
    }

    public void forward() {
        if (mVideoView != null) {
            mVideoView.forward();
        }
    }

    public void rewind() {
        if (mVideoView != null) {
            mVideoView.rewind();
        }
    }

    public boolean isPlaying() {
        return mVideoView != null ? mVideoView.isPlaying() : false;
    }

    public boolean isPaused() {
        return mVideoView != null ? mVideoView.isPaused() : false;
    }

    public int getBufferPercentage() {
        return mVideoView != null ? mVideoView.getBufferPercentage() : 0;
    }

    public int getDuration() {
        return mVideoView != null ? mVideoView.getDuration() : 0;
    }

    public boolean isInPlaybackState() {
        return mVideoView != null ? mVideoView.isInPlaybackState() : false;
    }

    public void setEnforcementWait(boolean enforcementWait) {
        if (mVideoView != null) {
            mVideoView.setEnforcementWait(enforcementWait);
        }
    }

    public void setEnforcementPause(boolean enforcementPause) {
        if (mVideoView != null) {
            mVideoView.setEnforcementPause(enforcementPause);
        }
    }

    public boolean isEnforcementPause() {
        return mVideoView != null ? mVideoView.isEnforcementPause() : false;
    }

    /**
     * Called when playback starts. The values are in seconds, and the time text uses the
     * millisecond fields. The formatted total is computed only if it is still empty, and the bars
     * are shown with the auto-hide armed.
     */
    public void initProgress(int max, int progress, int buffer) {
        if (TextUtils.isEmpty(totalTimeFormat)) {
            totalTimeFormat = Util.stringForTimeNoHour(totalTime);
        }
        player_time_tv.setText(Util.stringForTimeNoHour(curTime) + "/" + totalTimeFormat);
        full_play_seekbar.setMax(max);
        full_play_seekbar.setProgress(progress);
        full_play_seekbar.setSecondaryProgress(buffer);
        player_control_layout.setVisibility(View.VISIBLE);
        full_play_seekbar.setOnSeekBarChangeListener(playSeekBarChangeListener);
        full_play_seekbar.setEnabled(true);
        setShow(true);
        startHandlerHide();
    }

    private SeekBar.OnSeekBarChangeListener playSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        // While the user drags, both the hide timer and the progress loop are stopped, so the loop
        // cannot overwrite the thumb. On release, both restart and the player seeks.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            startHandlerHide();
            startHandlerTime();
            seekFinish(seekBar.getProgress());
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            stopHandlerHide();
            stopHandlerTime();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }
    };

    /**
     * Seek bar units are seconds; for example, progress 75 seeks to 75000 ms.
     */
    public void seekFinish(int progress) {
        seekTo(progress * 1000);
    }

    /**
     * Re-reads the duration on each tick, so a duration of 0 at start is corrected once the player
     * knows it. progress and buffer are in seconds.
     */
    public void updateProgress(int progress, int buffer) {
        LogInfo.log(MY_TAG, "UpdateProgress: " + progress);
        totalTime = getDuration();
        totalTimeFormat = Util.stringForTimeNoHour(totalTime);
        player_time_tv.setText(Util.stringForTimeNoHour(curTime) + "/" + totalTimeFormat);
        full_play_seekbar.setProgress(progress);
        full_play_seekbar.setSecondaryProgress(buffer);

    }

    @Override
    public void onChange(int mCurrentState) {
        // State 3 is logged as STATE_PLAYING. The first time, a launch seek above 0 is shown as
        // the position instead of the not-yet-updated player position.
        if (mCurrentState == 3) {
            if (!isSeeked && seek > 0) {
                curTime = seek * 1000;
            } else {
                curTime = getCurrentPosition();
            }
            LogInfo.log("haitian", "------STATE_PLAYING-----");
            // After the first playing state, later ones (after a pause or a stream switch) use the
            // real player position.
            isSeeked = true;
            totalTime = getDuration();
            initProgress((int) totalTime / 1000, (int) curTime / 1000, 0);
            startHandlerTime();
            doStart();
        } else if (mCurrentState == 8) {
            // Runs only while the stream label is hidden, so the label is set up once. It appears
            // only when there is a stream map and a non-zero name id, and it becomes clickable
            // only when the map has more than one stream.
            if (streamSelText.getVisibility() == View.GONE) {
                int streamSelTextId = 0;
                if (streamSelManager != null) {
                    streamSelTextId = streamSelManager.getDefaultStreamName();
                }

                if (urlMaps != null && streamSelTextId != 0) {
                    streamSelText.setText(streamSelTextId);
                    streamSelText.setVisibility(View.VISIBLE);
                    if (urlMaps.size() > 1) {
                        streamSelText.setOnClickListener(this);
                    } else if (urlMaps.size() == 1) {

                    }
                }

            }
        } else if (mCurrentState == 4) {
            LogInfo.log("haitian", "------STATE_PAUSED-----");
            loadLayout.finish();
            stopHandlerTime();
            doPause();
            // When opened with from 1, each pause saves chapter name, URL, position and duration
            // in seconds through NTDetailsFragmentsBean.saveData.
            if (from == 1) {
                NTDetailsFragmentsBean mBean = new NTDetailsFragmentsBean();
                mBean.setChapter_name(videoTitle);
                mBean.setUrl(realUrl);
                mBean.setRecord(curTime / 1000);
                mBean.setDuration(totalTime / 1000);
                NTDetailsFragmentsBean.saveData(mBean);
            }
        } else if (mCurrentState == -1) {
            LogInfo.log("haitian", "------STATE_ERROR-----");
            stopHandlerTime();
            // State -1 is logged as STATE_ERROR. An error view is shown only for a non-empty URL,
            // and the message depends on isNetAvailable().
            if (loadLayout != null && !TextUtils.isEmpty(realUrl)) {
                if (NetWorkTypeUtils.isNetAvailable()) {
                    loadLayout.requestError();
                } else {
                    loadLayout.requestError(getResources().getString(R.string.net_request_error));
                }
            }
        } else if (mCurrentState == 0) {
            LogInfo.log("haitian", "------STATE_IDLE-----");
            stopHandlerTime();
        } else if (mCurrentState == 5) {
            LogInfo.log("haitian", "------STATE_PLAYBACK_COMPLETED-----");
            // Setting the position to the full duration makes the data handed back by finishPlayer
            // report the video as watched to the end.
            curTime = totalTime;
            stopHandlerTime();
            finishPlayer();
        } else if (mCurrentState == 6) {
        } else if (mCurrentState == 7) {
            LogInfo.log("haitian", "------STATE_ENFORCEMENT-----");
            // State 7 is logged as STATE_ENFORCEMENT. Only an enforced pause stops the loop and
            // flips the button; an enforced wait leaves them as they are.
            if (isEnforcementPause()) {
                stopHandlerTime();
                doPause();
            }
        }

    }

    /**
     * The view reports playback through onChange, so these MediaPlayer callbacks do nothing.
     * onError returns false.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
    }

    @Override
    public void onResume() {
        super.onResume();

        LogInfo.log("haitian", "onResume registerReceiver ");
        // Because && binds tighter than ||, this block runs whenever realUrl is non-null, or when
        // all three of the first conditions hold.
        if (!isFirstPlay && mVideoView != null && !TextUtils.isEmpty(urlRedirect) || realUrl != null) {
            LogInfo.log("haitian", "onResume seek =" + seek);
            // seek is in seconds, as onPause stores it. Positions within the first second are not
            // re-sought.
            if (seek > 0) {
                mVideoView.seekTo(seek * 1000);
                LogInfo.log(MY_TAG, "OnResume VideoView SeekTo（）");
            }
            mVideoView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView != null) {
            // Stores the position in whole seconds; 65400 ms becomes 65, and onResume seeks back
            // to 65000 ms.
            seek = mVideoView.getCurrentPosition() / 1000;
            mVideoView.pause();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending messages before teardown; the shown code never sends this what value.
        handler.removeMessages(PAUSE_VIDEO_FOR_NOT_WIFI);
        cancelTask();
        streamSelManager.clear();
        // Stopping playback and nulling the view makes the delegates return defaults for any
        // callback that arrives afterwards.
        mVideoView.stopPlayback();
        mVideoView = null;
        if (myNetReceiver != null) {
            LogInfo.log("haitian", "onPause unregisterReceiver ");
            unregisterReceiver(myNetReceiver);
        }
    }

    /**
     * 订阅资源
     */
    private void collectionAid() {
        // Marks the resource as collected. On success, it hides the like button, shows a toast and
        // posts ResourcEventBusBean("1") on EventBus so other screens can refresh. dataError does
        // nothing, so a failure leaves the button visible with no message.
        new RequestIsCollectionTask(this, aid, type, isCollection, new AsyncCallBack() {
            @Override
            public void update(LanvonixBaseBean result) {
                player_like_iv.setVisibility(View.INVISIBLE);
                Util.showToast(R.string.save_resources_my);
                EventBus.getDefault().post(new ResourcEventBusBean("1"));
            }

            @Override
            public void dataError(int type, String errMsg) {

            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        // Routes clicks from the back, like, share and stream-label views; pauseClick and
        // playClick handle the play button separately.
        switch (v.getId()) {
            case R.id.back_view :
                finishPlayer();
                break;
            case R.id.player_like_iv :
                collectionAid();
                break;
            case R.id.player_share_iv :
                Util.showToast("click share");
                break;
            case R.id.streamSelText :
                showStreamSelPop(v);
                break;
        }
    }

    private StreamSelPopView pop;
    private StreamSelManager streamSelManager;

    /**
     * Opens the popup above the label and re-arms the auto-hide timer, so the bars and the popup
     * hide together after 3 seconds.
     */
    private void showStreamSelPop(View v) {
        showPopWindowForView(v);
        startHandlerHide();
    }

    private void dissmissStreamSelPop() {
        pop.dismiss();
    }

    /**
     * Measures the popup before it is shown so its height is known, then places its top edge that
     * far above the view. For example, a view at y 900 with a 240 px popup gives y 660.
     */
    private void showPopWindowForView(View view) {
        int location[] = new int[2];
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        Util.measureView(pop.getPopLayout());
        int yoffSet = pop.getPopLayout().getMeasuredHeight();
        int i = (int) Util.dipToPxFloat(50);

        LogInfo.log("haitian", "yoffSet=" + yoffSet + " source x =" + x + "--- y=" + y);
        // 弹窗显示在按钮上方
        y = y - yoffSet;

        LogInfo.log("haitian", "x =" + x + "--- y=" + y);
        pop.showAtLocation(view, Gravity.NO_GRAVITY, x, y);

    }

    /** 触摸显示或隐藏控制栏 */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN toggles the bars and ACTION_UP re-arms the hide timer. If the DOWN hid the
        // bars, the UP does nothing, because startHandlerHide checks isShow.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 唤醒或隐藏竖屏控制栏
                clickShowAndHide();
                break;
            case MotionEvent.ACTION_UP:

                // 手指松开 启动自动隐藏
                endGesture();
                break;

        }
        return super.onTouchEvent(event);
    }

    /** 手势结束 */
    private void endGesture() {
        // 启动隐藏
        startHandlerHide();

    }

    private void recordStartTime() {
        /* 开始统计观看时长 */
        if (initRecordTime) {
            LogInfo.log(TAG, "recordStartTime" );
            startStatisticsTime();
            initRecordTime = false;
        }
    }

    /**
     * Logs the elapsed watch time. When from is 1, it also hands the elapsed time, position and
     * duration in seconds, title and URL back through ActivityJumpUtils.
     */
    private void recordElapsedTime() {
        /* 统计观看时长，返回键或者播放完毕均统计播放时长 */
        LogInfo.log(TAG, "RECORDTIM: " + stopStatisticsTime());
        if (from == 1) {
            LogInfo.log("haitian", "finishPlayer-------------from =" + from);
            ActivityJumpUtils.jumpBackFromLanvonixPlayerActivity(this, stopStatisticsTime(), curTime / 1000, totalTime / 1000, videoTitle, realUrl);
        }
    }

    /**
     * Gesture listener that reports double taps as unhandled and leaves down and scroll to the
     * default behaviour.
     */
    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return super.onDown(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }
}
