/*
 * Records camera video with sound into one MP4 file, with a live preview, a running timer and a
 * three-step main button. The surface callback opens the camera when the preview surface appears,
 * starts the preview once the surface has a size, and releases the camera when the surface goes
 * away. Tapping the main button walks bottom_state from START (startRecord) to STOP
 * (stopRecordVideo) to SAVE, and changeViewState redraws the bars from mRecordStart and
 * canShowSavaVideoButton each time. While recording, timeHandler posts itself a tick each second,
 * shows a tip at every fifth minute and stops the recording by itself at forty minutes. The camera
 * field is shared between the surface callback, the recorder and destory.
 */
package com.lanvonix.yxtrain_android.activity.homework;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.rongcheng.frc.androidlib.utils.StringUtils;
import com.lanvonix.common.constants.LSTConstant;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.CamParaUtil;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.utils.record.BOTTOM_STATUE;
import com.lanvonix.yxtrain_android.utils.record.HomeKeyEventBroadCastReceiver;
import com.lanvonix.yxtrain_android.utils.record.LstMediaRecorder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own clicks: onClick tells the back, delete and main record buttons apart by
 * comparing the tapped view with the stored fields.
 */
public class RecordVideoActivity extends BaseActivity implements View.OnClickListener {

    private static final int REFRESH_TIME = 1;                              // 刷新计时
    private static final int DISSMISS_TIP = 2;                              // 隐藏提示
    /**
     * This delay fixes the tick length, and so the one-second unit of recordTime.
     */
    private static final int DELAY_TIME = 1000;                             // 计时器时间
    private static final int DELAY_DISSMISS_TIME = 3000;                    // 隐藏提示语句时间
    /**
     * Thresholds are in seconds and are compared with recordTime, which grows by one per tick: 5 *
     * 60 = 300.
     */
    private static final int RECORD_TIME_5_MINUTE_TIP = 5 * 60;             // 录制时间5分钟
    private static final int RECORD_TIME_10_MINUTE_TIP = 10 * 60;           // 录制时间10分钟
    private static final int RECORD_TIME_15_MINUTE_TIP = 15 * 60;           // 录制时间15分钟
    private static final int RECORD_TIME_20_MINUTE_TIP = 20 * 60;           // 录制时间20分钟
    private static final int RECORD_TIME_25_MINUTE_TIP = 25 * 60;           // 录制时间25分钟
    private static final int RECORD_TIME_30_MINUTE_TIP = 30 * 60;           // 录制时间30分钟
    private static final int RECORD_TIME_35_MINUTE_TIP = 35 * 60;           // 录制时间35分钟
    /**
     * Also the hard limit: the tick that reaches 2400 stops the recording.
     */
    private static final int RECORD_TIME_40_MINUTE_TIP = 40 * 60;           // 录制时间40分钟


    private SurfaceHolder surfaceHolder;
    /**
     * Opened in surfaceCreated and released in destory; startRecord unlocks it and hands it to the
     * recorder.
     */
    private Camera camera;
    private SurfaceView mSfvRecordView;                         // 展示SurfaceView

    /**
     * Updated by both surface callbacks; surfaceChanged checks its surface before starting the
     * preview.
     */
    private SurfaceHolder mSurfaceHolder;                       // 实例化SurfaceHolder

    private LstMediaRecorder mRecorder;                         // 录制视频类

    /**
     * Built from RECORD_PATH plus test.mp4, so every recording is written under the same file
     * name.
     */
    private String path;                                        // 保存录制视频地址

    private ImageView mShowTip;                                 // 屏幕旋转提示视图

    private RelativeLayout mTitleBar;                           // 头部标题栏
    private ImageView mImgBack;                                 // 返回按钮
    private ImageView mImgDel;                                  // 删除按钮

    private ImageView mImgRecordStatue;                         // 录制状态按钮（开始、停止、保存）
    private TextView mTvTitleName;                              // 标题名字

    private RelativeLayout mRlRecordBottom;                     // 底部状态条
    private TextView mTvRecordedTime;                           // 已录制的时间文本
    private TextView mTvHaveRecordTime;                         // 文本录制时间（5分钟、10分钟、15分钟等）
    private TextView mTvRecordStatue;                           // 文本（录制开始、停止、保存）
    private RelativeLayout mRlRecordingTitle;                   // 正在录制时的标题
    private ProgressBar mLoadingView;                           // 菊花

    private String zname;
    private String pname;

    private List<File> tempList = new ArrayList<File>();        // 临时列表

    private boolean isSavedVideo = false;
    /**
     * Orientation checked in surfaceCreated to choose between landscape and portrait preview.
     */
    private int originOri = -1;
    /**
     * True from the start of startRecord until a stop, an error or a failed start; changeViewState
     * and the tap guard read it.
     */
    private boolean mRecordStart = false;
    /**
     * Set by the first timer tick, so it is still false when a recording is stopped within its
     * first second; stopping then leads back to START rather than SAVE.
     */
    private boolean canShowSavaVideoButton = false;

    /**
     * Elapsed seconds, counted by timer ticks rather than read from the recorder.
     */
    private long recordTime = 0;

    private HomeKeyEventBroadCastReceiver homeKeyEventBroadCastReceiver;
    private IntentFilter mIntentFilter;

    /**
     * 定时器
     */
    private Handler timeHandler = new Handler() {
        // The handler was built on the thread that creates the activity and uses its looper, so
        // this runs there and can touch views directly. Each REFRESH_TIME tick adds one second and
        // queues the next tick; DISSMISS_TIP hides the tip line.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_TIME:
                    recordTime = recordTime + 1;
                    canShowSavaVideoButton = true;
                    // The tick that reaches 2400 still passes this check, so the forty-minute
                    // branch below runs exactly once.
                    if (recordTime <= RECORD_TIME_40_MINUTE_TIP) {
                        mTvRecordedTime.setText(getResources().getString(R.string.recorded_video_time, Utils.exchangeTime(recordTime)));
                        // The next tick is queued before the threshold checks; at forty minutes
                        // stopRecordVideo removes it again, so counting ends at 2400.
                        timeHandler.sendEmptyMessageDelayed(REFRESH_TIME, DELAY_TIME);
                        // Example: after 300 ticks recordTime is 300, equal to the five-minute
                        // mark, so the tip shows 5 and is hidden 3000 ms later.
                        if (recordTime == RECORD_TIME_5_MINUTE_TIP) {
                            setRecordTimeTipView(5);
                        } else if (recordTime == RECORD_TIME_10_MINUTE_TIP) {
                            setRecordTimeTipView(10);
                        } else if (recordTime == RECORD_TIME_15_MINUTE_TIP) {
                            setRecordTimeTipView(15);
                        } else if (recordTime == RECORD_TIME_20_MINUTE_TIP) {
                            setRecordTimeTipView(20);
                        } else if (recordTime == RECORD_TIME_25_MINUTE_TIP) {
                            setRecordTimeTipView(25);
                        } else if (recordTime == RECORD_TIME_30_MINUTE_TIP) {
                            setRecordTimeTipView(30);
                        } else if (recordTime == RECORD_TIME_35_MINUTE_TIP) {
                            setRecordTimeTipView(35);
                        } else if (recordTime == RECORD_TIME_40_MINUTE_TIP) {
                            setRecordTimeTipView(40);
                            // Cleared before stopping and redrawing so changeViewState draws the
                            // stopped state; canShowSavaVideoButton is already true, so the button
                            // turns to SAVE.
                            mRecordStart = false;
                            stopRecordVideo();
                            changeViewState();
                        }
                    }
                    break;
                case DISSMISS_TIP:
                    // At forty minutes the line is left on screen, where changeViewState has just
                    // written the final length.
                    if (recordTime < RECORD_TIME_40_MINUTE_TIP) {
                        mTvHaveRecordTime.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    /**
     * What the main button does next; changeViewState sets it from mRecordStart and
     * canShowSavaVideoButton.
     */
    private BOTTOM_STATUE bottom_state = BOTTOM_STATUE.START;

    @Override
    protected Store getStore() {
        return null;
    }

    @Override
    protected void initView() {
        // requestWindowFeature inside initWindow only takes effect before content is set, so this
        // call must stay ahead of setContentView.
        initWindow();
        setContentView(R.layout.record_video_layout);
        initTitle();
        initRecordingTitle();
        initRecordBottom();
        initSurface();
        mShowTip = (ImageView) findViewById(R.id.show_tip);
        mLoadingView = (ProgressBar) findViewById(R.id.loading);
        ToastMaster.showToast(this, R.string.donot_change_screen_in_recording);
    }

    private void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the display awake for the whole recording, which can run forty minutes without a
        // touch.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mIntentFilter = new IntentFilter();
        // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when system dialogs close, including on a Home
        // key press; the receiver is unregistered in onDestroy.
        mIntentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeKeyEventBroadCastReceiver, mIntentFilter);
    }

    private void initSurface() {
        mSfvRecordView = (SurfaceView) findViewById(R.id.sfv_record_View);
        mSfvRecordView.setZOrderOnTop(false);
        mSfvRecordView.getHolder().setFormat(PixelFormat.TRANSLUCENT);

        surfaceHolder = mSfvRecordView.getHolder();

        // Push buffers are needed by camera preview on old platform versions; newer ones set the
        // type by themselves.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    private void initRecordBottom() {
        mRlRecordBottom = (RelativeLayout) findViewById(R.id.rl_record_bottom);
        mTvHaveRecordTime = (TextView) findViewById(R.id.tv_record_bottom_already_time);
        // The tip line starts hidden; setRecordTimeTipView and changeViewState show it.
        mTvHaveRecordTime.setVisibility(View.GONE);
        mImgRecordStatue = (ImageView) findViewById(R.id.img_record_bottom_state);
        mTvRecordStatue = (TextView) findViewById(R.id.tv_record_bottom_state);
        mTvRecordStatue.setText(R.string.record_video_state_start);
    }

    private void initRecordingTitle() {
        mRlRecordingTitle = (RelativeLayout) findViewById(R.id.rl_recording_title);
        // Stays hidden until changeViewState swaps it in for the normal title bar while recording.
        mRlRecordingTitle.setVisibility(View.GONE);
        mTvRecordedTime = (TextView) findViewById(R.id.tv_recorded_time);
        String timeStr = "00:00";
        mTvRecordedTime.setText(getResources().getString(R.string.recorded_video_time, timeStr));
        mTvRecordedTime.setTextColor(ContextCompat.getColor(this, R.color.color_white));
        mImgDel = (ImageView) findViewById(R.id.img_del);
        ViewGroup.LayoutParams paramsDel = mImgDel.getLayoutParams();
        paramsDel.height = Utils.dip2px(this, 18);
        paramsDel.width = Utils.dip2px(this, 18);
        mImgDel.setLayoutParams(paramsDel);
    }

    private void initTitle() {
        mTitleBar = (RelativeLayout) findViewById(R.id.record_title);
        mImgBack = (ImageView) findViewById(R.id.img_left);
        mTvTitleName = (TextView) findViewById(R.id.tv_title);
        mTvTitleName.setText(R.string.record_video);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mImgBack.setOnClickListener(this);
        surfaceHolder.addCallback(surfaceCallback); //回调接口
        mImgDel.setOnClickListener(this);
        mImgRecordStatue.setOnClickListener(this);
    }

    /**
     * 配置录制参数并开始录制视频.
     */
    private void startRecord() {
        mRecordStart = true;
        // Created once and reused; it is configured again below before each start.
        if (mRecorder == null) {
            mRecorder = new LstMediaRecorder();
        }
        try {
            // The camera must be unlocked before MediaRecorder can use it; a null camera throws
            // here and the catch closes the screen.
            camera.unlock();
            mRecorder.setCamera(camera);
            // MediaRecorder needs its sources set before the output format, and encoders and video
            // settings after it, so these calls keep that order.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);                // 设置音频来源麦克风
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);             // 设置视频来源相机
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);           // 设置输出文件格式为mp4
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);           // 设置音频文件编码格式
            mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            // The recorder is reset back to its idle state and the screen leaves the recording
            // state; the recorder must be configured again before another start.
            mRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {

                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    LogInfo.log(TAG, "onError what = " + what + ", extra =" + extra);
                    if (mRecorder != null) {
                        mRecorder.reset();
                    }
                    mRecordStart = false;
                    timeHandler.removeMessages(REFRESH_TIME);
                    changeViewState();
                }
            });

            // CamcorderProfile.get without a camera id reads the first back-facing camera's
            // profile; only its frame size is used, while frame rate and bit rate are set by hand.
            CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);// 高质量高分辨率
            mRecorder.setVideoSize(profile.videoFrameWidth, profile.videoFrameHeight);      // 设置视频宽高
            mRecorder.setVideoFrameRate(30);                                                // 设置视频帧率，一般视频文件帧率在24-30之间，低于24则图像不连贯
            // 1 * 1024 * 1024 = 1,048,576 bits per second.
            mRecorder.setVideoEncodingBitRate(1 * 1024 * 1024);                             // 一般1M的码率就够了（码率起到一个配合帧率的作用，可以理解为相邻的两帧的差异不会太大，越大体积也就越大，正在使用屏幕显示的画质也就越高）
            path = LSTConstant.RECORD_PATH;
            // Without a save path nothing is prepared or started; only the flag is cleared and the
            // screen stays as it was.
            if (StringUtils.isEmpty(path) == false) {
                File dir = new File(path);
                if (dir.exists() == false) {
                    dir.mkdirs();
                }
                // The constant is joined straight onto the file name, so it must end with a path
                // separator for the file to land inside the directory.
                path = path + "test.mp4";
                mRecorder.setOutputFile(path);
                LogInfo.log(TAG, "bf mRecorder.prepare()");
                // prepare must succeed before start; a failure in either jumps to the catch, which
                // releases the camera and closes the screen.
                mRecorder.prepare();
                LogInfo.log(TAG, "af mRecorder.prepare()");
                LogInfo.log(TAG, "bf mRecorder.start()");
                mRecorder.start();
                LogInfo.log(TAG, "af mRecorder.start()");
                // mRecordStart is already true, so this draws the recording state and queues the
                // first timer tick.
                changeViewState();
                LogInfo.log(TAG, "Start recording ...");
            } else {
                mRecordStart = false;
                LogInfo.log(TAG, "savePath is null");
            }
        } catch (Exception e) {
            mRecordStart = false;
            LogInfo.log(TAG, "LanvoNixRecordActivity startRecord find exception! " + e.toString());
            e.printStackTrace();
            destory(); //关闭预览
            finish(); //退出该界面
        }
    }

    private void stopRecordVideo() {
        if (mRecorder == null) {
            Log.e(TAG, "stopRecord mRecorder is null");
        } else {
            try {
                Log.e(TAG, "Stop recording ...");
                Log.e(TAG, "bf mRecorder.stop(");
                mRecordStart = false;
                // stop() throws RuntimeException when no valid data was recorded; the catch only
                // logs it.
                // Removes the tick already queued, so the counter stays at the stopped value.
                timeHandler.removeMessages(REFRESH_TIME);
                mRecorder.stop();
                Log.e(TAG, "af mRecorder.stop(");
                camera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the tip and queues its hiding 3000 ms later; the minute count goes into the same
     * format string as the elapsed time.
     */
    private void setRecordTimeTipView(int time) {
        mTvHaveRecordTime.setVisibility(View.VISIBLE);
        mTvHaveRecordTime.setText(getResources().getString(R.string.recorded_video_time, time));
        timeHandler.sendEmptyMessageDelayed(DISSMISS_TIP, DELAY_DISSMISS_TIME);
    }

    private void changeViewState() {
        //如果正在录制
        if (mRecordStart == true) {
            mTitleBar.setVisibility(View.GONE);
            mRlRecordingTitle.setVisibility(View.VISIBLE);
            mTvRecordStatue.setVisibility(View.VISIBLE);
            bottom_state = BOTTOM_STATUE.STOP;
            mImgBack.setVisibility(View.GONE);
            mImgDel.setVisibility(View.GONE);

            mTvRecordStatue.setText(R.string.stop_record);
            mImgRecordStatue.setBackgroundResource(R.drawable.record_stop);
            // The first tick arrives 1000 ms after this, and the counter runs from there.
            timeHandler.sendEmptyMessageDelayed(REFRESH_TIME, DELAY_TIME);
        } else {
            // Stopped after at least one tick, so the button offers SAVE and the tip line shows
            // the length.
            if (canShowSavaVideoButton) {
                bottom_state = BOTTOM_STATUE.SAVE;
                mTvHaveRecordTime.setVisibility(View.VISIBLE);
                // Minutes are rounded down. Example: 45 s gives 45 / 60 = 0, so the seconds text
                // with 45 % 60 = 45; 125 s gives 2 and the minutes text with 2; 2400 s gives 40
                // and the fixed forty-minute text.
                if (recordTime / 60 < 1) {
                    mTvHaveRecordTime.setText(getString(R.string.record_video_state_save_time_miao, recordTime % 60));
                } else {
                    if (recordTime / 60 == 40) {
                        mTvHaveRecordTime.setText(getString(R.string.record_video_already_time_40));
                    } else {
                        mTvHaveRecordTime.setText(getString(R.string.record_video_state_save_time_fen, recordTime / 60));
                    }
                }

                mTvRecordedTime.setText(getString(R.string.recorded_video_time, Utils.exchangeTime(recordTime)));
                mTvRecordStatue.setText(R.string.save);
                mImgRecordStatue.setBackgroundResource(R.drawable.record_save);
                mImgDel.setVisibility(View.VISIBLE);
                mImgBack.setVisibility(View.VISIBLE);
            } else {
                // Stopped before the first tick, or never started: back to START.
                bottom_state = BOTTOM_STATUE.START;
                mTvRecordedTime.setText(getString(R.string.start_record));
                mImgBack.setVisibility(View.VISIBLE);
                mImgDel.setVisibility(View.VISIBLE);
                mImgRecordStatue.setBackgroundResource(R.drawable.record_start);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Back and delete act the same way: release the camera and close the screen.
        if (view == mImgBack) {
            destory();
            finish();
        } else if (view == mImgDel) {
            destory();
            finish();
        } else if (view == mImgRecordStatue) {
            // Each tap moves one step: START starts, STOP stops and redraws, and SAVE runs only
            // while isSavedVideo is false; other combinations are ignored.
            if (bottom_state == BOTTOM_STATUE.START && mRecordStart == false) {
                startRecord();
            } else if (bottom_state == BOTTOM_STATUE.STOP) {
                showStopDialog();
            } else if (bottom_state == BOTTOM_STATUE.SAVE && isSavedVideo == false) {
                mLoadingView.setVisibility(View.VISIBLE);
                saveRecord();
            }
        }
    }


    private void saveRecord() {
        isSavedVideo = true;
    }

    private void showStopDialog() {
        // Stops recording right away and redraws to SAVE or START; no confirmation is asked.
        stopRecordVideo();
        changeViewState();
    }

    private void destory() {
        // Drops the view references and releases the camera; once camera is null a later call
        // leaves it alone, as both the buttons and surfaceDestroyed can run this.
        mSfvRecordView = null;
        mSurfaceHolder = null;
        if (camera != null) {
            // The preview callback is cleared before stopping and releasing, so no frame callback
            // is aimed at a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Re-reads the current parameters and writes them back with continuous video focus when that
     * is supported; otherwise only the flash mode is set to auto when the camera supports it.
     */
    private void initCamera() {
        if (camera != null) {
            // Parameters are read fresh, so the preview size and orientation written in
            // surfaceCreated are kept when they are written back.
            Camera.Parameters parameters = camera.getParameters();
            /*
             * 连续对焦
			 */
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            } else if (parameters.getSupportedFlashModes() != null
                    && parameters.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
            }
            camera.setParameters(parameters);
        }
    }

    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.e(TAG, "surfaceCreated");
            mSurfaceHolder = holder;
            if (camera == null) {
                try {
                    // Camera.open with no id opens the first back-facing camera; on failure the
                    // screen closes and returns, so no later line meets a null camera.
                    camera = Camera.open();
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                    destory(); //关闭预览
                    finish(); //退出该界面
                    return;
                }
            }
            Camera.Parameters parameters = camera.getParameters();
            //根据当前相机支持的预览分辨率设置相机参数
            Camera.Size pictureSize = CamParaUtil.getInstance().getOptimalPreviewSize(parameters.getSupportedPreviewSizes(), Utils.getScreenHeight(), Utils.getScreenWidth());
            parameters.setPreviewSize(pictureSize.width, pictureSize.height);
            try {
                camera.setPreviewDisplay(holder); //SurfaceView
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
                destory(); //关闭预览
                finish(); //退出该界面
                return;
            }
            // Only the landscape value skips rotation; every other value, the initial -1 included,
            // takes the portrait branch.
            if (originOri == Configuration.ORIENTATION_LANDSCAPE) {
                camera.setDisplayOrientation(0);
            } else {
                // 竖屏时相机旋转90度
                parameters.set("orientation", "portrait");
                parameters.set("rotation", 90);
                camera.setDisplayOrientation(90);
            }
            camera.setParameters(parameters);
            // Runs after the first setParameters so its re-read sees the preview size and
            // orientation just set.
            initCamera();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log.e(TAG, "surfaceChanged");
            mSurfaceHolder = holder;
            // 如果预览无法正常显示，在此处重新设置preview
            if (mSurfaceHolder.getSurface() == null || camera == null) {
                return;
            }
            try {
                // Failures to start the preview are logged and autofocus is skipped; the screen
                // stays open without a picture.
                camera.startPreview();
            } catch (Exception e) {
                Log.e(TAG, "startPreview failed", e);
                return;
            }

            // Focuses once per surface change; on success the callback re-applies continuous video
            // focus and cancels the one-shot focus. Inside the callback, camera is the parameter,
            // while initCamera uses the field.
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean b, Camera camera) {
                    if (b) {
                        initCamera();
                        camera.cancelAutoFocus();
                    }
                }
            });
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.e(TAG, "surfaceDestroyed");
            // The camera is released whenever the surface goes away, so other apps can use it; the
            // next surfaceCreated opens it again. A recording under way is stopped first, as the
            // stop button does.
            if (mRecordStart) {
                showStopDialog();
            }
            destory();
        }
    };

    /**
     * 重置相关参数
     */
    private void reset() {
        mRecordStart = false;
        canShowSavaVideoButton = false;
        isSavedVideo = false;
        recordTime = 0;
        mTvHaveRecordTime.setVisibility(View.GONE);
        bottom_state = BOTTOM_STATUE.START;
        mTvRecordStatue.setText(R.string.start_record);
        mImgBack.setVisibility(View.VISIBLE);
        mImgRecordStatue.setBackgroundResource(R.drawable.record_start);
        mTvRecordedTime.setText(getResources().getString(R.string.recorded_video_time, Utils.exchangeTime(recordTime)));
        timeHandler.removeMessages(REFRESH_TIME);
        if (tempList != null) {
            tempList.clear();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (homeKeyEventBroadCastReceiver != null)
            unregisterReceiver(homeKeyEventBroadCastReceiver);
        // Passing null removes every pending tick and tip dismissal, so none of them runs against
        // a destroyed screen.
        timeHandler.removeCallbacksAndMessages(null);
        if (mRecorder != null) {
            // A released MediaRecorder cannot be reused, so this happens only here, at the end of
            // the screen's life.
            mRecorder.release();
            mRecorder = null;
        }
    }
}
