/*
 * Plays one audio stream, whose URL, title and flags come in as Intent extras, through a
 * UniversalVideoView whose layout is shrunk to one pixel high so only the custom controls are
 * seen. onCreate checks the network first: Wi-Fi plays at once, a mobile connection asks for
 * consent, and no network shows a retry/exit dialog that runs the same check again. Only playAudio
 * binds the controls and starts playback. A Handler loop keyed by SHOW_PROGRESS refreshes a 0–1000
 * seek bar and the time labels each second while playing. When the "from" extra is "0", a runnable
 * counts listening time in timeMs, which onPause reports through ClassDetailsAction and then
 * resets; other values show the collect button instead.
 */
package com.lanvonix.yxtrain_android.activity.multimedia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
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

import com.tendcloud.tenddata.TCAgent;
import com.universalvideoview.UniversalVideoView;
import com.lanvonix.common.userevent.util.EventConstans;
import com.lanvonix.common.utils.NetWorkUtils;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.ClassDetailsAction;
import com.lanvonix.yxtrain_android.utils.CacheUtils;

import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 播放音频
 */
public class AudioActivity extends Activity implements View.OnClickListener, UniversalVideoView.VideoViewCallback {
    UniversalVideoView mVideoView;
    View mVideoLayout;
    /**
     * Set to 1 in setVideoAreaSize and used as the layout height, which keeps the video surface
     * out of sight.
     */
    private int cachedHeight;
    private ImageView ivBackward, ivForward;
    TextView tv_audio_save;
    String audioUrl;
    /**
     * Message code of the self-rescheduling progress loop in mHandler.
     */
    private static final int SHOW_PROGRESS = 2;
    private SeekBar audioPlaySeekbar;
    /**
     * Created in playAudio together with mFormatter; stringForTime writes through both, so it
     * needs playAudio to have run first.
     */
    StringBuilder mFormatBuilder;
    Formatter mFormatter;
    String audioname;
    /**
     * Raw "from" extra that picks the mode: "0" turns on time counting and resume, "2" hides the
     * collect icon, "3" changes the collect event label.
     */
    String from;
    /**
     * Page name read from the EventConstans.FROM_AFFIX extra, used only for the TCAgent page start
     * and end calls.
     */
    private String mFrom;
    private TextView videoTitle;
    private ImageView backView;
    String iscollection = "0";//收藏  0 未收藏  1已收藏

    private ImageView audioPlayAndPause;
    private LinearLayout playMidlLayout;// 控制音频播放层 布局
    private TextView audioCurrentTv;//音频已播放时间
    private TextView audioDurationTv;//音频总时间
    private RelativeLayout audioDownLayout;
    /**
     * Same object as audioPlaySeekbar; its max is set to 1000, so progress is per mille of the
     * duration.
     */
    private ProgressBar mProgress;

    /**
     * Position saved in onPause and sought back to in onRestart.
     */
    private int mSeekPosition;
    private AlertDialog netErrorDialog;
    /**
     * True only while the no-network dialog is open, so dispatchKeyEvent knows it may dismiss
     * netErrorDialog on Back.
     */
    private boolean showDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        // Registers this activity for player callbacks, so onPause(MediaPlayer) and
        // onStart(MediaPlayer) can stop and restart the time counter.
        mVideoView.setVideoViewCallback(this);

        //判断网络请求方式
        if (NetWorkUtils.isNetworkAvailable(this)) {
            //判断wifi网络是否可用
            if (NetWorkUtils.isWifi(this)) {
                playAudio();
            } else {
                Log.e("fff", "onCreatewwwwwwwwwwwww: ");
                showNoWifiDownloadDialog();
            }

        } else {
            showNoWifiAndTrafficDownloadDialog();
        }

        // mFrom is read here, still inside onCreate, so it is set before onResume reports the page
        // start.
        getFrom();
    }


    private void showNoWifiAndTrafficDownloadDialog() {
        // Set before show() so a Back press while the dialog is open dismisses it in
        // dispatchKeyEvent.
        showDialog = true;
        netErrorDialog = new AlertDialog.Builder(this)
                .setTitle("网络异常")
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry clears the flag and reruns the same network check, which may open
                        // this dialog again or the mobile-data dialog.
                        dialog.dismiss();
                        showDialog = false;
                        //判断网络请求方式
                        if (NetWorkUtils.isNetworkAvailable(AudioActivity.this)) {
                            //判断wifi网络是否可用
                            if (NetWorkUtils.isWifi(AudioActivity.this)) {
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
     * Binds the playback controls and starts the stream; reached from onCreate on Wi-Fi, or after
     * the user agrees to mobile data or a retry finds Wi-Fi.
     */
    private void playAudio() {
        tv_audio_save.setOnClickListener(this);

        playMidlLayout = (LinearLayout) findViewById(R.id.play_midl_layout);

        audioPlayAndPause = (ImageView) findViewById(R.id.audio_play_and_pause);
        audioPlayAndPause.setOnClickListener(this);

        ivForward = (ImageView) findViewById(R.id.iv_forward);
        ivForward.setOnClickListener(this);

        audioDownLayout = (RelativeLayout) findViewById(R.id.audio_down_layout);

        audioPlaySeekbar = (SeekBar) findViewById(R.id.audio_play_seekbar);

        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        mProgress = audioPlaySeekbar;
        if (mProgress != null) {
            if (mProgress instanceof SeekBar) {
                SeekBar seeker = (SeekBar) mProgress;
                seeker.setOnSeekBarChangeListener(mSeekListener);
            }
            // With a max of 1000, setProgress maps position to 1000 * position / duration.
            mProgress.setMax(1000);
        }

        audioCurrentTv = (TextView) findViewById(R.id.audio_current_tv);
        audioDurationTv = (TextView) findViewById(R.id.audio_duration_tv);

        audioUrl = getIntent().getStringExtra("audiourl");
        // Posted to run after layout, so the path is set on a later pass than the start() call
        // below.
        setVideoAreaSize();
        // In mode "0" the collect button is hidden and playback resumes from the "record" extra.
        if ("0".equals(from)) {
            tv_audio_save.setVisibility(View.INVISIBLE);
            tv_audio_save.setClickable(false);
            ToLastRecordtime();
        } else {
            // "0" shows the not-collected icon and allows a tap; any other value shows the
            // collected icon and blocks taps.
            iscollection = getIntent().getStringExtra("iscollection");
            Drawable drawable;
            if (iscollection.equals("0")) {
                tv_audio_save.setClickable(true);
                drawable = ContextCompat.getDrawable(this, R.drawable.collection_false);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
            } else {
                tv_audio_save.setClickable(false);
                drawable = ContextCompat.getDrawable(this, com.universalvideoview.R.drawable.collection_true);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
            }
            // For "2" the icon is built but never attached to the button.
            if (!from.equals("2")) {
                tv_audio_save.setCompoundDrawables(null, null, drawable, null);
            }
        }
        mVideoView.start();
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // updatePausePlay takes the state before a toggle, so passing the current state
                // starts a stopped stream or pauses a playing one.
                updatePausePlay(mVideoView.isaudioPlaying());
                mHandler.sendEmptyMessage(SHOW_PROGRESS);
                // Only mode "0" starts the one-second time counter once the stream is prepared.
                if ("0".equals(from)) {
                    mHandler.postDelayed(runnable, 1000);
                }
            }
        });
    }

    private void showNoWifiDownloadDialog() {
        // Yes plays on mobile data; No closes the activity.
        new AlertDialog.Builder(this).setTitle("检测到不是联网状态，是否用流量打开").setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                playAudio();
            }
        }).setNegativeButton("否", new DialogInterface.OnClickListener() {//设置取消按钮
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                finish();
            }
        }).show();
    }


    // 播放的时间  时间戳
    int timeMs;
    // 设置实时的时间
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Adds 1000 ms per tick and reposts itself, so it runs until removeCallbacks(runnable)
            // cancels the pending post.
            timeMs = timeMs + 1000;
            mHandler.postDelayed(runnable, 1000);
            Log.e("yyy", "run:time " + stringForTime(timeMs));
        }
    };

    void setTime() {
        Intent intent = new Intent();
        // Returns the counted milliseconds under "recordtime" with result code 1003.
        intent.putExtra("recordtime", timeMs);
        setResult(1003, intent);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int pos;
            switch (msg.what) {
                case SHOW_PROGRESS:
                    pos = setProgress();
                    // Reschedules only while the view exists, the position is not the duration,
                    // audio plays and no drag is active; otherwise queued messages are dropped,
                    // which ends the loop until something sends SHOW_PROGRESS again.
                    if (mVideoView != null && pos != mVideoView.getDuration()
                            && mVideoView.isaudioPlaying() && !mDragging) {
                        msg = obtainMessage(SHOW_PROGRESS);
                        sendMessageDelayed(msg, 1000);
                    } else {
                        mHandler.removeMessages(SHOW_PROGRESS);
                    }
                    break;
            }
        }
    };

    /**
     * True from the start of a seek-bar touch until release; setProgress returns 0 at once while
     * it is set.
     */
    private boolean mDragging;

    /**
     * Returns the current position in ms, or 0 while dragging or at the end of the stream.
     */
    private int setProgress() {
        if (mVideoView == null || mDragging) {
            return 0;
        }
        // At the end, updatePausePlay(true) pauses and shows the play icon, and the bar and label
        // go back to zero.
        if(mVideoView.getCurrentPosition()==mVideoView.getDuration()){
            updatePausePlay(true);
            mHandler.removeMessages(SHOW_PROGRESS);
            mProgress.setProgress(0);
            audioCurrentTv.setText("00:00");
            return 0;
        }else{
            int position = mVideoView.getCurrentPosition();
            int duration = mVideoView.getDuration();
            if (mProgress != null) {
                if (duration > 0) {
                    // use long to avoid overflow
                    long pos = 1000L * position / duration;
                    mProgress.setProgress((int) pos);
                }
                int percent = mVideoView.getBufferPercentage();
                // Buffer percent runs 0–100, so times 10 matches the 1000 max: 40% gives 400.
                mProgress.setSecondaryProgress(percent * 10);
            }
            if (audioDurationTv != null)
                audioDurationTv.setText(stringForTime(duration));
            if (audioCurrentTv != null)
                audioCurrentTv.setText(stringForTime(position));
            return position;
        }

    }

    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        // These carry the user's chosen position from onProgressChanged to onStopTrackingTouch, so
        // the seek happens once, on release.
        int newPosition = 0;
        boolean change = false;

        public void onStartTrackingTouch(SeekBar bar) {
            if (mVideoView == null) {
                return;
            }
            mDragging = true;
            // Stops the progress loop so it does not move the thumb under the user's finger.
            mHandler.removeMessages(SHOW_PROGRESS);
        }

        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (mVideoView == null || !fromuser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }
            long duration = mVideoView.getDuration();
            // Progress 250 of a 180000 ms duration gives 45000 ms.
            long newposition = (duration * progress) / 1000L;
            newPosition = (int) newposition;

            change = true;

        }

        public void onStopTrackingTouch(SeekBar bar) {
            if (mVideoView == null && !mVideoView.isaudioPlaying()) {
                return;
            }
            if (change) {
                change = false;
                mVideoView.seekTo(newPosition);
                if (audioCurrentTv != null)
                    audioCurrentTv.setText(stringForTime(newPosition));
            }
            // Cleared before setProgress, since setProgress does nothing while a drag is active;
            // then the loop is restarted.
            mDragging = false;
            setProgress();

            mHandler.sendEmptyMessage(SHOW_PROGRESS);
        }
    };

    private String stringForTime(int timeMs) {
        // 3725000 ms gives 3725 s, shown as 1:02:05; 65000 ms gives 01:05, since hours are shown
        // only when above zero.
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // Formatter appends to the shared builder, so it is cleared before each call.
        mFormatBuilder.setLength(0);
        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : mFormatter.format(
                "%02d:%02d", minutes, seconds).toString();
    }

    private void setVideoAreaSize() {
        // Runs after the layout pass, so the layout params exist when the height is set to
        // cachedHeight.
        mVideoLayout.post(new Runnable() {
            @Override
            public void run() {
                int width = mVideoLayout.getWidth();
                cachedHeight = 1;
                ViewGroup.LayoutParams videoLayoutParams = mVideoLayout.getLayoutParams();
                videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                videoLayoutParams.height = cachedHeight;
                mVideoLayout.setLayoutParams(videoLayoutParams);
                // Setting the path here, not in playAudio, ties it to the posted layout step.
                mVideoView.setVideoPath(audioUrl);

                mVideoView.requestFocus();

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                if ("0".equals(from)) {
                    // Mode "0" stops the counter before closing; onPause still sends the report.
                    mHandler.removeCallbacks(runnable);
                }
                finish();
                break;
            case R.id.tv_audio_save:
                Log.w("zzz", "onClick:vvvvvvvvvvv ");
                String aid = getIntent().getStringExtra("aid");
                String type = getIntent().getStringExtra("type");
                // CacheUtils.save gets aid, type and from from the extras; its callback logs a
                // TCAgent event, with "3" using the workshop label.
                CacheUtils.save(this, aid, type, from, new CacheUtils.Changed() {
                    @Override
                    public void changed(String code) {
                        if (from.equals("3")) {
                            TCAgent.onEvent(AudioActivity.this, "工作坊资源", "收藏工作坊资源");
                        } else {
                            TCAgent.onEvent(AudioActivity.this, "资源", "收藏资源");
                        }

                        //收藏成功
                        if ("0".equals(code)) {
                            Drawable drawable = ContextCompat.getDrawable(AudioActivity.this,
                                    com.universalvideoview.R.drawable.collection_true);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                    drawable.getMinimumHeight());
                            tv_audio_save.setCompoundDrawables(null, null, drawable, null);
                            tv_audio_save.setClickable(false);
                        }
                    }
                });
                break;
            case R.id.iv_backward:
                setBackOrForward();
                break;
            case R.id.audio_play_and_pause:
                // Passes the state before the toggle, so a tap pauses when playing and plays when
                // paused.
                updatePausePlay(mVideoView.isaudioPlaying());
                break;
            case R.id.iv_forward:
                setForward();
                break;
        }
    }

    /**
     * Skips 2 s ahead, only while playing: 10000 gives 12000. If the position is not below the
     * duration, newPosition stays 0 and the seek goes to the start.
     */
    private void setForward() {
        if (mVideoView == null || !mVideoView.isaudioPlaying()) {
            return;
        }
        int newPosition = 0;


        long currentPosition = mVideoView.getCurrentPosition();
        if (currentPosition < mVideoView.getDuration() && mVideoView.isaudioPlaying()) {
            long newposition = (currentPosition) + 2000L;
            newPosition = (int) newposition;
        }

        mVideoView.seekTo(newPosition);
        if (audioCurrentTv != null)
            audioCurrentTv.setText(stringForTime(newPosition));

        // Restarts the progress loop so the bar follows the new position at once.
        mHandler.sendEmptyMessage(SHOW_PROGRESS);

    }

    /**
     * Steps 2 s back, only while playing: 5000 gives 3000, while 2000 or less gives 0.
     */
    private void setBackOrForward() {
        if (mVideoView == null || !mVideoView.isaudioPlaying()) {
            return;
        }
        int newPosition = 0;


        long currentPosition = mVideoView.getCurrentPosition();
        if (currentPosition > 2000L && mVideoView.isaudioPlaying()) {
            long newposition = (currentPosition) - 2000L;
            newPosition = (int) newposition;
        }


        mVideoView.seekTo(newPosition);
        if (audioCurrentTv != null)
            audioCurrentTv.setText(stringForTime(newPosition));

        mHandler.sendEmptyMessage(SHOW_PROGRESS);
    }

    /**
     * false starts playback, shows the pause icon and starts the loop; true pauses, shows the play
     * icon and stops the loop.
     */
    private void updatePausePlay(boolean isplaying) {
        if (mVideoView == null || !isplaying) {
            audioPlayAndPause.setImageResource(R.drawable.audio_pause);
            mVideoView.start();
            mHandler.sendEmptyMessage(SHOW_PROGRESS);

        } else {
            audioPlayAndPause.setImageResource(R.drawable.audio_play);
            mVideoView.pause();
            mHandler.removeMessages(SHOW_PROGRESS);
        }
    }

    @Override
    public void onScaleChange(boolean isFullscreen) {
    }

    @Override
    public void onPause(MediaPlayer mediaPlayer) {
        Log.e("yyy", "onPause:time " + stringForTime(timeMs));
        if ("0".equals(from)) {
            mHandler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onStart(MediaPlayer mediaPlayer) {
        Log.e("yyy", "onStart:time " + stringForTime(timeMs));
        // Restarts the counter only once it has counted something; the first start after preparing
        // comes from onPrepared.
        if ("0".equals(from)) {
            if (timeMs > 0) {
                mHandler.postDelayed(runnable, 1000);
            }
        }
    }

    @Override
    public void onBufferingStart(MediaPlayer mediaPlayer) {
    }

    @Override
    public void onBufferingEnd(MediaPlayer mediaPlayer) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
            // Saved so onRestart can seek back to where playback stopped.
            mSeekPosition = mVideoView.getCurrentPosition();
            Log.e("mmm", "onPause mSeekPosition=" + mSeekPosition);
            // Mode "0" reports the current position, duration and counted ms through
            // ClassDetailsAction.
            if ("0".equals(from)) {
                mHandler.removeCallbacks(runnable);
                ClassDetailsAction action = ClassDetailsAction.getInstense();
                Map<String, String> map = new HashMap<>();
                map.put("name", "audio");
                map.put("aduiotime", "" + mVideoView.getCurrentPosition());
                map.put("totaltime", "" + mVideoView.getDuration());
                map.put("recordtime", "" + timeMs);
                action.SendSeeTimeToHttp(map);
            }
            // Zeroed in every mode, so each report covers one stretch of time in the foreground.
            timeMs = 0;
        }
        if (!TextUtils.isEmpty(mFrom)) {
            TCAgent.onPageEnd(AudioActivity.this, mFrom);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.w("kkk", "dispatchKeyEvent:ssaaas ");
        boolean isback = false;
        // Back pauses playback, dismisses the no-network dialog if open, and finishes; it returns
        // true only when that dialog was dismissed, and other keys go to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mVideoView != null) {
                mVideoView.pause();
            }
            if (showDialog) {
                netErrorDialog.dismiss();
                showDialog = false;
                isback = true;
            }
            finish();

            return isback;
        }
        return super.dispatchKeyEvent(event);
    }

    void ToLastRecordtime() {
        String recordSeconds = getIntent().getStringExtra("record");
        // The "record" extra is in seconds; an empty one counts as 0, any other must be an
        // integer string, or parseInt throws. Playback resumes one second early: 90 gives 90000 ms
        // and a seek to 89000.
        int recordtime = TextUtils.isEmpty(recordSeconds) ? 0 : Integer.parseInt(recordSeconds) * 1000;
        // A record of 0 or less leaves playback at its start.
        if (recordtime > 0) {
            mVideoView.seekTo(recordtime - 1000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start is reported only when a page name came in the extras.
        if (!TextUtils.isEmpty(mFrom)) {
            TCAgent.onPageStart(AudioActivity.this, mFrom);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Resumes playback at the position saved in onPause; mode "0" restarts the counter, which
        // onPause zeroed.
        mVideoView.start();
        Log.e("mmm", "onRestart mSeekPosition =" + mSeekPosition);
        mVideoView.seekTo(mSeekPosition);
        if ("0".equals(from)) {
            mHandler.postDelayed(runnable, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if ("0".equals(from)) {
            // Clears both pending tasks, so neither the counter nor the progress loop runs on the
            // handler after the activity is gone.
            mHandler.removeCallbacks(runnable);

        }
        mHandler.removeMessages(SHOW_PROGRESS);
    }


    /**
     * Reads the page name passed under EventConstans.FROM_AFFIX for the TCAgent page calls.
     */
    private void getFrom() {
        mFrom = this.getIntent().getStringExtra(EventConstans.FROM_AFFIX);
    }
}
