/*
 * Plays one audio file, from a local path or an http/https URL, in a screen with play/pause, skip
 * buttons, a seek bar and an optional favourite button. The launch jump model supplies url, title
 * and flags through initLaunchIntentData. onCreate builds the player, binds the views and
 * registers a receiver for connectivity and user-present broadcasts. The URI is loaded only on
 * that receiver's path, directly or through isWifiNet, which may first ask in a dialog on a
 * non-wifi network. Player state changes arrive in onChange and drive a one-second handler loop
 * that refreshes the time labels and seek bar, while seek carries the position across pause and
 * resume.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.DataFragmentBean;
import com.lanvonix.gphone.training.teacher.bean.NTDetailsFragmentsBean;
import com.lanvonix.gphone.training.teacher.bean.ResourcEventBusBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.jump.BaseJumpModel;
import com.lanvonix.gphone.training.teacher.jump.PDFViewJumpModel;
import com.lanvonix.gphone.training.teacher.jump.LanvonixMP3PlayerJumpModel;
import com.lanvonix.gphone.training.teacher.player.MediaPlayerStatusInter;
import com.lanvonix.gphone.training.teacher.player.audio.LanvoNixMediaPlayer;
import com.lanvonix.gphone.training.teacher.player.audio.LanvoNixMediaPlayer.VideoViewStateChangeListener;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestIsCollectionTask;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.NetWorkTypeUtils;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.LanvonixDialogView;

import de.greenrobot.event.EventBus;

public class LanvonixMP3PlayerActivity extends LanvonixJumpBaseActivity implements VideoViewStateChangeListener, MediaPlayerStatusInter, OnClickListener {
    /**
     * Created in onCreate and set to null in onDestroy; the methods that null-check it do nothing
     * after that.
     */
    private LanvoNixMediaPlayer player;
    private ImageView ivStartOrPause, ivBack;
    private TextView tvDuration, tvCurrent, tvTitle;

    private TextView player_fav_iv; // 收藏
    /**
     * Compared with "1" in findView, where "1" keeps the favourite button hidden; it is also
     * passed unchanged to the collection request.
     */
    private String isCollection;
    private String type;
    private String aid;
    private String url;
    private String mp3Title;
    private ImageView ivForward, ivBackward;
    private SeekBar fullPlaySeekbar;
    /**
     * Stays true until the first wifi or mobile connectivity event has gone through isWifiNet, so
     * only that first call loads the URI and later calls just pause or resume.
     */
    private boolean isFirst = true;
    PowerManager.WakeLock wakeLock;
    /**
     * Built once from totalTime on the first progress refresh and reused after that, so the
     * duration is formatted only once.
     */
    private String totalTimeFormat; // 正在拼的总时间
    /**
     * Both times are in milliseconds as the player reports them; the seek bar works in whole
     * seconds.
     */
    private long totalTime;
    private long curTime;
    /**
     * Last playback position in milliseconds; it may be preset by the jump model, is stored in
     * onPause and is applied in onResume only when non-zero.
     */
    private   int seek = 0;
    /**
     * Message code for the progress tick, which reschedules itself every HANDLER_TIME_DELAYED
     * milliseconds.
     */
    private final int HANDLER_TIME = 0x100;
    private final int HANDLER_TIME_DELAYED = 1000;
    private DataFragmentBean mBean;
    /**
     * Launch origin from the jump model: 2 shows the favourite button unless the item is already
     * collected, and 1 makes onPause save a progress record.
     */
    private int from = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mp3player_layout);
        // The activity listens to its own player so that onChange sees each state transition.
        player = new LanvoNixMediaPlayer(this);

        player.setStateChangeListener(this);
        findView();
        // Connectivity broadcasts start the loading path, and ACTION_USER_PRESENT reapplies the
        // resume steps after the screen is unlocked.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mFilter.addAction(Intent.ACTION_USER_PRESENT);
        LanvonixMP3PlayerActivity.this.registerReceiver(myNetReceiver, mFilter);
       
        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);  
                   // A full wake lock keeps the screen on while the activity is in the foreground. It
                   // is released in onPause and acquired again in onResume.
                   wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK,  "My Lock");  
                   wakeLock.acquire();  

    }

    @Override
    protected void initLaunchIntentData() {
        // Only two jump model types are read; with any other type, or none, url and title stay
        // null and no URI is loaded.
        BaseJumpModel jumpModel = getBaseJumpModel();
        if (jumpModel != null) {
            if (jumpModel instanceof LanvonixMP3PlayerJumpModel)
            {
                url = ((LanvonixMP3PlayerJumpModel)jumpModel).getUrl();
                seek = ((LanvonixMP3PlayerJumpModel)jumpModel).getSeek();
                from = ((LanvonixMP3PlayerJumpModel)jumpModel).getFrom();
                mp3Title = ((LanvonixMP3PlayerJumpModel)jumpModel).getTitle();
            }else if (jumpModel instanceof PDFViewJumpModel){
                // The PDF model's bean also carries the collection state, type and aid that the
                // favourite request needs.
                url = ((PDFViewJumpModel)jumpModel).getmBean().getUrlOrPath();
                mp3Title = ((PDFViewJumpModel)jumpModel).getmBean().getName();
                isCollection = ((PDFViewJumpModel)jumpModel).getmBean().getIsCollection();
                type = ((PDFViewJumpModel)jumpModel).getmBean().getResType();
                aid = ((PDFViewJumpModel)jumpModel).getmBean().getAid();
                from = ((PDFViewJumpModel)jumpModel).getmBean().getFromNum();
            }
        }
    }

    /**
     * Sends aid, type and the current collection flag in a background task. On success the button
     * is hidden and a ResourcEventBusBean("1") is posted; dataError does nothing, so the button
     * stays available for another tap.
     */
    private void collectionAid() {
        new RequestIsCollectionTask(this, aid, type, isCollection, new AsyncCallBack() {

            @Override
            public void update(LanvonixBaseBean result) {
                player_fav_iv.setVisibility(View.INVISIBLE);
                Util.showToast(R.string.save_resources_my);
                EventBus.getDefault().post(new ResourcEventBusBean("1"));
            }

            @Override
            public void dataError(int type, String errMsg) {

            }

        }).start();
    }

    private NetworkInfo netInfo;
    private ConnectivityManager mConnectivityManager;
    private void isWifiNet(final boolean isFrist) {
        // A non-empty url without an http or https prefix is treated as local and loaded at once,
        // with no network check.
        if (!StringUtils.isEmpty(url) && (!url.startsWith("http://") && !url.startsWith("https://"))) {
            player.setVideoURI(Uri.parse(url));
        } else {
            // 判断是否有网络，首先第一次判断是否有网络，没有网络吐杀
            boolean isNetAvailable = NetWorkTypeUtils.isNetAvailable();
            if (isNetAvailable) {
                LogInfo.log("haitian", "isWifiNet =" + R.string.no_net_try_again_later);
                Util.showToast(R.string.no_net_try_again_later);
                if (isFrist) {
                    LogInfo.log("haitian", "isWifiNet isWifiNet  =" + R.string.no_net_try_again_later);
                    finish();
                } else {
                    // On a later call, a playing track has its position stored in seek before
                    // pausing; a track that isn't playing ends the activity.
                    if (player != null && player.isPlaying()) {
                        seek = player.getCurrentPosition();
                        player.pause();
                    } else {
                        finish();
                    }
                }
            } else {
                // On mobile data, playback pauses and a dialog appears. One listener closes the
                // activity; the other, like dismissing the dialog, loads the URI on the first call
                // or restarts playback afterwards. On wifi, only the first call loads anything.
                boolean wifi = NetWorkTypeUtils.isWifi();
                if (!wifi) {
                    player.pause();
                    LanvonixDialogView dialog = new LanvonixDialogView(this, R.string.no_wifi_palyer, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }, new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (isFrist) {
                                player.setVideoURI(Uri.parse(url));
                            } else {
                                player.start();
                            }

                        }
                    });
                    dialog.setOnDismissListener(new OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (isFrist) {
                                player.setVideoURI(Uri.parse(url));
                            } else {
                                player.start();
                            }

                        }
                    });
                    dialog.show();
                } else if (isFrist) {
                    player.setVideoURI(Uri.parse(url));
                }
            }
        }
    }

    private BroadcastReceiver myNetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Wifi and mobile events both go through isWifiNet and then clear isFirst; ethernet
            // and other types are ignored. With no usable network, only a local url is loaded
            // again.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                LogInfo.log("geny", "net chang......");
                mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                netInfo = mConnectivityManager.getActiveNetworkInfo();
                if ((netInfo != null && netInfo.isAvailable())) {
                    if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        LogInfo.log("geny", "net chang......TYPE_WIFI");
                        isWifiNet(isFirst);
                        isFirst = false;
                    } else if (netInfo.getType() != ConnectivityManager.TYPE_ETHERNET) {
                        if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            LogInfo.log("geny", "net chang......TYPE_MOBILE");
                            isWifiNet(isFirst);
                            isFirst = false;
                        }
                    }
                } else {
                    if (!StringUtils.isEmpty(url) && (!url.startsWith("http://") && !url.startsWith("https://"))) {
                        player.setVideoURI(Uri.parse(url));
                    }
                }
            } else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
                // Calls onResume directly, so the wake lock is reacquired and any saved seek
                // position is applied again.
                LanvonixMP3PlayerActivity.this.onResume();
            }
        }
    };

    /**
     * Each tick reads the position, refreshes the UI and posts itself again, so the loop runs
     * until removeMessages stops it.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_TIME:
                    long tmpTime = curTime;
                    curTime = getCurrentPosition();
                    // The cast applies before the division, so a position of 83500 ms becomes 83
                    // seconds on the seek bar.
                    updateProgress((int) curTime / 1000, 0);
                    handler.sendEmptyMessageDelayed(HANDLER_TIME, HANDLER_TIME_DELAYED);
                    break;
            }
        }
    };

    private void startHandlerTime() {
        // Removing pending ticks first keeps repeated playing states from running two loops at the
        // same time.
        handler.removeMessages(HANDLER_TIME);
        handler.sendEmptyMessage(HANDLER_TIME);
    }

    private void stopHandlerTime() {
        handler.removeMessages(HANDLER_TIME);
    }

    private void findView() {
        ivBack = (ImageView) findViewById(R.id.back_view);
        ivStartOrPause = (ImageView) findViewById(R.id.audio_play_and_pause);
        ivBack.setOnClickListener(this);
        tvDuration = (TextView) findViewById(R.id.audio_duration_tv);
        tvCurrent = (TextView) findViewById(R.id.audio_current_tv);
        tvTitle = (TextView) findViewById(R.id.video_title);
        // Relies on initLaunchIntentData having set mp3Title, isCollection and from before
        // findView runs.
        if (!TextUtils.isEmpty(mp3Title)) {
            tvTitle.setText(mp3Title);
        }
        player_fav_iv = (TextView) findViewById(R.id.player_fav_iv);
        // A collected item hides the button whatever from is; otherwise only from == 2 shows it.
        if ("1".equals(isCollection)) {
            player_fav_iv.setVisibility(View.INVISIBLE);
        } else if (from ==2) {
            player_fav_iv.setVisibility(View.VISIBLE);
        } else {
            player_fav_iv.setVisibility(View.INVISIBLE);
        }
        ivForward = (ImageView) findViewById(R.id.iv_forward);
        ivBackward = (ImageView) findViewById(R.id.iv_backward);
        ivForward.setOnClickListener(this);
        ivBackward.setOnClickListener(this);
        player_fav_iv.setOnClickListener(this);
        player_fav_iv.setTag(false);
        fullPlaySeekbar = (SeekBar) findViewById(R.id.audio_play_seekbar);
    }

    public void forward() {
        if (player != null) {
            player.forward();
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference; the play/pause view is absent here because it has its
        // own swapping listeners.
        if (v == ivBack) {
            finish();
        } else if (v == ivBackward) {
            rewind();
        } else if (v == ivForward) {
            forward();
        } else if (v == player_fav_iv) {
            collectionAid();
        }
    }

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
    public void onChange(int mCurrentState) {
        // Codes follow the logged names: 3 playing, 4 paused, -1 error, 5 completed. On playing, a
        // 245000 ms duration gives the seek bar a max of 245.
        if (mCurrentState == 3) {
            LogInfo.log("haitian", "------STATE_PLAYING-----");
            curTime = getCurrentPosition();
            totalTime = getDuration();
            initProgress((int) totalTime / 1000, (int) curTime / 1000, 0);
            startHandlerTime();
            doStart();
        } else if (mCurrentState == 4) {
            LogInfo.log("haitian", "------STATE_PAUSED-----");
            stopHandlerTime();
            doPause();
        } else if (mCurrentState == -1) {
            LogInfo.log("haitian", "------STATE_ERROR-----");
            stopHandlerTime();
            // An error closes the screen after the toast instead of letting the user retry.
            Util.showToast(R.string.mp3_parse_error);
            finish();
        } else if (mCurrentState == 5) {
            LogInfo.log("haitian", "------STATE_PLAYBACK_COMPLETED-----");
            stopHandlerTime();
            finishPlayer();

        }
    }

    public void updateProgress(int progress, int buffer) {
        if (TextUtils.isEmpty(totalTimeFormat)) {
            // totalTime is set only in the playing state, so this cache reflects the duration read
            // at the first playing state.
            totalTimeFormat = Util.stringForTimeNoHour(totalTime);
        }
        tvDuration.setText(totalTimeFormat);
        tvCurrent.setText(Util.stringForTimeNoHour(curTime));
        fullPlaySeekbar.setProgress(progress);
    }

    public void initProgress(int max, int progress, int buffer) {
        if (TextUtils.isEmpty(totalTimeFormat)) {
            totalTimeFormat = Util.stringForTimeNoHour(totalTime);
        }
        tvDuration.setText(totalTimeFormat);
        tvCurrent.setText(Util.stringForTimeNoHour(curTime));
        // Max and progress are in seconds, matching the values the tick passes to updateProgress.
        fullPlaySeekbar.setMax(max);
        fullPlaySeekbar.setProgress(progress);
        // The drag listener is attached only here, so seeking has no effect until the first
        // playing state.
        fullPlaySeekbar.setOnSeekBarChangeListener(playSeekBarChangeListener);
        fullPlaySeekbar.setEnabled(true);
    }

    public void finishPlayer() {
        finish();
    }

    // 拖动弹起,播放视频
    public void seekFinish(int progress) {
        // The seek bar holds seconds; a release at 90 seeks to 90000 ms.
        seekTo(progress * 1000);
    }

    public void seekTo(int msec) {
        if (player != null) {
            player.seekTo(msec);
        }
    }

    public void rewind() {
        if (player != null) {
            player.rewind();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            // Stores the live position so onResume can seek back to it.
            seek = player.getCurrentPosition();
            player.pause();
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        // The saved record uses curTime and totalTime from the last tick or playing state, not the
        // position just read.
        if (from==1)
        {
            NTDetailsFragmentsBean mBean = new NTDetailsFragmentsBean();
            mBean.setChapter_name(mp3Title);
            mBean.setUrl(url);
            mBean.setRecord(curTime);
            mBean.setDuration(totalTime);
            NTDetailsFragmentsBean.saveData(mBean);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reacquired only when not already held, so repeated calls from the receiver don't stack
        // acquisitions.
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        if (player != null) {
            LogInfo.log("haitian", "onResume seek =" + seek);
            // A zero position is skipped, so a fresh start isn't followed by a redundant seek.
            if (seek != 0) {
                player.seekTo(seek);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // The loop stops before the player is nulled, since each tick calls getCurrentPosition
            // on it.
            stopHandlerTime();
            player.stopPlayback();
            player = null;
        }
        // The receiver field is assigned at construction, so this always unregisters the receiver
        // registered in onCreate.
        if (myNetReceiver != null) {
            LanvonixMP3PlayerActivity.this.unregisterReceiver(myNetReceiver);
        }
        if (wakeLock !=null && wakeLock.isHeld())
        {
            wakeLock.release();
        }
    }

    /**
     * Delegates to the player without a null check, so it is only called while playing states
     * arrive.
     */
    public int getDuration() {
        return player.getDuration();
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    /**
     * One view toggles playback: each state swaps both its icon and its listener, pause while
     * playing and play while paused.
     */
    public void doStart() {
        ivStartOrPause.setImageResource(R.drawable.audio_pause);
        ivStartOrPause.setOnClickListener(pauseClick);
    }

    public void doPause() {
        ivStartOrPause.setImageResource(R.drawable.audio_play);
        ivStartOrPause.setOnClickListener(playClick);
    }

    /**
     * Pausing goes through the player, whose resulting paused state runs doPause and swaps this
     * listener out.
     */
    private OnClickListener pauseClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            pause();
        }
    };

    private OnClickListener playClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            start();
        }
    };

    /**
     * Only the release of a drag seeks; intermediate progress changes are ignored, so dragging
     * doesn't trigger repeated seeks.
     */
    private OnSeekBarChangeListener playSeekBarChangeListener = new OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            seekFinish(seekBar.getProgress());
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }
    };

}
