/*
 * Plays an audio stream from the URL passed in the intent through a UniversalVideoView whose
 * container is shrunk to one pixel high, with a custom seek bar, time labels, a play/pause button
 * and 2-second skip buttons. onCreate checks connectivity first and calls playAudio only once
 * Wi-Fi is present or the user accepts mobile data in a dialog. playAudio wires the controls and
 * defers setting the path until after layout. Progress is driven by mHandler's SHOW_PROGRESS
 * messages, which call setProgress about once per second while playing and stop when paused,
 * dragging or at the end. mDragging is shared between the seek listener and the handler so the bar
 * does not jump under the user's finger.
 */
package com.lanvonix.common.acivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.universalvideoview.UniversalVideoView;
import com.lanvonix.common.utils.NetWorkUtils;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.base.MasterBaseActivity;

import java.util.Formatter;
import java.util.Locale;

/**
 * 音频播放 
 */
public class AudioActivity extends MasterBaseActivity implements View.OnClickListener, UniversalVideoView.VideoViewCallback {
    UniversalVideoView mVideoView;//播放器
    View mVideoLayout;
    /**
     * Always set to 1 in setVideoAreaSize, so the player area collapses to one pixel high.
     */
    private int cachedHeight;//原始视频高度
    StringBuilder mFormatBuilder;
    Formatter mFormatter;
    /**
     * Message code for the handler's self-rescheduling progress refresh.
     */
    private static final int SHOW_PROGRESS = 2;
    /**
     * True while the user holds the seek bar thumb; setProgress and the handler skip their updates
     * during that time.
     */
    private boolean mDragging;
    /**
     * Saved in onPause and restored in onRestart.
     */
    private int mSeekPosition;//播放位置
    private ProgressBar mProgress;
    private SeekBar audioPlaySeekbar;//视频进度条
    private TextView audioCurrentTv;//当前进度时间
    private TextView audioDurationTv;//视频总时长
    private ImageView audioPlayAndPause;//播放暂停
    private RelativeLayout audioDownLayout;
    private TextView videoTitle;
    String audioUrl;//视频播放地址
    String audioname;//标题名称
    private ImageView backView;
    TextView tv_audio_save;//右上角保存
    private ImageView ivBackward;//后退
    private ImageView ivForward;//快进
    private LinearLayout playMidlLayout;//播放控制层
    String from;//来自哪

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the title, back and backward views are wired here; the other controls are looked up
        // in playAudio, so they stay unset until playback is allowed.
        setContentView(R.layout.activity_mp3player_layout);
        mVideoLayout = findViewById(R.id.video_layout);
        tv_audio_save = (TextView) findViewById(R.id.tv_audio_save);
        tv_audio_save.setVisibility(View.VISIBLE);
        ivBackward = (ImageView) findViewById(R.id.iv_backward);
        ivBackward.setOnClickListener(this);
        backView = (ImageView) findViewById(R.id.back_view);
        backView.setOnClickListener(this);
        audioname = getIntent().getStringExtra("name");
        from = getIntent().getStringExtra("from");
        videoTitle = (TextView) findViewById(R.id.video_title);
        videoTitle.setText(audioname);
        mVideoView = (UniversalVideoView) findViewById(R.id.audioView);
        // Receives the player's pause and start events, which log timeMs.
        mVideoView.setVideoViewCallback(this);
        // There are three outcomes: Wi-Fi plays at once, another connection asks about mobile
        // data, and no connection shows the retry dialog.
        if (NetWorkUtils.isNetworkAvailable(this)) {//判断网络
            if (NetWorkUtils.isWifi(this)) {//判断是否为wifi
                playAudio();
            } else {
                Log.e("fff", "onCreatewwwwwwwwwwwww: ");
                showNoWifiDownloadDialog();
            }
        } else {
            showNoWifiAndTrafficDownloadDialog();
        }
    }

    /**
     * Tracks whether netErrorDialog is on screen, so dispatchKeyEvent knows to dismiss it on Back.
     */
    private  boolean showDialog = false;
    private AlertDialog netErrorDialog;

    private void showNoWifiAndTrafficDownloadDialog() {
        showDialog = true;
         // Kept in a field so Back can dismiss it; each reopening replaces the reference.
         netErrorDialog= new AlertDialog.Builder(this).setTitle("网络异常")
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showDialog = false;
                        if (NetWorkUtils.isNetworkAvailable(AudioActivity.this)) {//判断网络
                            if (NetWorkUtils.isWifi(AudioActivity.this)) {//判断是否为wifi
                                playAudio();
                            } else {
                                Log.e("fff", "onCreatewwwwwwwwwwwww: ");
                                showNoWifiDownloadDialog();
                            }
                        } else {
                            showNoWifiAndTrafficDownloadDialog();
                        }
                    }
                }).setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showDialog = false;
                        dialog.dismiss();
                        finish();
                    }
                }).show();

    }

    /**
     * Looks up the playback controls, sets the seek bar range, starts the player and defers
     * setting the data path until the layout has been measured. The prepared listener then syncs
     * the button and starts progress polling.
     */
    private void playAudio() {
        tv_audio_save.setOnClickListener(AudioActivity.this);
        playMidlLayout = (LinearLayout) findViewById(R.id.play_midl_layout);
        audioPlayAndPause = (ImageView) findViewById(R.id.audio_play_and_pause);
        audioPlayAndPause.setOnClickListener(AudioActivity.this);
        ivForward = (ImageView) findViewById(R.id.iv_forward);
        ivForward.setOnClickListener(AudioActivity.this);
        audioDownLayout = (RelativeLayout) findViewById(R.id.audio_down_layout);
        audioPlaySeekbar = (SeekBar) findViewById(R.id.audio_play_seekbar);
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        mProgress = audioPlaySeekbar;
        if (mProgress != null) {
            if (mProgress instanceof SeekBar) {
                SeekBar seeker = (SeekBar) mProgress;
                seeker.setOnSeekBarChangeListener(mSeekListener);//进度条监听
            }
            // Progress is in thousandths of the duration: at 45 s of a 180 s track the bar shows
            // 250.
            mProgress.setMax(1000);//进度条最大值为1000
        }
        audioCurrentTv = (TextView) findViewById(R.id.audio_current_tv);
        audioDurationTv = (TextView) findViewById(R.id.audio_duration_tv);
        // Read here, before setVideoAreaSize posts the runnable that hands this URL to the player.
        audioUrl = getIntent().getStringExtra("audiourl");
        setVideoAreaSize();//设置初始播放界面尺寸
        // This runs before the path is set, which happens only once the posted layout runnable
        // runs.
        mVideoView.start();//播放器准备播放！
        //音频播放完毕或者发生错误监听
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Passes the current playing state to the toggle. If the player is already
                // playing, it pauses and shows the play icon; otherwise it starts and shows the
                // pause icon.
                updatePausePlay(mVideoView.isaudioPlaying());//更新播放or暂停标识
                mHandler.sendEmptyMessage(SHOW_PROGRESS);//更新seekbar~~~~~~~
            }
        });
    }

    /**
     * Yes starts playback over mobile data; No finishes the activity.
     */
    private void showNoWifiDownloadDialog() {
        new AlertDialog.Builder(this).setTitle("检测到不是联网状态，是否用流量打开").setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                playAudio();
            }
        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }).show();
    }

    /**
     * Refreshes the seek bar and time labels from the player and returns the current position in
     * ms, or 0 while dragging or without a player. When the position equals the duration it treats
     * playback as finished: it pauses via updatePausePlay(true), stops polling and resets the bar
     * and label to zero.
     */
    private int setProgress() {
        int position = 0;
        if (mVideoView == null || mDragging) {
            return 0;
        }
        if (mVideoView.getCurrentPosition() == mVideoView.getDuration()) {
            updatePausePlay(true);
            mHandler.removeMessages(SHOW_PROGRESS);
            mProgress.setProgress(0);
            audioCurrentTv.setText("00:00");
        } else {
            int duration;
            //当前进度
            position = mVideoView.getCurrentPosition();
            //总时长
            duration = mVideoView.getDuration();
            if (mProgress != null) {
                if (duration > 0) {
                    // 1000L keeps the product in long, since 1000 times a position beyond about 35
                    // minutes would overflow int. For example, 90,000 of 180,000 ms gives 500.
                    long pos = 1000L * position / duration;
                    mProgress.setProgress((int) pos);//进度条
                }
                int percent = mVideoView.getBufferPercentage();
                // The buffer percentage (0–100) is scaled to the 0–1000 bar, so 37% gives 370.
                mProgress.setSecondaryProgress(percent * 10);
            }
            if (audioDurationTv != null) {
                audioDurationTv.setText(stringForTime(duration));
            }
            if (audioCurrentTv != null) {
                audioCurrentTv.setText(stringForTime(position));
            }
        }
        return position;
    }

    /**
     * Formats milliseconds as mm:ss, or h:mm:ss once an hour is reached. For example, 3,725,000 ms
     * is 3725 s, which gives 1:02:05, and 65,000 ms gives 01:05.
     */
    private String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        // mFormatter writes into the shared mFormatBuilder, so clearing it first stops earlier
        // outputs from piling up in the result.
        mFormatBuilder.setLength(0);
        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    private void setVideoAreaSize() {
        // Posting to the layout defers the resize and the path until the view has been laid out.
        mVideoLayout.post(new Runnable() {
            @Override
            public void run() {
                mVideoLayout.getWidth();
                cachedHeight = 1;
                ViewGroup.LayoutParams videoLayoutParams = mVideoLayout.getLayoutParams();
                // Sets the container to full width and cachedHeight (1 px) high, then gives the
                // player its path and focus.
                videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                videoLayoutParams.height = cachedHeight;
                mVideoLayout.setLayoutParams(videoLayoutParams);
                //设置视频音频数据路径
                mVideoView.setVideoPath(audioUrl);
                mVideoView.requestFocus();
            }
        });
    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.iv_backward:
                setBackOrForward();
                break;
            case R.id.audio_play_and_pause:
                // Passes the current playing state to updatePausePlay, which flips it.
                updatePausePlay(mVideoView.isaudioPlaying());
                break;
            case R.id.iv_forward:
                setForward();
                break;
            default:
                break;
        }
    }

    /**
     * Each run adds 1000 ms to timeMs, logs the total and reposts itself one second later.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            timeMs += 1000;
            mHandler.postDelayed(runnable, 1000);
            Log.e("yyy", "run:time " + stringForTime(timeMs));
        }
    };
    /**
     * Reset to 0 in onPause and logged by the player's pause and start callbacks.
     */
    int timeMs;

    /**
     * Does nothing unless playing. Otherwise it skips 2 s ahead, e.g. 30,000 becomes 32,000 ms; if
     * the position is not below the duration, newPosition stays 0 and it seeks to the start. The
     * label is set at once and SHOW_PROGRESS refreshes the bar.
     */
    private void setForward() {
        if (mVideoView == null || !mVideoView.isaudioPlaying()) {
            return;
        }
        int newPosition = 0;
        long currentPosition = mVideoView.getCurrentPosition();
        if (currentPosition < mVideoView.getDuration() && mVideoView.isaudioPlaying()) {
            newPosition = (int) (currentPosition + 2000L);
        }
        mVideoView.seekTo(newPosition);
        if (audioCurrentTv != null) {
            audioCurrentTv.setText(stringForTime(newPosition));
        }
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
    }

    /**
     * Skips back 2 s while playing. At 2,000 ms or less it seeks to 0, e.g. 1,500 becomes 0 and
     * 10,000 becomes 8,000.
     */
    private void setBackOrForward() {
        if (mVideoView == null || !mVideoView.isaudioPlaying()) {
            return;
        }
        int newPosition = 0;
        long currentPosition = mVideoView.getCurrentPosition();
        if (currentPosition > 2000 && mVideoView.isaudioPlaying()) {
            newPosition = (int) (currentPosition - 2000L);
        }
        mVideoView.seekTo(newPosition);
        if (audioCurrentTv != null) {
            audioCurrentTv.setText(stringForTime(newPosition));
        }
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
    }

    /**
     * Acts as a toggle on the given state. true pauses, shows the play icon and stops polling;
     * false starts playback, shows the pause icon and restarts polling. Callers pass
     * isaudioPlaying() to flip the state, or true to force a pause.
     */
    private void updatePausePlay(boolean isplaying) {
        if (mVideoView != null && isplaying) {
            audioPlayAndPause.setImageResource(R.drawable.audio_play);
            mVideoView.pause();
            mHandler.removeMessages(SHOW_PROGRESS);
        } else {
            audioPlayAndPause.setImageResource(R.drawable.audio_pause);
            mVideoView.start();
            mHandler.sendEmptyMessage(SHOW_PROGRESS);
        }
    }

    /**
     * Created with the looper of the thread that constructs the activity. Each SHOW_PROGRESS
     * refreshes the UI and reposts itself after 1 s only while playing, not dragging and not at
     * the end, so polling stops on its own.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int pos;
            switch (msg.what) {
                case SHOW_PROGRESS:
                    pos = setProgress();//设置初始进度
                    if (mVideoView != null && pos != mVideoView.getDuration() && mVideoView.isaudioPlaying() && !mDragging) {
                        msg = obtainMessage(SHOW_PROGRESS);
                        sendMessageDelayed(msg, 1000);
                    }else {
                        // Drops any other queued refresh once playback has ended or paused, or the
                        // user is dragging.
                        mHandler.removeMessages(SHOW_PROGRESS);
                    }
                    break;
            }
        }
    };

    @Override
    public void onScaleChange(boolean isFullscreen) {

    }
    @Override
    public void onPause(MediaPlayer mediaPlayer) {//暂停
        Log.e("yyy", "onPause:time " + stringForTime(timeMs));
    }

    @Override
    public void onStart(MediaPlayer mediaPlayer) {
        Log.e("yyy", "onStart:time " + stringForTime(timeMs));
    }

    @Override
    public void onBufferingStart(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onBufferingEnd(MediaPlayer mediaPlayer) {

    }

    /**
     * Pauses and stores the position so onRestart can resume from it; timeMs starts again at 0.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
            mSeekPosition = mVideoView.getCurrentPosition();
            Log.e("mmm", "onPause mSeekPosition=" + mSeekPosition);
            timeMs=0;
        }
    }

    //进度条监听
    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        // newPosition holds the last target the user chose, in ms; change records whether the
        // thumb moved since the last release.
        int newPosition = 0;
        boolean change = false;
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            if (mVideoView != null) {
                mDragging = true;
                mHandler.removeMessages(SHOW_PROGRESS);
            }
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (mVideoView == null || !fromuser) {
                return;
            }
            long duration = mVideoView.getDuration();
            // Maps the 0–1000 bar back to ms: progress 250 on a 180,000 ms track gives 45,000 ms.
            long newposition = (duration * progress) / 1000L;
            newPosition = (int) newposition;
            change = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            if (mVideoView != null || mVideoView.isaudioPlaying()) {
                if (change) {
                    change = false;
                    mVideoView.seekTo(newPosition);
                    if (audioCurrentTv != null) {
                        audioCurrentTv.setText(stringForTime(newPosition));
                    }
                }
                // Clearing mDragging before setProgress lets it update the bar again; polling then
                // resumes.
                mDragging = false;
                setProgress();
                mHandler.sendEmptyMessage(SHOW_PROGRESS);
            }
        }
    };

    /**
     * Seeks to one second before the "record" extra, which is read as whole seconds: "30" becomes
     * 30,000 ms, so the seek goes to 29,000. The extra must be a numeric string, or parseInt
     * throws.
     */
    void ToLastRecordtime() {
        int recordtime = Integer.parseInt(getIntent().getStringExtra("record")) * 1000;
        if (recordtime > 0) {
            mVideoView.seekTo(recordtime - 1000);
        }
    }

    /**
     * Starts playback and seeks back to the position saved in onPause.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mVideoView.start();
        Log.e("mmm", "onRestart mSeekPosition =" + mSeekPosition);
        mVideoView.seekTo(mSeekPosition);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isback = false;
        Log.w("kkk", "dispatchKeyEvent:ssaaas ");
        // Back pauses playback and finishes, returning true only when it also dismissed
        // the network dialog.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mVideoView != null) {
                mVideoView.pause();
            }
            // netErrorDialog is touched only while showDialog is set, since it stays null until
            // the first no-network dialog is shown.
            if (showDialog){
                netErrorDialog.dismiss();
                showDialog = false;
                isback = true;
            }
            finish();
            return isback;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending refreshes so no SHOW_PROGRESS runs after the activity is destroyed.
        mHandler.removeMessages(SHOW_PROGRESS);
    }
}
