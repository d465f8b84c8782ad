/*
 * Runs a full-screen back-camera preview and records it to an MPEG-4 file, with a one-second timer
 * that shows the elapsed time and stops recording at 40 minutes. The camera is opened in
 * surfaceCreated, preview starts in surfaceChanged, and both camera and recorder are released in
 * destory. The bottom button moves through START, STOP and SAVE in bottom_state, driven by
 * mRecordStart, canShowSavaVideoButton and recordTime, which changeViewState reads to redraw the
 * controls. Saving stores a JSON description of the file in a local cache and opens a success
 * screen; discarding resets the counters and restarts the preview.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.ProjectVideoBean;
import com.lanvonix.gphone.training.teacher.bean.VideoRecordCacheBean;
import com.lanvonix.gphone.training.teacher.jump.ProjectVideoModel;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.gphone.training.teacher.receiver.HomeKeyEventBroadCastReceiver;
import com.lanvonix.gphone.training.teacher.record.LanvoNixMediaRecorder;
import com.lanvonix.gphone.training.teacher.utils.CamParaUtil;
import com.lanvonix.gphone.training.teacher.utils.DensityUtils;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.utils.LanvoNixConstant;
import com.lanvonix.gphone.training.teacher.view.SaveRecordVideoDialog;
import com.lanvonix.gphone.training.teacher.view.StopRecordVideoDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LanvoNixRecordActivity extends LanvonixJumpBaseActivity implements SurfaceHolder.Callback,View.OnClickListener{
    private SurfaceHolder mSurfaceHolder;
    private Camera mCamera;
    /**
     * Created lazily by startRecord and reused by later recordings; only destory releases it and
     * sets it to null.
     */
    private LanvoNixMediaRecorder mRecorder;
    private SurfaceView surfaceView;
    /**
     * Output file of the current recording, rebuilt by startRecord; saveRecord reads the file size
     * from it.
     */
    private String path;
    private TextView recordTimeView;
    private TextView recordStateTextView;
    private RelativeLayout recordTimeLayout;
    private ImageView backIcon;
    private LinearLayout backView;
    private FrameLayout rightView;
    private View titelView;
    private TextView titleView;
    private ImageView recordStateImageView;
    private String TAG = LanvoNixRecordActivity.class.getSimpleName();
    private StopRecordVideoDialog mStopRecordVideoDialog;
    private SaveRecordVideoDialog mSaveRecordVideoDialog;
    private HomeKeyEventBroadCastReceiver homeKeyEventBroadCastReceiver;
    private IntentFilter mIntentFilter;
    /**
     * Set true by the first timer tick, so it means at least one second was recorded; it picks
     * SAVE over START after a stop and makes back ask before discarding.
     */
    private boolean canShowSavaVideoButton = false;
    /**
     * Set before saving so further taps on SAVE and the back path cannot save a second time.
     */
    private boolean isSavedVideo = false;
    private ProgressBar loading;
    private TextView backText;
    private ImageView delView;
    private List<File> tempList = new ArrayList<File>();

    private TextView alreadyRecordView;

    /**
     * Chooses what a tap on the bottom image does in onClick.
     */
    private BOTTOM_STATE bottom_state = BOTTOM_STATE.START;
    /**
     * Elapsed seconds of the current recording, incremented once per REFRESH_TIME message and set
     * back to 0 by reset.
     */
    private long recordTime=0;
    /**
     * Message codes for timeHandler: REFRESH_TIME ticks every DELAY_TIME ms (1000), and
     * DISSMISS_TIP hides a minute tip DELAY_DISSMISS_TIME ms (3000) after it appears.
     */
    private static final int REFRESH_TIME=1;
    private static final int DISSMISS_TIP=2;
    private static final int DELAY_TIME=1000;
    private static final int DELAY_DISSMISS_TIME=3000;

    /**
     * True from startRecord until a stop; it blocks the back key and tells changeViewState to draw
     * the recording controls.
     */
    private boolean mRecordStart = false;
    /**
     * Tip thresholds in seconds, such as 60*5 = 300; reaching the 40-minute one (2400) also ends
     * the recording.
     */
    private static final int RECORD_TIME_5_MINUTE_TIP=60*5;
    private static final int RECORD_TIME_10_MINUTE_TIP=60*10;
    private static final int RECORD_TIME_15_MINUTE_TIP=60*15;
    private static final int RECORD_TIME_20_MINUTE_TIP=60*20;
    private static final int RECORD_TIME_25_MINUTE_TIP=60*25;
    private static final int RECORD_TIME_30_MINUTE_TIP=60*30;
    private static final int RECORD_TIME_35_MINUTE_TIP=60*35;
    private static final int RECORD_TIME_40_MINUTE_TIP=60*40;

    /**
     * Filled from the launch model; pname+zname names the output file, and zid+zname becomes the
     * cache entry id.
     */
    private int pid;
    private int zid;
    private int hwid;
    private String pname;
    private String zname;
    /**项目描述 */
    private String descirption;
    /**是否立即去录制视频 */
    private boolean isStartRecord;
    @Override
    public void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        LogInfo.log(TAG, "onCreate");
        // Window features must be requested before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.record_layout);
        // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when system dialogs close, as on a home press;
        // onDestroy unregisters this receiver.
        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        homeKeyEventBroadCastReceiver = new HomeKeyEventBroadCastReceiver();
        registerReceiver(homeKeyEventBroadCastReceiver, mIntentFilter);
        // initView adds this activity as the surface callback, so the camera is opened only once
        // surfaceCreated runs.
        initView();
        Util.showToast(R.string.donot_change_screen_in_reconding);
    }

    @Override
    protected void initLaunchIntentData() {
        // If no model was passed, the ids stay 0 and the names stay null.
        ProjectVideoModel projectVideoModel = (ProjectVideoModel)getBaseJumpModel();
        if (projectVideoModel != null) {
            pid = projectVideoModel.getId();
            zid = projectVideoModel.getZid();
            hwid = projectVideoModel.getHwid();
            pname = projectVideoModel.getName();
            zname = projectVideoModel.getzName();
            descirption = projectVideoModel.getDescription();
            isStartRecord = projectVideoModel.isStartRecord();
        }
    }

    private void initView(){
        titelView = findViewById(R.id.record_title);
        backView = (LinearLayout)findViewById(R.id.back_btn);
        backIcon = (ImageView)findViewById(R.id.back_icon);
        backText = (TextView)findViewById(R.id.back_text);
        backView = (LinearLayout)findViewById(R.id.back_btn);
        titleView = (TextView)findViewById(R.id.top_title);
        rightView = (FrameLayout)findViewById(R.id.right_layout);
        backText.setVisibility(View.GONE);
        rightView.setVisibility(View.GONE);
        // The back slot shows a delete icon sized to 18dp square, converted to pixels for this
        // screen's density.
        backIcon.setBackgroundResource(R.drawable.del_icon);
        ViewGroup.LayoutParams paramsBack = backIcon.getLayoutParams();
        paramsBack.height = DensityUtils.dip2px(this, 18f);
        paramsBack.width = DensityUtils.dip2px(this, 18f);
        backIcon.setLayoutParams(paramsBack);
        titleView.setText(R.string.record_video_title);
        backView.setOnClickListener(this);
        recordTimeLayout=(RelativeLayout)findViewById(R.id.record_top_record_layout);
        recordTimeView = (TextView)findViewById(R.id.record_top_record_time);
        delView = (ImageView)findViewById(R.id.del_view);
        delView.setOnClickListener(this);
        surfaceView = (SurfaceView) findViewById(R.id.record_surfaceview);
        alreadyRecordView = (TextView) findViewById(R.id.record_bottom_already_time);
        recordStateImageView = (ImageView)findViewById(R.id.record_bottom_state_image);
        recordStateTextView = (TextView)findViewById(R.id.record_bottom_state);
        loading = (ProgressBar)findViewById(R.id.loading);
        // The timer label starts at 00:00 and stays hidden with recordTimeLayout until recording
        // starts.
        recordTimeView.setText(getResources().getString(R.string.record_video_time,"00:00"));
        alreadyRecordView.setVisibility(View.GONE);
        recordStateTextView.setText(R.string.record_video_state_start);
        recordStateImageView.setOnClickListener(this);
        // Keeps the preview below the window so the title and bottom controls are drawn over it.
        surfaceView.setZOrderOnTop(false);
        surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        SurfaceHolder holder = surfaceView.getHolder();
        holder.addCallback(this);
        // Push buffers were needed for camera preview surfaces on old Android versions; newer
        // versions ignore this type.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        recordStateTextView.setVisibility(View.VISIBLE);
        recordTimeLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the minutes-recorded tip and schedules DISSMISS_TIP, which hides it three seconds
     * later unless the 40-minute limit was reached.
     */
    private void setRecordTimeTipView(int time){
        alreadyRecordView.setVisibility(View.VISIBLE);
        alreadyRecordView.setText(getResources().getString(R.string.record_video_already_time,time));
        timeHandler.sendEmptyMessageDelayed(DISSMISS_TIP, DELAY_DISSMISS_TIME);
    }

    /**
     * MediaRecorder needs this order: camera and sources, then output format, then encoders and
     * video settings, then output file, prepare and start. Out of order it throws
     * IllegalStateException, which lands in the catch below, releases camera and recorder, and
     * closes the screen.
     */
    private void startRecord() {
        mRecordStart = true;
        if (mRecorder == null) {
            mRecorder = new LanvoNixMediaRecorder();
        }
        try {
            // The camera must be unlocked before setCamera so the recorder can take it over.
            mCamera.unlock();
            mRecorder.setCamera(mCamera);
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            // A recorder error resets the recorder and returns the screen to START while keeping
            // the recorder object for the next start.
            mRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    LogInfo.log(TAG,"onError what = " + what + " ,extra = " + extra);
                    if (mRecorder != null) {
                        mRecorder.reset();
                    }
                    reset();
                }
            });
            mRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {

                }
            });
            // Frame size comes from the default camera's high-quality profile, while the frame
            // rate (30) and bit rate (1024*1024 = 1,048,576 bit/s) are fixed.
            CamcorderProfile camcorderProfile_HQ = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);

            mRecorder.setVideoSize(
                    camcorderProfile_HQ.videoFrameWidth,camcorderProfile_HQ.videoFrameHeight);
            mRecorder.setVideoFrameRate(30);
            mRecorder.setVideoEncodingBitRate(1024 * 1024);
            mRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
            path = LanvoNixConstant.SDCARD_ROOT_PATH + "record/";
            if (!StringUtils.isEmpty(path)) {
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // With pname "A" and zname "B" this gives ".../record/AB.mp4", so recording again
                // with the same names writes to the same file.
                path = path + pname+zname +".mp4";
                mRecorder.setOutputFile(path);
                Log.e(TAG, "bf mRecorder.prepare()");
                mRecorder.prepare();
                Log.e(TAG, "af mRecorder.prepare()");
                Log.e(TAG, "bf mRecorder.start()");
                mRecorder.start();
                Log.e(TAG, "af mRecorder.start()");
                // With mRecordStart already true, this switches to the STOP controls and schedules
                // the first timer tick.
                changeViewState();
                Log.e(TAG, "Start recording ...");
            }else{
                mRecordStart = false;
                LogInfo.log(TAG,"savePath is null");
            }
        } catch (Exception e){
            mRecordStart = false;
            LogInfo.log(TAG,"LanvoNixRecordActivity startRecord find exception! "+e.toString());
            e.printStackTrace();
            destory();
            finish();
        }
    }

    /**
     * Clears mRecordStart and removes pending ticks before stopping, so the timer freezes at the
     * recorded length. MediaRecorder.stop throws RuntimeException when no valid data was captured,
     * such as a stop right after start; it is caught so stopPreview still runs. The recorder is
     * not released here, so a later startRecord reuses it.
     */
    private void stopRecordVideo(){
        if (mRecorder == null) {
            Log.e(TAG, "stopRecord mRecorder is null");
        }else{
            try {
                Log.e(TAG, "Stop recording ...");
                Log.e(TAG, "bf mRecorder.stop(");
                mRecordStart = false;
                timeHandler.removeMessages(REFRESH_TIME);
                try {
                    mRecorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                Log.e(TAG, "af mRecorder.stop(");
                mCamera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void continueRecordVideo(){
        if (mRecorder != null && mCamera != null) {
            mRecordStart = true;
            startRecord();
        }
    }

    /**
     * Marks the video as saved first, then builds the entry: chapter id zid, formatted duration,
     * file size read from path, and progress 0.
     */
    private void saveRecord(){
        isSavedVideo = true;
        //将产生的数据保存到缓存中
        ProjectVideoBean projectVideoBean = new ProjectVideoBean();
        projectVideoBean.setId(zid);
        projectVideoBean.setHwid(hwid);
        projectVideoBean.setName(zname);
        projectVideoBean.setDate(Util.getVideoDate());
        projectVideoBean.setTime(Util.exchangeTime(recordTime));
        projectVideoBean.setSize(Util.getFileSize(path));
        projectVideoBean.setPath(path);
        projectVideoBean.setPrecent(0);

        VideoRecordCacheBean localCacheBean = new VideoRecordCacheBean();
        // Key is the login token plus pid, grouping one user's videos of a project; the cache id
        // joins zid and zname, so zid 3 with zname "Intro" gives "3Intro".
        localCacheBean.setKeyId(LoginModel.getToken() + pid);
        localCacheBean.setCacheId(zid+zname);
        localCacheBean.setCacheData(JSON.toJSONString(projectVideoBean));

        VideoRecordCacheBean.saveData(localCacheBean);
        loading.setVisibility(View.GONE);
        // Closes the list screen before opening the success screen with request code 17, then
        // finishes this one.
        ActivityManager.destoryProjectRecordVideoActivity();
        ActivityJumpUtils.jumpToProjectRecordVideoSuccessActivityForResult(LanvoNixRecordActivity.this, true, pid, zid, hwid, pname, zname, descirption, 17);
        finish();

    }

    /**
     * Discards the recording by clearing temp files and resetting counters and controls; it leaves
     * the camera alone, so callers restart the preview themselves.
     */
    private void deleteRecordVideo(){
        deleteTempVideo();
        reset();
    }

    /**
     * Returns every flag, the counter and the controls to START and stops the timer, so the label
     * shows recordTime 0 again.
     */
    private void reset(){
        mRecordStart = false;
        canShowSavaVideoButton = false;
        isSavedVideo = false;
        recordTime = 0;
        delView.setVisibility(View.VISIBLE);
        alreadyRecordView.setVisibility(View.GONE);
        bottom_state = BOTTOM_STATE.START;
        recordStateTextView.setText(R.string.record_video_state_start);
        backView.setVisibility(View.VISIBLE);
        recordStateImageView.setBackgroundResource(R.drawable.record_start);
        timeHandler.removeMessages(REFRESH_TIME);
        recordTimeView.setText(getResources().getString(R.string.record_video_time,Util.exchangeTime(recordTime)));
        if (tempList != null) {
            tempList.clear();
        }
    }

    /**
     * When recording, shows the timer, hides back and delete so the user cannot leave
     * mid-recording, and schedules a tick one second ahead. Otherwise it picks SAVE when at least
     * one second was recorded, or START. onResume and onStop also call it to redraw after a stop.
     */
    private void changeViewState(){
        if (mRecordStart) {
            titelView.setVisibility(View.GONE);
            recordTimeLayout.setVisibility(View.VISIBLE);
            recordStateTextView.setVisibility(View.VISIBLE);
            bottom_state = BOTTOM_STATE.STOP;
            backView.setVisibility(View.GONE);
            delView.setVisibility(View.GONE);
            recordStateTextView.setText(R.string.record_video_state_stop);
            recordStateImageView.setBackgroundResource(R.drawable.record_stop);
            //开始计时
            timeHandler.sendEmptyMessageDelayed(REFRESH_TIME, DELAY_TIME);
        }else{
            if (canShowSavaVideoButton) {
                bottom_state = BOTTOM_STATE.SAVE;
                //显示已录制时长的提示信息
                alreadyRecordView.setVisibility(View.VISIBLE);
                // Uses integer division: 45 s gives 0 minutes and the seconds text with 45; 125 s
                // gives the 2-minute text and drops the remainder; 2400 s gives the special
                // 40-minute text.
                if (recordTime/60< 1) {
                    alreadyRecordView.setText(getResources().getString(R.string.record_video_state_save_time_miao, recordTime%60));
                }else if (recordTime/60 == 40) {
                    alreadyRecordView.setText(getResources().getString(R.string.record_video_already_time_40));
                }else{
                    alreadyRecordView.setText(getResources().getString(R.string.record_video_state_save_time_fen, recordTime/60));
                }
                recordTimeView.setText(getResources().getString(R.string.record_video_time,Util.exchangeTime(recordTime)));
                recordStateTextView.setText(R.string.record_video_state_save);
                recordStateImageView.setBackgroundResource(R.drawable.record_save);
                backView.setVisibility(View.VISIBLE);
                delView.setVisibility(View.VISIBLE);
            }else{
                bottom_state = BOTTOM_STATE.START;
                recordStateTextView.setText(R.string.record_video_state_start);
                backView.setVisibility(View.VISIBLE);
                delView.setVisibility(View.VISIBLE);
                recordStateImageView.setBackgroundResource(R.drawable.record_start);
            }
        }
    }

    /**
     * Opens the back camera only if none is held, fits the preview size to the screen by passing
     * height before width, applies the focus mode, and records at once if the launch asked for it.
     * Any failure releases everything and finishes.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {        
        Log.e(TAG,"surfaceCreated");
        mSurfaceHolder = holder;
        try {
            if (mCamera == null) {	
                mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            }	
            Camera.Parameters parameters = mCamera.getParameters();	
            LogInfo.log(TAG,"screenWidth = " + Util.getScreenWidth());
            Camera.Size size = CamParaUtil.getInstance().getOptimalPreviewSize(parameters.getSupportedPreviewSizes(),Util.getScreenHeight(), Util.getScreenWidth());
            parameters.setPreviewSize(size.width, size.height);
            mCamera.setParameters(parameters);
            mCamera.setPreviewDisplay(holder);	

            initCamera();
            Log.e(TAG,"surfaceCreated mCamera created");
            if (isStartRecord) {
                Util.showToast(R.string.donot_change_screen_in_reconding);
                // Cleared before starting, so a later surfaceCreated, for example after returning
                // from the background, does not start another recording.
                isStartRecord = false;
                startRecord();
            }			
        } catch (Exception e1) {
            Log.e(TAG, "Error setting camera preview: " + e1.getMessage());
            destory();
            finish();
        }
    }

    /**
     * Starts the preview and ignores any failure from it, then runs one autofocus pass. On success
     * it reapplies the focus mode and cancels that one-shot focus.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {        
        Log.e(TAG,"surfaceChanged");
        mSurfaceHolder = holder;
        if (mSurfaceHolder.getSurface() != null && mCamera != null) {
            try {
                mCamera.startPreview();
            } catch (Exception e) {
            }
            // 自动聚焦
            mCamera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    if (success) {
                        initCamera();//实现相机的参数初始化
                        camera.cancelAutoFocus();
                    }
                }
            });
        }
    }

    /**
     * Prefers continuous video focus when the camera lists it, otherwise falls back to plain auto
     * focus.
     */
    private void initCamera() {
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                //相机是否支持自动连续聚焦模式，如果支持则设置自动聚焦模式（主要用于视频捕获）。
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            } else {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            mCamera.setParameters(parameters);
        }
    }

    /**
     * Stops any recording before releasing the camera; with mCamera null afterwards, the next
     * surfaceCreated opens it again.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {       
        Log.e(TAG,"surfaceDestroyed");
        stopRecordVideo();
        destory();
    }
    /**                                                     
     * 将NV21的图像矩阵旋转90°
     * @param data
     * @param imageWidth NV21图像对象宽
     * @param imageHeight NV21图像对象高
     * @return 旋转后的图像数据
     */ 
    private byte[] YUV42RotateDegree90(byte[] data, int imageWidth, int imageHeight) {
        byte[] yuv = new byte[imageWidth * imageHeight * 3 / 2];
        // 旋转Y
        int i = 0;
        int x;
        for (x = 0; x < imageWidth; x++) {
            for (int y = imageHeight - 1; y >= 0; y--) {
                yuv[i] = data[y * imageWidth + x];
                i++;
            }
        }
        // 旋转UV，从末尾倒序写入
        i = imageWidth * imageHeight * 3 / 2 - 1;
        int pos = imageWidth * imageHeight;
        for (x = imageWidth - 1; x > 0; x -= 2) {
            for (int y = 0; y < imageHeight / 2; y++) {
                yuv[i] = data[y * imageWidth + pos + x];
                i--;
                yuv[i] = data[y * imageWidth + pos + (x - 1)];
                i--;
            }
        }
        return yuv;
    }

    /**
     * Redraws the controls from the current flags, for example showing SAVE after onStop ended a
     * recording.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogInfo.log(TAG,"onResume mRecordStart ---> " + mRecordStart);
        changeViewState();
    }

    /**
     * Leaving the foreground ends any recording; the controls then show SAVE if at least one
     * second was captured.
     */
    @Override
    protected void onStop() {
        super.onStop();
        LogInfo.log(TAG,"onStop");
        stopRecordVideo();
        changeViewState();
    }

    /**
     * Clears the preview callback and stops the preview before releasing the camera, then releases
     * the recorder and goes back to START. Both are set to null, so a second call does nothing to
     * them.
     */
    private void destory(){
        surfaceView = null;
        mSurfaceHolder = null;
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
            mRecordStart = false;
            bottom_state = BOTTOM_STATE.START;
            Log.e(TAG,"surfaceDestroyed release mRecorder");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver in onCreate.
        unregisterReceiver(homeKeyEventBroadCastReceiver);
        destory();
        if (tempList != null) {
            tempList.clear();
            tempList =null;
        }
    }

    /**
     * While recording, back is consumed and ignored; otherwise it goes through backClick, so an
     * unsaved video brings up a prompt first.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (mRecordStart) {
                    return true;
                }
                backClick();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onClick(View v) {
        // Back and delete share backClick; the bottom image acts by bottom_state: START only when
        // not already recording, STOP opens the confirm dialog, SAVE runs only once.
        switch(v.getId()){
            case R.id.back_btn:
            case R.id.del_view:
                backClick();
                break;
            case R.id.record_bottom_state_image:
                //判断视频当前的状态
                if (bottom_state == BOTTOM_STATE.START &&!mRecordStart) {
                    startRecord();
                }
                else if (bottom_state == BOTTOM_STATE.STOP) {
                    showStopDialog();
                }
                else if (bottom_state == BOTTOM_STATE.SAVE &&!isSavedVideo) {
                    loading.setVisibility(View.VISIBLE);
                    saveRecord();
                }
                break;
        }
    }
    /**
     * Asks to save only when something was recorded and not yet saved; otherwise it leaves
     * directly.
     */
    private void backClick(){
        if (canShowSavaVideoButton) {
            if (!isSavedVideo) {
                showSaveDialog();
            }else{
                gotoProjectRecordVideoActivity();
            }
        }else{
            gotoProjectRecordVideoActivity();
        }

    }

    /**
     * Opens the list screen only when it is not already running, so leaving does not stack a
     * second copy, then finishes this screen.
     */
    private void gotoProjectRecordVideoActivity(){
        if (!ActivityManager.isExistProjectRecordVideoActivity()) {
            ActivityJumpUtils.jumpToProjectRecordVideoActivityForResult(this, pid, zid, hwid, pname, zname, descirption,0);
        }
        finish();
    }


    /**
     * The dialog is built once and reused. Stop keeps a recording of at least one second and shows
     * SAVE, otherwise it discards and closes. Stop-without-save discards and restarts the preview
     * that stopRecordVideo halted.
     */
    private void showStopDialog(){
        if (mStopRecordVideoDialog == null) {
            mStopRecordVideoDialog = new StopRecordVideoDialog(this, new StopRecordVideoDialog.StopRecordListener() {

                @Override
                public void stopRecord() {
                    stopRecordVideo();
                    if(canShowSavaVideoButton){//如果录制了视频
                        changeViewState();//改变按钮状和文字
                    }else{
                        deleteRecordVideo();
                        finish();
                    }

                }

                @Override
                public void continueRecord() {
                }

                @Override
                public void stopRecordWithoutSava() {
                    stopRecordVideo();
                    deleteRecordVideo();
                    if (mCamera != null) {
                        mCamera.startPreview();
                    }

                }
            });
        }
        mStopRecordVideoDialog.setCanceledOnTouchOutside(false);
        mStopRecordVideoDialog.show();
    }

    /**
     * The dialog is built once and reused; declining resets the screen and restarts the preview,
     * and cancel changes nothing.
     */
    private void showSaveDialog(){
        if (mSaveRecordVideoDialog == null) {
            mSaveRecordVideoDialog = new SaveRecordVideoDialog(this, new SaveRecordVideoDialog.SaveRecordListener() {

                @Override
                public void notSaveRecordVideo() {
                    deleteRecordVideo();
                    if (mCamera != null) {
                        mCamera.startPreview();
                    }
                }

                @Override
                public void cancel() {
                }
            });
        }
        mSaveRecordVideoDialog.setCanceledOnTouchOutside(false);
        mSaveRecordVideoDialog.show();
    }
    /**
     * Action of the bottom button: begin recording, stop it, or save the finished file.
     */
    private enum BOTTOM_STATE{
        START,STOP,SAVE
    }
    /**
     * Created with no Looper, so it runs on the thread that builds the activity, the main thread,
     * and may touch views. Each tick raises recordTime, marks the video savable, updates the label
     * and queues the next tick while recordTime is at most 2400. At exactly 2400 stopRecordVideo
     * removes that just-queued tick, and mRecordStart is cleared first so changeViewState chooses
     * SAVE.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_TIME:
                    recordTime++;
                    canShowSavaVideoButton = true;
                    if (recordTime<= RECORD_TIME_40_MINUTE_TIP) {
                        recordTimeView.setText(getResources().getString(R.string.record_video_time_ing,Util.exchangeTime(recordTime)));
                        timeHandler.sendEmptyMessageDelayed(REFRESH_TIME, DELAY_TIME);
                        if (recordTime == RECORD_TIME_5_MINUTE_TIP) {
                            setRecordTimeTipView(5);
                        }else if (recordTime == RECORD_TIME_10_MINUTE_TIP) {
                            setRecordTimeTipView(10);
                        }else if (recordTime == RECORD_TIME_15_MINUTE_TIP) {
                            setRecordTimeTipView(15);
                        }else if (recordTime == RECORD_TIME_20_MINUTE_TIP) {
                            setRecordTimeTipView(20);
                        }else if (recordTime == RECORD_TIME_25_MINUTE_TIP) {
                            setRecordTimeTipView(25);
                        }else if (recordTime == RECORD_TIME_30_MINUTE_TIP) {
                            setRecordTimeTipView(30);
                        }else if (recordTime == RECORD_TIME_35_MINUTE_TIP) {
                            setRecordTimeTipView(35);
                        }else if (recordTime == RECORD_TIME_40_MINUTE_TIP) {
                            setRecordTimeTipView(40);
                            mRecordStart = false;
                            stopRecordVideo();
                            changeViewState();
                        }
                    }
                    break;
                case DISSMISS_TIP:
                    // Hides a tip three seconds after it appears, such as the one at 300 s by
                    // about 303 s, but leaves the 40-minute tip showing.
                    if (recordTime<RECORD_TIME_40_MINUTE_TIP) {
                        alreadyRecordView.setVisibility(View.GONE);
                    }
                    break;
            }
        };
    };

    private void deleteTempVideo(){
    }

    private void getTempVideoFile(){
    }

    /**
     * Joins the files in tempList in order into ".../record/pname_zname.mp4", creating the file if
     * needed.
     */
    private void mergeRecordVideo(){
        getTempVideoFile();
        if (tempList != null && tempList.size()>0) {
            path = LanvoNixConstant.SDCARD_ROOT_PATH + "record/"+ pname+"_"+zname+".mp4";
            File videoFile = new File(path);
            FileOutputStream fileOutputStream = null;
            if (!videoFile.exists()) {
                try {
                    videoFile.createNewFile();
                } catch (IOException e) {
                    LogInfo.log(TAG,"video file is not exist!");
                    e.printStackTrace();
                }
            }
            try {
                fileOutputStream = new FileOutputStream(videoFile);	
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            for (int i = 0; i < tempList.size(); i++) {
                File file = tempList.get(i);
                Log.d(TAG, "list\u7684\u957f\u5ea6 = " +tempList.size());
                try {
                    FileInputStream fileInputStream = new FileInputStream(file);
                    byte[] myByte = new byte[fileInputStream.available()];
                    int length = myByte.length;
                    // Writes the first file's buffer whole; for each later file it writes from
                    // offset 4, leaving out the first four bytes of its buffer.
                    if (i== 0) {
                        while ((fileInputStream.read(myByte)) != -1) {
                            fileOutputStream.write(myByte, 0, length);
                        }
                    }else{
                        while ((fileInputStream.read(myByte)) != -1){
                            fileOutputStream.write(myByte, 4, length-4);
                        }
                    }
                    fileOutputStream.flush();
                    fileInputStream.close();
                    Log.d(TAG, "\u5408\u6210\u6587\u4ef6\u957f\u5ea6 = " + videoFile.length());
                } catch (Exception e) {
                    Log.d(TAG, "\u5408\u6210\u6587\u4ef6\u51fa\u9519");
                    e.printStackTrace();
                }

            }
            try {
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        //删除temp_list中的视频
        deleteTempVideo();
    }
}
