/*
 * Plays a locally recorded video full screen as a preview and lets the user play, pause, seek,
 * close or delete it. The video path and ids come from the jump model in initLaunchIntentData, and
 * onCreate starts playback only if a path was set by then. State changes from the video view
 * arrive in onChange, which fills the seek bar, starts a once-a-second refresh loop on the shared
 * handler and swaps the play/pause buttons. The same handler hides the control bar three seconds
 * after it is shown. Positions in curTime, totalTime and seek are milliseconds, while the seek bar
 * counts whole seconds.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.ProjectVideoBean;
import com.lanvonix.gphone.training.teacher.bean.VideoRecordCacheBean;
import com.lanvonix.gphone.training.teacher.jump.ProjectVideoModel;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.gphone.training.teacher.player.MediaPlayerStatusInter;
import com.lanvonix.gphone.training.teacher.player.video.LanvonixVideoView;
import com.lanvonix.gphone.training.teacher.utils.DensityUtils;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.DeletePreviewVideoDialog;

import java.io.File;

public class LanvoNixPreviewActivity extends LanvonixJumpBaseActivity implements OnClickListener,
        LanvonixVideoView.VideoViewStateChangeListener, MediaPlayerStatusInter {
    public static final int LAUNCHER_PREVIEW_VIDEO_ACTIVITY = 20;

    private String TAG = LanvoNixPreviewActivity.class.getSimpleName();

    private LanvonixVideoView mVideoView;

    private LinearLayout backView;
    private ImageView backIcon;
    private TextView backText;
    private TextView titleView;
    private FrameLayout rightView;
    private TextView streamSelText;
    private ImageView deleteView;
    private ImageView playView;
    private ImageView doneView;
    private View player_control_layout;
    private View play_top_layout;
    private ImageView player_control_iv;
    private SeekBar full_play_seekbar;
    private TextView player_time_tv;
    /**
     * Message codes for the shared handler; HANDLER_TIME drives the repeating progress refresh.
     */
    private final int HANDLER_TIME = 256;
    private final int HANDLER_TIME_GESTURE = 257;
    private final int PAUSE_VIDEO_FOR_NOT_WIFI = 258;
    /**
     * Delay in milliseconds between two progress refresh ticks.
     */
    private final int HANDLER_TIME_DELAYED = 1000;

    private View topView;

    /**
     * Stays false until the first playing state, so only that first time may a saved seek position
     * override the player's reported position.
     */
    private boolean isSeeked = false;
    /**
     * Cleared on the first refresh tick; onResume restarts playback only after that, so the first
     * resume does not start the video a second time.
     */
    private boolean isFirstPlay = true;
    /**
     * Set by deleteRecordVideo and read by the delete dialog to decide whether RESULT_OK is
     * returned.
     */
    private boolean isUploadSuccess = false;

    private DeletePreviewVideoDialog deletePreviewVideoDialog;

    private int pid;
    private int zid;
    private String pname;
    private String zname;
    private long totalTime;
    private long curTime;
    private String totalTimeFormat;
    private String path;
    /**
     * Playback position in milliseconds, saved in onPause and reused by onResume and the first
     * progress ticks.
     */
    private int seek;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.preview_layout);
        // Reset so the first refresh tick and onResume treat this as a fresh start.
        isFirstPlay = true;
        initView();
        if (!StringUtils.isEmpty(path)) {
            playLocal(path, 0);
        }

    }


    @Override
    protected void initLaunchIntentData() {
        // If the model is null, every field keeps its default and path stays null, so onCreate
        // plays nothing.
        ProjectVideoModel projectVideoModel = (ProjectVideoModel) getBaseJumpModel();
        if (projectVideoModel != null) {
            pid = projectVideoModel.getId();
            zid = projectVideoModel.getZid();
            pname = projectVideoModel.getName();
            zname = projectVideoModel.getzName();
            path = projectVideoModel.getPath();
        }
    }

    private void initView() {
        topView = findViewById(R.id.preview_title);
        topView.setVisibility(View.INVISIBLE);

        backView = (LinearLayout) findViewById(R.id.back_btn);
        backIcon = (ImageView) findViewById(R.id.back_icon);
        backText = (TextView) findViewById(R.id.back_text);
        titleView = (TextView) findViewById(R.id.top_title);
        rightView = (FrameLayout) findViewById(R.id.right_layout);
        backText.setVisibility(View.GONE);
        rightView.setVisibility(View.GONE);
        // The back button is reused as a close icon and forced to 18dp square.
        backIcon.setBackgroundResource(R.drawable.del_icon);
        ViewGroup.LayoutParams params = backIcon.getLayoutParams();
        params.height = DensityUtils.dip2px(this, 18);
        params.width = DensityUtils.dip2px(this, 18);
        backIcon.setLayoutParams(params);
        titleView.setText(R.string.preview_video_title);
        backView.setOnClickListener(this);

        mVideoView = (LanvonixVideoView) findViewById(R.id.lanvonixVideoView);
        mVideoView.setStateChangeListener(this);


        play_top_layout = findViewById(R.id.play_top_layout);
        player_control_layout = findViewById(R.id.player_control_layout);
        player_control_iv = (ImageView) findViewById(R.id.player_control_iv);
        full_play_seekbar = (SeekBar) findViewById(R.id.full_play_seekbar);
        player_time_tv = (TextView) findViewById(R.id.player_time_tv);
        streamSelText = (TextView) findViewById(R.id.streamSelText);

        play_top_layout.setVisibility(View.GONE);
        streamSelText.setVisibility(View.GONE);

        player_control_iv.setOnClickListener(this);

        deleteView = (ImageView) findViewById(R.id.preview_video_delete);
        playView = (ImageView) findViewById(R.id.preview_video_play);
        doneView = (ImageView) findViewById(R.id.preview_video_done);
        deleteView.setOnClickListener(this);
        doneView.setOnClickListener(this);
    }

    /**
     * Only a positive msec seeks, and it is multiplied by 1000 first, so passing 5 seeks to 5000
     * ms; onCreate passes 0 and playback starts from the beginning.
     */
    private void playLocal(String uriString, int msec) {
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

    @Override
    public void onClick(View v) {
        // Back and done both close without setting a result; only the delete dialog can return
        // RESULT_OK.
        if (v == backView) {
            finish();
        } else if (v == deleteView) {
            showDeletePreviewVideoDialog();
        } else if (v == doneView) {
            finish();
        }
    }

    /**
     * Looks up the cached upload record under the login token joined with pid, so token "abc" and
     * pid 12 give key "abc12". A record parsed with progress 100 is kept with an empty path and a
     * deleted flag. Any other parsed record is removed. The local file is then deleted either way.
     */
    private void deleteRecordVideo() {
        VideoRecordCacheBean localCacheBean = VideoRecordCacheBean.findDataById(LoginModel.getToken() + pid);
        if (localCacheBean != null) {
            String cacheData = localCacheBean.getCacheData();
            if (!StringUtils.isEmpty(cacheData)) {
                ProjectVideoBean projectVideoBean = JSON.parseObject(cacheData, ProjectVideoBean.class);
                // a fully uploaded record is kept but marked as deleted; otherwise the record is dropped
                if (projectVideoBean != null && projectVideoBean.getPrecent() == 100) {
                    projectVideoBean.setPath("");
                    projectVideoBean.setIsDelete(true);
                    localCacheBean.setCacheData(JSON.toJSONString(projectVideoBean));
                    VideoRecordCacheBean.saveData(localCacheBean);
                    isUploadSuccess = true;
                } else {
                    isUploadSuccess = false;
                    VideoRecordCacheBean.deleteData(localCacheBean);
                }
            }
        }

        // The file is removed even when no cache record exists.
        if (!StringUtils.isEmpty(path)) {
            File videoFile = new File(path);
            Util.deleteFile(videoFile);
        }

    }

    /**
     * HIDE_CONTROLLER is the handler message that hides the control bar, HIDE_TIME its delay in
     * milliseconds, and isShow mirrors whether the bar is shown.
     */
    private final int HIDE_CONTROLLER = 1;
    private final int HIDE_TIME = 3000;
    private boolean isShow;

    /**
     * Hides only a visible bar and cancels any pending hide; it always returns false.
     */
    public boolean autoHide() {
        if (player_control_layout.getVisibility() == View.VISIBLE) {
            hide();
            stopHandlerHide();
        }
        return false;
    }

    public void hide() {
        setShow(false);
        player_control_layout.setVisibility(View.GONE);
    }

    public void show() {
        setShow(true);
        player_control_layout.setVisibility(View.VISIBLE);
    }


    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Toggles the control bar; showing it also starts the three-second auto-hide countdown.
     */
    public void clickShowAndHide() {
        if (!isShow()) {
            show();
            startHandlerHide();
        } else {
            hide();
            stopHandlerHide();
        }
    }

    private void startHandlerTime() {
        // Removing first keeps a single tick chain alive, since every tick reschedules itself.
        handler.removeMessages(HANDLER_TIME);
        handler.sendEmptyMessage(HANDLER_TIME);
    }

    private void stopHandlerTime() {
        handler.removeMessages(HANDLER_TIME);
    }

    private void startHandlerHide() {
        // Only a shown bar gets a countdown, and each call restarts it from a full three seconds.
        if (isShow()) {
            handler.removeMessages(HIDE_CONTROLLER);
            handler.sendEmptyMessageDelayed(HIDE_CONTROLLER, HIDE_TIME);
        }
    }

    private void stopHandlerHide() {
        handler.removeMessages(HIDE_CONTROLLER);
    }

    /**
     * Divisor that turns duration in milliseconds times buffer percent into seconds for the
     * secondary progress.
     */
    private final int BUFFER_PARAMS = 100000;

    /**
     * Created without a looper argument, so messages run on the thread that built the activity,
     * where the views can be touched.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HIDE_CONTROLLER:
                    autoHide();
                    break;
                case HANDLER_TIME: {
                    // The title bar starts invisible and appears on the first tick.
                    topView.setVisibility(View.VISIBLE);
                    curTime = getCurrentPosition();
                    if (isFirstPlay) {
                        // On the first tick after a restore, the player may not have reached the
                        // saved position yet, so the saved value is shown to keep the time label
                        // from jumping back.
                        if (seek > 0 && curTime < seek) {
                            curTime = seek;
                        }
                        isFirstPlay = false;
                    }
                    // For example, a duration of 120000 ms and 50 percent buffered give 120000 ×
                    // 50 / 100000 = 60, half of a seek bar whose maximum is 120 seconds.
                    int percent = (int) (totalTime * getBufferPercentage() / BUFFER_PARAMS);
                    updateProgress((int) curTime / 1000, percent);
                    // Reschedules itself every second until stopHandlerTime removes the message.
                    handler.sendEmptyMessageDelayed(HANDLER_TIME, HANDLER_TIME_DELAYED);
                }
                break;
            }
        }
    };

    //开始播放
    public void doStart() {
        // Shows pause icons and points both buttons at pauseClick, so the same buttons now pause.
        player_control_iv.setImageResource(R.drawable.player_pause_bg);
        player_control_iv.setOnClickListener(pauseClick);
        playView.setBackgroundResource(R.drawable.record_pause);
        playView.setOnClickListener(pauseClick);
    }

    //暂停播放
    public void doPause() {
        // Shows play icons and points both buttons at playClick, so the same buttons now resume.
        player_control_iv.setImageResource(R.drawable.player_start_bg);
        player_control_iv.setOnClickListener(playClick);
        playView.setBackgroundResource(R.drawable.record_start);
        playView.setOnClickListener(playClick);
    }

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

    public int getBufferPercentage() {
        return mVideoView != null ? mVideoView.getBufferPercentage() : 0;
    }

    public int getDuration() {
        return mVideoView != null ? mVideoView.getDuration() : 0;
    }


    public boolean isEnforcementPause() {
        return mVideoView != null ? mVideoView.isEnforcementPause() : false;
    }


    /**
     * The time label uses curTime rather than the progress argument. Setting the listener here
     * means seeking is possible only once playback has reached the playing state. It also shows
     * the bar and starts its hide countdown.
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

    /**
     * Seek bar values are seconds, so progress 42 seeks to 42000 ms.
     */
    public void seekFinish(int progress) {
        this.seekTo(progress * 1000);
    }

    /**
     * Re-reads the duration on every tick, in case it is still unknown when playback starts. The
     * label uses curTime, which the handler has already set.
     */
    public void updateProgress(int progress, int buffer) {
        LogInfo.log(TAG, "UpdateProgress: " + progress);
        totalTime = this.getDuration();
        totalTimeFormat = Util.stringForTimeNoHour(totalTime);
        player_time_tv.setText(Util.stringForTimeNoHour(curTime) + "/" + totalTimeFormat);
        full_play_seekbar.setProgress(progress);
        full_play_seekbar.setSecondaryProgress(buffer);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    public void seekTo(int msec) {
        if (mVideoView != null) {
            mVideoView.seekTo(msec);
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
        // Entered on the state logged as playing: it chooses the start time, sizes the seek bar
        // and starts the refresh loop.
        if (mCurrentState == 3) {
            // The first time, a saved seek wins over the player position; isSeeked then blocks
            // this on later entries.
            if (!isSeeked && seek > 0) {
                curTime = seek;
            } else {
                curTime = getCurrentPosition();
            }
            LogInfo.log(TAG, "------STATE_PLAYING-----");
            isSeeked = true;
            totalTime = this.getDuration();
            // Values are converted to seconds, so 95000 ms becomes 95 on the bar.
            initProgress((int) totalTime / 1000, (int) curTime / 1000, 0);
            startHandlerTime();
            doStart();
        } else if (mCurrentState == 4) {
            LogInfo.log(TAG, "------STATE_PAUSED-----");
            stopHandlerTime();
            doPause();
        } else if (mCurrentState == -1) {
            LogInfo.log(TAG, "------STATE_ERROR-----");
            stopHandlerTime();
        } else if (mCurrentState == 0) {
            LogInfo.log(TAG, "------STATE_IDLE-----");
            stopHandlerTime();
        } else if (mCurrentState == 5) {
            LogInfo.log(TAG, "------STATE_PLAYBACK_COMPLETED-----");
            // Completion pins the label time to the full duration, stops the loop and closes the
            // preview.
            curTime = totalTime;
            stopHandlerTime();
            finish();
        } else if (mCurrentState == 6) {
            // nothing to do for this state

        } else if (mCurrentState == 7) {
            LogInfo.log(TAG, "------STATE_ENFORCEMENT-----");
            // Reacts only if the view reports its enforced pause flag; otherwise the loop keeps
            // running.
            if (isEnforcementPause()) {
                stopHandlerTime();
                doPause();
            }
        }
    }


    private OnClickListener pauseClick = new OnClickListener() {
        @Override
        public void onClick(View view) {
            pause();
        }
    };
    private OnClickListener playClick = new OnClickListener() {
        @Override
        public void onClick(View view) {
            start();
        }
    };

    /**
     * Touching the thumb pauses the refresh and hide timers so neither moves the thumb or hides
     * the bar while dragging. Releasing restarts both and seeks to the chosen second.
     */
    private OnSeekBarChangeListener playSeekBarChangeListener = new OnSeekBarChangeListener() {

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
     * The dialog is built once and reused on later taps.
     */
    private void showDeletePreviewVideoDialog() {
        if (deletePreviewVideoDialog == null) {
            deletePreviewVideoDialog = new DeletePreviewVideoDialog(this,
                    new DeletePreviewVideoDialog.DeletePreviewVideoListener() {
                        @Override
                        public void deletePreviewVideo() {
                            deleteRecordVideo();
                            // RESULT_OK is returned only when the record was dropped, not when it
                            // was kept and marked deleted.
                            if (!isUploadSuccess) {
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                            }
                            finish();
                        }

                        @Override
                        public void cancel() {
                        }
                    });
        }
        deletePreviewVideoDialog.setCanceledOnTouchOutside(false);
        deletePreviewVideoDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after playback has started once. It seeks back to the position saved by
        // onPause when that is over one second.
        if (!isFirstPlay && mVideoView != null && !TextUtils.isEmpty(path)) {
            LogInfo.log(TAG, "onResume seek =" + seek);

            if (seek > 1000) {
                mVideoView.seekTo(seek);
                LogInfo.log(TAG, "OnResume VideoView SeekTo\uff08\uff09");
            }
            mVideoView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView != null) {
            // Saves the position in milliseconds before pausing, for onResume to restore.
            seek = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeMessages(PAUSE_VIDEO_FOR_NOT_WIFI);
        // After this the view is null, and the getters and controls fall back to 0, false or no
        // action.
        mVideoView.stopPlayback();
        mVideoView = null;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press toggles the control bar. Lifting the finger restarts the hide countdown if the
        // bar is shown.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clickShowAndHide();
                break;
            case MotionEvent.ACTION_UP:
                startHandlerHide();
                break;
        }

        return super.onTouchEvent(event);
    }


}
