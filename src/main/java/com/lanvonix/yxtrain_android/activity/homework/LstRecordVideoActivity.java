/*
 * Records a camera video in one or more segments separated by pauses, then merges the segments
 * into one file, saves its details to a local database and returns them to the calling activity.
 * recordStatue moves from PRE to START on the first tap, then between START and STOP on each pause
 * or resume; delete returns it to PRE. timeHandler runs on the main thread and drives the
 * per-second timer, the blinking dot, the save progress bar and the merge results that a worker
 * thread posts back. Broadcast receivers for Home, screen off, incoming calls and shutdown pause
 * an active take. The camera is opened from the surface callbacks, so recording only works after
 * surfaceCreated has run.
 */
package com.lanvonix.yxtrain_android.activity.homework;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.SparseArray;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.rongcheng.frc.androidlib.utils.StringUtils;
import com.tendcloud.tenddata.TCAgent;
import com.lanvonix.common.constants.LSTConstant;
import com.lanvonix.common.db.DbUtils;
import com.lanvonix.common.db.RecordVideoInfo;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.broadcastReceiver.PhoneStateBroadCastReceiver;
import com.lanvonix.yxtrain_android.broadcastReceiver.PowerActionBroadCastReceiver;
import com.lanvonix.yxtrain_android.broadcastReceiver.ShutdownBroadcastReceiver;
import com.lanvonix.yxtrain_android.interf.PhoneStateLisenter;
import com.lanvonix.yxtrain_android.interf.PowerActionListener;
import com.lanvonix.yxtrain_android.interf.ShutdownPhoneInterface;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.CamParaUtil;
import com.lanvonix.yxtrain_android.utils.CustomToastHelper;
import com.lanvonix.yxtrain_android.utils.FileUtils;
import com.lanvonix.yxtrain_android.utils.RecordVideoUtils;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.utils.record.HomeKeyEventBroadCastReceiver;
import com.lanvonix.yxtrain_android.utils.record.LstMediaRecorder;
import com.lanvonix.yxtrain_android.utils.record.RECORD_STATUE;
import com.lanvonix.yxtrain_android.view.dailog.RecordVideoDialog;
import com.lanvonix.yxtrain_android.view.record.RecordVideoStatueCircle;
import com.lanvonix.yxtrain_android.view.record.RoundProgressBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener so that all five tappable views go through onClick, and
 * Thread.UncaughtExceptionHandler, whose handler only shows a save-error toast.
 */
public class LstRecordVideoActivity extends BaseActivity implements View.OnClickListener, Thread.UncaughtExceptionHandler {
    private ImageView mImgRecordSave;
    private ImageView mImgRecordDel;
    private RecordVideoStatueCircle mImgRecordStatue;
    private TextView mTvRecordTime;
    /**
     * Advanced once per REFRESH_TIME tick of DELAY_TIME ms, so it counts recorded seconds across
     * all segments; resetToPre sets it back to 0, and it is sent out as videoLength and stored in
     * the database row.
     */
    private long recordTime = 0; //视频的时长
    /**
     * Message codes for timeHandler; each value selects one case of its switch, so a new code must
     * not reuse an existing value.
     */
    private static final int REFRESH_TIME = 1;
    private static final int DISSMISS_TIP = 2;
    private static final int DISSMISS_PROGRESS = 3;

    private static final int DESTORY_THREAD = 9;
    private static final int DELAY_TIME = 1000;
    /**
     * PRE before any segment exists, START while a segment is recording, STOP while paused;
     * onClick, onBackPressed and the pause listeners all branch on it.
     */
    private RECORD_STATUE recordStatue = RECORD_STATUE.PRE;
    private Dialog SaveDialog, DelVideoDialog;
    private ImageView mImgRecordBack;
    /**
     * Set when the camera is configured and again when recording starts; it picks the recorder's
     * orientation hint (0 for landscape, 90 otherwise) and is stored in the database row and the
     * result intent.
     */
    private int originOri = Configuration.ORIENTATION_LANDSCAPE;
    Dialog mDialog;
    private IntentFilter mIntentFilter;
    private HomeKeyEventBroadCastReceiver homeKeyEventBroadCastReceiver;
    private LinearLayout ll_save_video;
    private RoundProgressBar mRoundProgressBar;
    private TextView mTvSaveRecord;
    private String saveVideoPath;
    private String videoId;
    String fileSize;
    private String videoName, videoPic;
    /**
     * Position of the save progress bar; each DISSMISS_TIP tick adds one, the bar holds at 95
     * until the merge finishes, and it then steps on to 100.
     */
    private int percent = 1;
    private static final int SAVE_VIDEO = 4;
    private static final int APPEND_VIDEO = 5;
    private static final int APPEND_VIDEO_SUCCESS = 6;
    private static final int APPEND_VIDEO_ERROR = 7;
    private ImageView img_dot;
    private static final int DOT_SHOW = 8;
    /**
     * Becomes true only when the bar reaches 100; after that delete and cancel are refused and
     * back exits directly.
     */
    private boolean saveSuccess = false;
    /**
     * True from the first progress tick until a cancel, a merge error or the final finish; while
     * it is set, record, save and back taps are ignored.
     */
    private boolean isSaving = false;
    /**
     * Set by the cancel button and cleared by saveVideo; the merge thread reads it only after
     * appendVideo returns, to decide whether to post its result.
     */
    private boolean isCross;
    /**
     * Counts DOT_SHOW ticks of 500 ms; its parity toggles the recording dot.
     */
    private long dotShowTime = 0;
    private ImageView img_corss;
    private RelativeLayout rl_cross;
    private RecordVideoDialog out_of_time_dialog;
    private SparseArray<String> videoNames = new SparseArray<String>();
    /**
     * Created with no Looper argument, so it is bound to the main thread that builds the activity;
     * view updates, including results posted by the merge thread, all run here.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The limit check runs before the increment: the tick that moves 2399 to 2400
                // shows 2400 and schedules another, and that next tick finds 2400, stops the take
                // and shows the dialog without counting further.
                case REFRESH_TIME:
                    //录制时长达到上限时弹窗提示
                    if (recordTime == 2400) {
                        mTvRecordTime.setText(getString(R.string.record_video_time, Utils.exchangeTime(recordTime)));
                        stopRecordVideo();
                        out_of_time_dialog = new RecordVideoDialog(LstRecordVideoActivity.this, R.style.record_video_dailog, R.drawable.icon_lost, R.string.record_cannot_out_of_40_seconds);
                        out_of_time_dialog.show();
                        out_of_time_dialog.setIKnowClickListener(new RecordVideoDialog.IKnowListenerInterface() {
                            @Override
                            public void iKnowClick() {
                                out_of_time_dialog.dismiss();
                            }
                        });
                        return;
                    }
                    // Free space in decimal megabytes: 180,000,000 free bytes gives 180, which is
                    // below 200, so the low-space dialog appears and the segment is stopped.
                    File file = new File(LSTConstant.RECORD_PATH);
                    spaceFree = file.getFreeSpace() / 1000 / 1000;
                    if (spaceFree < 200) {
                        ShowOomDialog();
                        stopRecordVideo();
                        return;
                    }
                    recordTime++;
                    mTvRecordTime.setText(getString(R.string.record_video_time, Utils.exchangeTime(recordTime)));
                    // The next tick is posted from inside the handler, so the timer keeps running
                    // until stopRecordTimeChange removes pending REFRESH_TIME messages.
                    timeHandler.sendEmptyMessageDelayed(REFRESH_TIME, DELAY_TIME);
                    // Alongside the DOT_SHOW loop, the dot also follows the parity of the second
                    // count.
                    if (recordTime % 2 == 0) {
                        img_dot.setVisibility(View.VISIBLE);
                    } else {
                        img_dot.setVisibility(View.INVISIBLE);
                    }
                    break;
                case DISSMISS_TIP:
                    // Each tick adds one and reposts itself after 10 ms; starting from 1, the bar
                    // reaches 95 after 94 ticks, about one second after the 100 ms start delay.
                    percent++;
                    isSaving = true;
                    mRoundProgressBar.setProgress(percent);
                    // At 95 the loop stops and SAVE_VIDEO starts the merge; APPEND_VIDEO_SUCCESS
                    // restarts the loop, which then steps through 96 to 100.
                    if (percent == 95) {
                        timeHandler.sendEmptyMessage(SAVE_VIDEO);
                        timeHandler.removeMessages(DISSMISS_TIP);
                        return;
                    }
                    // By 100, saveRecordVideo and SaveVideoInfo have filled path, sizes and create
                    // time, so the result intent is built from them; DISSMISS_PROGRESS closes the
                    // panel 2000 ms later.
                    if (percent == 100) {
                        intent = new Intent(LstRecordVideoActivity.this, HomeworkInfoActivity.class);
                        intent.putExtra("videoPath", path);
                        intent.putExtra("videoLength", recordTime);
                        intent.putExtra("videoCreateTime", VideoCreateTime);
                        intent.putExtra("videoSize", VideoSize);
                        intent.putExtra("videoSizeKb", videoSizeKb);
                        intent.putExtra("originOri", originOri);
                        intent.putExtra("filesize", fileSize);
                        intent.putExtra("videoPic", LSTConstant.RECORD_PATH + File.separator + videoPic);
                        saveSuccess = true;
                        mTvSaveRecord.setText(R.string.save_video_success);
                        rl_cross.setVisibility(View.INVISIBLE);
                        timeHandler.sendEmptyMessageDelayed(DISSMISS_PROGRESS, 2000);
                    } else {
                        timeHandler.sendEmptyMessageDelayed(DISSMISS_TIP, 10);
                    }
                    break;
                case DISSMISS_PROGRESS:
                    // Hides the progress panel; the activity returns RESULT_OK with the intent and
                    // finishes only when the save succeeded.
                    ll_save_video.setVisibility(View.GONE);
                    if (saveSuccess) {
                        timeHandler.removeMessages(DISSMISS_TIP);
                        setResult(RESULT_OK, intent);
                        finish();
                        isSaving = false;
                    }
                    break;
                case SAVE_VIDEO:
                    saveVideo();
                    break;
                case DOT_SHOW:
                    // A 500 ms blink loop separate from the timer; stopRecordTimeChange removes it
                    // together with REFRESH_TIME.
                    dotShowTime++;
                    if (dotShowTime % 2 == 0) {
                        img_dot.setVisibility(View.VISIBLE);
                    } else {
                        img_dot.setVisibility(View.INVISIBLE);
                    }
                    timeHandler.sendEmptyMessageDelayed(DOT_SHOW, 500);
                    break;
                case APPEND_VIDEO_SUCCESS:
                    if (msg.obj != appendVideoThread) break; // a cancelled save's merge
                    // saveRecordVideo runs here on the main thread before the bar resumes, so the
                    // final file, the thumbnail and the database row exist before percent reaches
                    // 100.
                    saveRecordVideo();
                    timeHandler.sendEmptyMessage(DISSMISS_TIP);
                    // Queued right after DISSMISS_TIP, so releaseThread runs after the first
                    // resumed progress step and drops the finished thread from appendVideoThread.
                    timeHandler.sendEmptyMessage(DESTORY_THREAD);
                    break;
                case APPEND_VIDEO_ERROR:
                    if (msg.obj != appendVideoThread) break; // a cancelled save's merge
                    timeHandler.removeMessages(DISSMISS_TIP);
                    // As a cancel does: the next save or retry runs the bar from 1 and merges at 95.
                    percent = 0;
                    // Clearing isSaving re-enables the record, save and back taps while the error
                    // dialog is up.
                    isSaving = false;
                    ll_save_video.setVisibility(View.GONE);
                    timeHandler.sendEmptyMessage(DESTORY_THREAD);
                    showSaveVideoErrorDialog();
                    break;
                case DESTORY_THREAD:
                    releaseThread();
                    break;
            }
        }
    };

    /**
     * interrupt only sets the thread's interrupt flag and does not stop a running appendVideo.
     * Whether its result is delivered depends on isCross, and the handler drops the result of a
     * thread that is no longer appendVideoThread.
     */
    private void releaseThread() {
        if (appendVideoThread != null) {
            try {
                appendVideoThread.interrupt();
                appendVideoThread.isInterrupted();
                appendVideoThread = null;
            } catch (Exception e) {
            }
        }

    }

    /**
     * Shown after a failed merge; the right button only dismisses, which leaves the segments in
     * place so save can be tapped again.
     */
    private void showSaveVideoErrorDialog() {
        final RecordVideoDialog recordVideoDialog = new RecordVideoDialog(this, R.style.record_video_dailog, R.drawable.icon_lost, R.string.video_save_error, R.string.try_agin, R.string.cancel);
        recordVideoDialog.show();
        recordVideoDialog.setClickListener(new RecordVideoDialog.ClickListenerInterface() {
            @Override
            public void clickLeft() {
                recordVideoDialog.dismiss();
                // Retry shows the progress panel again; the new merge starts when the bar reaches 95.
                ll_save_video.setVisibility(View.VISIBLE);
                timeHandler.sendEmptyMessageDelayed(DISSMISS_TIP, 100);
            }

            @Override
            public void clickRight() {
                recordVideoDialog.dismiss();
            }
        });
    }

    /**
     * Last measured free space of the record directory in decimal megabytes; REFRESH_TIME and
     * continueRecordVideo write it and compare it with 200.
     */
    private long spaceFree;


    @Override
    protected Store getStore() {
        return null;
    }

    @Override
    protected void initView() {
        initWindow();
        setContentView(R.layout.activity_new_record_video);
        initTitle();
        initSurfaceView();
        initRecordStatue();
        initSaveLoadingView();

    }

    @Override
    protected void setStatusBar() {
    }

    private void initWindow() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏状态栏
        // 使屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);   //让表面透明

    }

    private void initTitle() {
        mTvRecordTime = (TextView) findViewById(R.id.tv_record_time);
        mImgRecordBack = (ImageView) findViewById(R.id.img_record_back);
        mTvRecordTime.setText(getResources().getString(R.string.record_video_time, Utils.exchangeTime(recordTime)));
        img_dot = (ImageView) findViewById(R.id.img_dot);
    }

    private void initSurfaceView() {
        mSurfaceView = (SurfaceView) findViewById(R.id.surface_view);
        // With false the surface stays behind the window, so the record controls laid out over it
        // remain visible.
        mSurfaceView.setZOrderOnTop(false);
        mSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        mSurfaceHolder = mSurfaceView.getHolder();
        // PUSH_BUFFERS is set automatically on newer Android and is needed for a camera preview on
        // older versions.
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mSurfaceHolder.setKeepScreenOn(true);  //使屏幕常亮
        mSurfaceHolder.addCallback(surfaceCallback);
    }

    private void initRecordStatue() {
        mImgRecordSave = (ImageView) findViewById(R.id.img_record_save);
        mImgRecordDel = (ImageView) findViewById(R.id.img_record_del);
        mImgRecordStatue = (RecordVideoStatueCircle) findViewById(R.id.img_record_statue);

    }

    private void initSaveLoadingView() {
        ll_save_video = (LinearLayout) findViewById(R.id.ll_save_video);
        mRoundProgressBar = (RoundProgressBar) findViewById(R.id.round_progress_bar);
        // A maximum of 100 lets percent be shown directly as a percentage.
        mRoundProgressBar.setMax(100);
        mTvSaveRecord = (TextView) findViewById(R.id.tv_save_record);
        img_corss = (ImageView) findViewById(R.id.img_corss);
        rl_cross = (RelativeLayout) findViewById(R.id.rl_cross);
    }

    @Override
    protected void initData() {
        // The file names come from the "title" and "Id" extras: title "Math" with Id "7" gives
        // "Math_7.mp4" and "Math_7.jpg". videoId also names the merge file and keys the database
        // row.
        videoId = getIntent().getStringExtra("Id");
        videoPic = getIntent().getStringExtra("title") + "_" + videoId + ".jpg";
        videoName = getIntent().getStringExtra("title") + "_" + videoId + ".mp4";
    }

    @Override
    protected void initListener() {
        // All four receivers are registered here and unregistered in onDestroy through
        // unRegisterReceiver.
        registerMyReceiver();
        mImgRecordBack.setOnClickListener(this);
        mImgRecordDel.setOnClickListener(this);
        mImgRecordSave.setOnClickListener(this);
        mImgRecordStatue.setOnClickListener(this);
        img_corss.setOnClickListener(this);
    }

    private void registerMyReceiver() {
        registerShutdownBroadcastReceiver();
        registerPhoneStatueBroadCastReceiver();
        registerHomeKeyEventCasteReceiver();
        registerPowerActionBroadcastReceiver();
    }

    /**
     * 注册熄屏广播
     */

    private void registerPowerActionBroadcastReceiver() {
        // Each register method keeps its receiver in a field so unRegisterReceiver can reach it;
        // the listener is attached after registration.
        powerActionBroadCastReceiver = new PowerActionBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(powerActionBroadCastReceiver, intentFilter);
        powerActionBroadCastReceiver.setPowerActionListener(powerActionListener);

    }

    /**
     * 注册关机广播
     */
    private void registerShutdownBroadcastReceiver() {
        shutdownBroadcastReceiver = new ShutdownBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SHUTDOWN);
        filter.addCategory(Intent.CATEGORY_HOME);
        registerReceiver(shutdownBroadcastReceiver, filter);
        shutdownBroadcastReceiver.setShutdownListener(shutdownPhoneInterface);
    }

    /**
     * 注册手机状态广播
     */
    private void registerPhoneStatueBroadCastReceiver() {
        IntentFilter filter = new IntentFilter();
        // Both call broadcasts go to phoneStatueListener; only its inCall path pauses a recording.
        filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        phoneStateBroadCastReceiver = new PhoneStateBroadCastReceiver();
        registerReceiver(phoneStateBroadCastReceiver, filter);
        phoneStateBroadCastReceiver.setPhoneStatueLisenter(phoneStatueListener);
    }

    /**
     * 注册Home系统广播
     */
    private void registerHomeKeyEventCasteReceiver() {
        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // The receiver is handed onHomeKeyPressedListener, whose onHomePressed pauses an active
        // take.
        homeKeyEventBroadCastReceiver = new HomeKeyEventBroadCastReceiver(onHomeKeyPressedListener);
        registerReceiver(homeKeyEventBroadCastReceiver, mIntentFilter);
    }

    @Override
    public void onClick(View view) {
        if (view == mImgRecordBack) {
            finish();
        } else if (view == mImgRecordDel) {
            TCAgent.onEvent(this, "视频录制", "放弃已录制的视频");
            // The delete dialog opens only when no save is running and none has finished; it is
            // created once and reused.
            if (isSaving == false && saveSuccess == false && isSaving == false) {
                if (DelVideoDialog == null) {
                    DelVideoDialog = CreateDelVideoDialog(this);
                }
                DelVideoDialog.show();
            }
        } else if (view == mImgRecordSave) { //保存录制的视频执行合成视频的操作并进入下一步
            if (isSaving) return;
            if (saveSuccess) {
                ToastMaster.showToast(this, R.string.have_save);
            } else {
                // With zero recorded seconds there is nothing to save; otherwise the panel opens
                // and the merge starts once the bar reaches 95.
                if (recordTime < 1) {
                    ToastMaster.showToast(this, R.string.video_length_must_more_than_0s);
                } else {
                    ll_save_video.setVisibility(View.VISIBLE);
                    timeHandler.sendEmptyMessageDelayed(DISSMISS_TIP, 100);
                }
            }
        } else if (view == mImgRecordStatue) {
            if (isSaving) {
                return;
            }
            if (recordStatue == RECORD_STATUE.PRE) {
                try {
                    // The camera preview is stopped here; during recording the recorder draws to
                    // the surface passed to setPreviewDisplay in configureMediaRecorder.
                    camera.stopPreview();
                    CustomToastHelper.ShowCustomToast(this, (ViewGroup) findViewById(R.id.toast_layout_root), R.string.donot_change_screen_in_recording);
                    // Pins the screen to its current orientation for the whole take and records it
                    // in originOri for the orientation hint; resetToPre releases the pin.
                    switch (getResources().getConfiguration().orientation) {
                        case Configuration.ORIENTATION_PORTRAIT:
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            originOri = Configuration.ORIENTATION_PORTRAIT;
                            break;
                        case Configuration.ORIENTATION_LANDSCAPE:
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            originOri = Configuration.ORIENTATION_LANDSCAPE;
                            break;
                    }
                    startRecordVideo();
                } catch (Exception e) {
                    // Any camera failure here opens the non-cancelable camera dialog, whose button
                    // releases everything and finishes.
                    if (mDialog == null) {
                        mDialog = CreateDialog();
                    }
                    mDialog.setCancelable(false);
                    mDialog.show();
                }
            } else if (recordStatue == RECORD_STATUE.START) { //录制的状态 点击后执行暂停操作
                LogInfo.log(TAG, "stopRecordVideo" + recordStatue);
                // Pausing ends the current segment file; continueRecordVideo later starts a new
                // one that is appended to videoPathNames.
                stopRecordVideo();
            } else if (recordStatue == RECORD_STATUE.STOP) {//暂停的状态 点击后执行继续录制操作
                LogInfo.log(TAG, "continueRecordVideo::" + recordStatue);
                continueRecordVideo();
            }
        } else if (view == img_corss) {
            if (saveSuccess) {
                ToastMaster.showToast(this, "已保存成功！");
            } else {
                // Cancel resets the bar to 0 and stops the loop; isCross makes a running merge
                // drop its result, and releaseThread clears appendVideoThread so the handler
                // ignores that thread's messages. The segments are kept.
                percent = 0;
                mRoundProgressBar.setProgress(percent);
                timeHandler.removeMessages(DISSMISS_TIP);
                ll_save_video.setVisibility(View.GONE);
                isSaving = false;
                isCross = true;
                releaseThread();
            }
        }

    }

    private void ShowOomDialog() {
        // Shown when free space falls below 200 MB; its button only dismisses.
        final RecordVideoDialog oomDialog = new RecordVideoDialog(LstRecordVideoActivity.this, R.style.record_video_dailog, R.drawable.icon_lost, R.string.oom, R.string.i_know);
        oomDialog.show();
        oomDialog.setIKnowClickListener(new RecordVideoDialog.IKnowListenerInterface() {
            @Override
            public void iKnowClick() {
                oomDialog.dismiss();
            }
        });
    }

    /**
     * 开始录制
     * 1、设置录制参数
     * 2、更换状态
     * 3、开始计时
     */
    private void startRecordVideo() {
        // Recording starts only if prepare succeeds. If configureMediaRecorder failed, it has
        // already released and nulled mRecorder, so prepare throws, prepareConfigureMediaRecorder
        // returns false, and the state stays as it was.
        configureMediaRecorder();
        if (prepareConfigureMediaRecorder()) {
            mRecorder.start();
            startRecordTimeChange();
        }
    }

    /**
     * 录制过程中时循环
     */
    private void startRecordTimeChange() {
        // Hides delete, save and back so that during a take the only action is pause; the timer
        // and dot loops start after their first delays.
        mImgRecordStatue.setCircleStatue(RECORD_STATUE.START);
        mImgRecordDel.setVisibility(View.INVISIBLE);
        mImgRecordSave.setVisibility(View.INVISIBLE);
        mImgRecordBack.setVisibility(View.INVISIBLE);
        recordStatue = RECORD_STATUE.START;
        timeHandler.sendEmptyMessageDelayed(REFRESH_TIME, DELAY_TIME);
        timeHandler.sendEmptyMessageDelayed(DOT_SHOW, 500);
    }

    /**
     * 准备视屏录制参数
     */
    private boolean prepareConfigureMediaRecorder() {
        boolean isOk = true;
        try {
            mRecorder.prepare();  //失败则抛出异常
        } catch (Exception e) {
            isOk = false;
            releaseRecorder();
            ToastMaster.showToast(this, R.string.mediaRecorder_prepare_error);
        }
        return isOk;
    }

    private void configureMediaRecorder() {
        // Created lazily because releaseRecorder nulls it at the end of every segment, so each
        // segment gets a new recorder.
        if (mRecorder == null) {
            mRecorder = new LstMediaRecorder();
        }
        try {
            // The camera is unlocked so the recorder can use it; stopRecordVideo locks it again
            // once the recorder has been released.
            camera.unlock();
            mRecorder.setCamera(camera); //设置输出数据的来源
            // Hint 0 for landscape and 90 otherwise, matching the display orientation set in
            // initCameraOnSurfaceChanged.
            if (originOri == Configuration.ORIENTATION_LANDSCAPE) {
                mRecorder.setOrientationHint(0);
            } else {
                mRecorder.setOrientationHint(90);
            }

            mRecorder.setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION); //设置录制音频源
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);//设置录制视频源
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);//设置录制完成后的ouput格式
            // Fixed 640x480 output at 1 * 1024 * 1024 = 1,048,576 bits per second.
            mRecorder.setVideoSize(640, 480); //设置输出视屏尺寸
            mRecorder.setVideoEncodingBitRate(1 * 1024 * 1024);//设置视频编码比特率
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);//设置音频编码
            mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);// 设置视频编码格式
            mRecorder.setPreviewDisplay(mSurfaceView.getHolder().getSurface()); //设置显示录制过程的surface

            // Each segment gets its own file named with getModifyTime's yyyyMMdd_HHmmss stamp and
            // is appended to videoPathNames in recording order, which is the order handed to the
            // merge.
            path = LSTConstant.RECORD_PATH + "VID_" + getModifyTime() + ".mp4";
            mRecorder.setOutputFile(path);
            videoPathNames.add(path);

            mRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mediaRecorder, int what, int extra) {
                    LogInfo.log(TAG, "onError what = " + what + ", extra =" + extra);
                    releaseRecorder();
                }
            });

        } catch (Exception e) {
            // A configuration failure releases the recorder, so the prepare step that follows
            // fails and no recording starts.
            releaseRecorder();
        }

    }

    /**
     * 停止录制
     */
    private void stopRecordVideo() {
        // Pause, Home, screen off and an incoming call call this only while recording; shutdown
        // calls it at any time. releaseRecorder does nothing when mRecorder is null, and a failing
        // lock is ignored. The state always ends as STOP.
        releaseRecorder();
        if (camera != null) {
            try {
                camera.lock();  //锁定相机不让其他进程使用
            } catch (Exception e) {
            }
        }
        stopRecordTimeChange();
        // saveVideoPath takes the first segment's path once and is cleared again by resetToPre.
        if (StringUtils.isEmpty(saveVideoPath)) {
            saveVideoPath = path;
        } else {
            timeHandler.sendEmptyMessage(APPEND_VIDEO);
        }
    }

    /**
     * 停止录制过程中的循环
     */
    private void stopRecordTimeChange() {
        // Sets STOP and removes pending timer and dot messages, so recordTime freezes and the next
        // segment continues counting from it.
        recordStatue = RECORD_STATUE.STOP;
        mImgRecordStatue.setCircleStatue(RECORD_STATUE.STOP);
        mImgRecordDel.setVisibility(View.VISIBLE);
        mImgRecordSave.setVisibility(View.VISIBLE);
        img_dot.setVisibility(View.INVISIBLE);
        timeHandler.removeMessages(REFRESH_TIME);
        timeHandler.removeMessages(DOT_SHOW);
    }

    /**
     * 继续录制
     */
    private void continueRecordVideo() {
        // Runs the same limit and free-space checks as the timer tick before opening a new
        // segment; at the limit it calls stopRecordVideo (the state is already STOP) and shows the
        // dialog, while low space only shows its dialog.
        File file = new File(LSTConstant.RECORD_PATH);
        spaceFree = file.getFreeSpace() / 1000 / 1000;
        if (recordTime == 2400) {
            mTvRecordTime.setText(getString(R.string.record_video_time, Utils.exchangeTime(recordTime)));
            stopRecordVideo();
            out_of_time_dialog = new RecordVideoDialog(LstRecordVideoActivity.this, R.style.record_video_dailog, R.drawable.icon_lost, R.string.record_cannot_out_of_40_seconds);
            out_of_time_dialog.show();
            out_of_time_dialog.setIKnowClickListener(new RecordVideoDialog.IKnowListenerInterface() {
                @Override
                public void iKnowClick() {
                    out_of_time_dialog.dismiss();
                }
            });
        } else if (spaceFree < 200) {
            ShowOomDialog();
        } else {
            startRecordVideo();
        }
    }

    //写出视频的名字
    String appendVideoName;

    //合成视频
    private boolean appendVideo() {
        // The merge target inside RECORD_PATH is built from videoId, so videoId "7" gives
        // "append7.mp4".
        appendVideoName = LSTConstant.RECORD_PATH + File.separator + "append" + videoId + ".mp4";
        long time = System.currentTimeMillis();
        try {
            // With several segments, any earlier merged file is deleted, then
            // VideoUtils.appendVideotest gets the target name and the segment list in recording
            // order.
            if (videoPathNames != null && videoPathNames.size() > 1) {
                File appendVideo = new File(appendVideoName);
                if (appendVideo.exists()) {
                    appendVideo.delete();
                }
                VideoUtils.appendVideotest(this, appendVideoName, videoPathNames);
            } else if (videoPathNames != null && videoPathNames.size() == 1) {
                // A single segment needs no merge and is moved to the target name by renameTo.
                File file = new File(videoPathNames.get(0));
                File appendFile = new File(appendVideoName);
                if (!appendFile.exists()) {
                    appendFile.createNewFile();
                }
                if (file.exists() && appendFile.exists()) {
                    file.renameTo(appendFile);
                    file.delete();
                }
            }
            // The elapsed time is logged. An empty segment list takes neither branch and still
            // returns true.
            LogInfo.log(TAG, "time:::" + (System.currentTimeMillis() - time));

            return true;
        } catch (Exception e) {
            // saveVideo runs this on its merge thread, so the dialog is shown on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final RecordVideoDialog recordVideoDialog = new RecordVideoDialog(LstRecordVideoActivity.this, R.style.record_video_dailog, R.drawable.icon_lost, R.string.video_save_error, R.string.try_agin, R.string.cancel);
                    recordVideoDialog.show();
                    recordVideoDialog.setClickListener(new RecordVideoDialog.ClickListenerInterface() {
                        @Override
                        public void clickLeft() {
                            File appendVideo = new File(appendVideoName);
                            if (appendVideo.exists()) {
                                appendVideo.delete();
                            }
                            appendVideo();
                        }

                        @Override
                        public void clickRight() {
                            recordVideoDialog.dismiss();
                        }
                    });
                }
            });
            // A failure returns false, so saveVideo's thread posts APPEND_VIDEO_ERROR unless the
            // save was cancelled.
            LogInfo.log(TAG, "appendVideo::" + e.getMessage());
        }
        return false;
    }

    //合成视频的线程
    private Thread appendVideoThread;

    //保存视频
    private void saveVideo() {
        // Clearing isCross lets the new merge deliver its result. appendVideoList is then the same
        // list object as videoPathNames, not a copy.
        isCross = false;
        //合成视频
        appendVideoList = videoPathNames;
        // The merge runs off the main thread, and its outcome comes back through timeHandler so
        // all view work stays on the main thread. isCross is read only after appendVideo returns,
        // so a cancel during the merge drops the result but does not stop the merge. Each result
        // carries its thread, so one from a merge that a cancel released is dropped even when a
        // later save has cleared isCross again.
        appendVideoThread = new Thread() {
            @Override
            public void run() {
                boolean appendVideoSuccess = appendVideo();
                if (isCross)
                    return;
                if (appendVideoSuccess) {
                    // Passing the thread as obj lets the handler compare it with appendVideoThread
                    // and drop results from a released merge.
                    timeHandler.obtainMessage(APPEND_VIDEO_SUCCESS, this).sendToTarget();
                } else {
                    timeHandler.obtainMessage(APPEND_VIDEO_ERROR, this).sendToTarget();
                }
            }
        };
        appendVideoThread.start();
    }

    //保存并重命名录制的视频
    private void saveRecordVideo() {
        // Moves the merged file to its final name, then derives the thumbnail, sizes, database row
        // and analytics event; exceptions are only logged, so the bar still resumes and reaches
        // 100.
        try {
            File reName = new File(appendVideoName);
            File f = new File(LSTConstant.RECORD_PATH + File.separator + videoName);
            reName.renameTo(f);
            // path switches to the final file only if the rename produced it; otherwise it keeps
            // the last segment's path.
            if (f.exists()) {
                reName.delete();
                path = LSTConstant.RECORD_PATH + File.separator + videoName;
                RecordVideoUtils.getBitmapsFromVideo(path, LSTConstant.RECORD_PATH + videoPic);
            }
            // Decimal kilobytes: 2,500,000 bytes becomes "2500".
            videoSizeKb = f.length() + "";
            videoSizeKb = (Long.parseLong(videoSizeKb) / 1000) + "";
            SaveVideoInfo(FileUtils.convertFileSize(f.length()));
            // This MB string goes into the "filesize" extra and the analytics map, while the
            // database row gets the FileUtils.convertFileSize string.
            fileSize = convertFileSize(f.length());

            Map<String, Object> TCAgentmap = new HashMap<>();
            String rectime = Utils.exchangeRecordTime(recordTime);
            TCAgentmap.put("时长", rectime);
            TCAgentmap.put("大小", fileSize);
            LogInfo.log("ttt", fileSize + "时长" + rectime);
            TCAgent.onEvent(this, "视频录制", "成功保存已录制的视频", TCAgentmap);
        } catch (Exception e) {
            LogInfo.log(TAG, "saveRecordVideo::" + e.getMessage());
        }
    }

    /**
     * Decimal units, with one decimal place up to 100 MB and none above: 2,500,000 bytes gives
     * "2.5 MB", 150,000,000 gives "150 MB". String.format uses the default locale, so the decimal
     * separator can vary.
     */
    public static String convertFileSize(long size) {
        long kb = 1000;
        long mb = kb * 1000;
        long gb = mb * 1000;
        float megabytes = (float) size / mb;
        String pattern = megabytes > 100 ? "%.0f MB" : "%.1f MB";
        return String.format(pattern, (float) size / mb);
    }


    /**
     * SaveVideoInfo fills VideoSize and VideoCreateTime, and the result intent reads them when the
     * bar reaches 100.
     */
    private String VideoSize = null;
    private String VideoCreateTime = null;
    private String videoSizeKb = null;
    /**
     * Segment paths in recording order; delVideo clears it and onDestroy sets it to null.
     */
    private ArrayList<String> videoPathNames = new ArrayList<>();

    //删除录制的视频
    private void delVideo() {
        // Deletes each listed segment file, clears the list and resets the UI to PRE. The final
        // renamed file is not in the list and stays; listed files that no longer exist, such as a
        // single segment already renamed, are skipped.
        String pathFile = LSTConstant.RECORD_PATH;
        if (!StringUtils.isEmpty(pathFile)) {
            for (int i = 0; i < videoPathNames.size(); i++) {
                File dir = new File(pathFile);
                if (dir.exists()) {
                    File file = new File(videoPathNames.get(i));
                    if (file.exists()) {
                        try {
                            file.delete();
                        } catch (Exception e) {
                            LogInfo.log("CreateFileBug", ("CreateFileBug :" + e.getMessage()));
                        }
                    }
                }
            }
            videoPathNames.clear();
            resetToPre();
        }
    }

    /**
     * The date-only form goes into the database create time; getModifyTime's second-level stamp
     * names the segment files.
     */
    private String getModifyTimeReturn() {
        long time = System.currentTimeMillis();
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");// 小写的mm表示的是分钟
        Date date1 = new Date(time);

        return sdf1.format(date1);
    }

    private String getModifyTime() {
        long time = System.currentTimeMillis();
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd_HHmmss");// 小写的mm表示的是分钟
        Date date1 = new Date(time);

        return sdf1.format(date1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ToastMaster.showToast(this, "录音权限开启成功！");
                    finish();
                }
                break;
            default:
                break;

        }
    }

    private SurfaceHolder mSurfaceHolder;
    private SurfaceView mSurfaceView;

    private void initCameraOnSurfaceChanged(SurfaceHolder surfaceHolder) {
        // Opens a camera only when none is held; after surfaceDestroyed has released it, the next
        // surfaceCreated opens it again.
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (Exception e) {
                if (mDialog == null) {
                    mDialog = CreateDialog();
                }
                mDialog.setCancelable(false);
                mDialog.show();
                LogInfo.log(TAG, e.getMessage());
            }
        }
        try {
            Camera.Parameters paramsters = camera.getParameters();
            // The preview size is chosen from the supported picture sizes, with screen height and
            // width passed in that order.
            Camera.Size previewSize = CamParaUtil.getInstance().getOptimalPreviewSize(paramsters.getSupportedPictureSizes(), Utils.getScreenHeight(), Utils.getScreenWidth());
            paramsters.setPreviewSize(previewSize.width, previewSize.height);
            // Read here so that originOri matches the screen at camera setup; portrait also sets
            // the "rotation" parameter to 90.
            originOri = getResources().getConfiguration().orientation;
            if (originOri == Configuration.ORIENTATION_LANDSCAPE) {
                camera.setDisplayOrientation(0);
            } else {
                paramsters.set("orientation", "portrait");
                paramsters.set("rotation", 90);
                camera.setDisplayOrientation(90);
            }
            if (camera != null) {
                // Uses continuous-video focus when the camera supports it, otherwise sets flash
                // mode to auto. Parameters are applied after the preview display is bound;
                // failures are only logged, and the outer catch absorbs the rest, including a null
                // camera after a failed open.
                if (paramsters.getSupportedFocusModes().contains("continuous-video")) {
                    //连续对焦模式，获取图像更加清晰
                    paramsters.setFocusMode("continuous-video");
                } else {
                    paramsters.setFlashMode("auto");
                }
                camera.setPreviewDisplay(surfaceHolder);
                try {
                    camera.setParameters(paramsters);
                } catch (Exception e) {
                    LogInfo.log(TAG, e.getMessage());

                }
            }

        } catch (Exception e) {

        }

    }

    /**
     * 判断是否可以录音
     *
     * @return true 可以录音，false 无法录音
     */

    private boolean isAudioOpen() {
        // Probes the microphone on API 22 and below, where permission can't be checked at runtime:
        // it starts a 22050 Hz mono 16-bit recording and reports false if the state is still
        // stopped or anything throws.
        boolean isOpen = true;
        try {
            int bufferSize = AudioRecord.getMinBufferSize(22050, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
            AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 22050,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            audioRecord.startRecording();
            int recordingState = audioRecord.getRecordingState();
            if (recordingState == AudioRecord.RECORDSTATE_STOPPED) { // 开始录音后仍为停止状态，说明无法录音
                isOpen = false;
            }
            audioRecord.release();
        } catch (Exception e) {
            isOpen = false;
        }
        return isOpen;
    }

    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            Log.e(TAG, "surfaceCreated");
            if (mSurfaceView == null) {
                initSurfaceView();
            }
            mSurfaceHolder = surfaceHolder;
            boolean isAudioOpen = true;
            //判断是否获得权限，版本23及以上
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                // On API 23 and above isAudioOpen stays true once RECORD_AUDIO is granted; the
                // probe runs only on older versions.
                if (ContextCompat.checkSelfPermission(LstRecordVideoActivity.this,
                        Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
                    //申请权限
                    ActivityCompat.requestPermissions(LstRecordVideoActivity.this, new
                            String[]{Manifest.permission.RECORD_AUDIO}, 2);
                    // Returning here leaves the camera unopened; onRequestPermissionsResult then
                    // finishes the activity if the permission is granted.
                    return;
                }
            } else {
                isAudioOpen = isAudioOpen();
            }

            // The dialog's button finishes the activity; the camera is still set up by the call
            // below in the meantime.
            if (isAudioOpen == false) {
                final RecordVideoDialog isAudioOpenDialog = new RecordVideoDialog(LstRecordVideoActivity.this, R.style.record_video_dailog, R.drawable.icon_lost, R.string.need_audio_permisson, R.string.sure);
                isAudioOpenDialog.show();
                isAudioOpenDialog.setIKnowClickListener(new RecordVideoDialog.IKnowListenerInterface() {
                    @Override
                    public void iKnowClick() {
                        isAudioOpenDialog.dismiss();
                        finish();
                    }
                });
            }

            initCameraOnSurfaceChanged(surfaceHolder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            Log.e(TAG, "surfaceChanged");
            mSurfaceHolder = surfaceHolder;
            // The preview starts only when both a surface and a camera exist.
            if (mSurfaceHolder.getSurface() == null || camera == null) {
                return;
            }
            try {
                camera.startPreview();
                // Once autofocus succeeds, initCamera applies the focus choice again and the
                // autofocus run is cancelled.
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        if (success) {
                            initCamera();//实现相机的参数初始化
                            camera.setOneShotPreviewCallback(null);
                            camera.cancelAutoFocus();
                        }
                    }
                });
            } catch (Exception e) {
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            Log.e(TAG, "surfaceDestroyed");
            // Losing the surface releases the recorder and the camera and drops the surface
            // references; surfaceCreated rebuilds the view if mSurfaceView is null.
            releaseRecord();

        }
    };

    /**
     * Applies the same focus-or-flash choice as initCameraOnSurfaceChanged, logging a failed
     * setParameters.
     */
    private void initCamera() {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedFocusModes().contains("continuous-video")) {
                //连续对焦模式，获取图像更加清晰
                parameters.setFocusMode("continuous-video");
            } else {
                parameters.setFlashMode("auto");
            }
            try {
                camera.setParameters(parameters);
            } catch (Exception e) {
                LogInfo.log(TAG, e.getMessage());

            }
        }
    }

    private LstMediaRecorder mRecorder;

    /**
     * Clears the error listener and preview surface, then resets and releases; nulling the field
     * makes later calls do nothing and forces a new recorder for the next segment.
     */
    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.setOnErrorListener(null);
            mRecorder.setPreviewDisplay(null);
            mRecorder.reset();
            mRecorder.release();
            mRecorder = null;
        }

    }

    private Camera camera;

    /**
     * Left only dismisses; right deletes every segment and returns the screen to PRE.
     */
    private Dialog CreateDelVideoDialog(Context context) {
        final RecordVideoDialog delVideoDialog = new RecordVideoDialog(this, R.style.record_video_dailog, R.drawable.icon_giveup_video, "确定放弃已录制的视频？", "取消", "放弃");
        delVideoDialog.setClickListener(new RecordVideoDialog.ClickListenerInterface() {
            @Override
            public void clickLeft() {
                if (delVideoDialog != null) {
                    delVideoDialog.dismiss();
                }
            }

            @Override
            public void clickRight() {
                if (delVideoDialog != null) {
                    delVideoDialog.dismiss();
                    delVideo();
                }
            }
        });
        return delVideoDialog;
    }

    /**
     * Confirms leaving with an unsaved video: left dismisses and clears isSaving, right deletes
     * the segments and finishes.
     */
    private Dialog CreateSaveVideoDialog(Context context) {
        final RecordVideoDialog saveVideoDialog = new RecordVideoDialog(this, R.style.record_video_dailog, R.drawable.icon_giveup_video, "视频尚未保存，是否退出？", "取消", "确定");
        saveVideoDialog.setClickListener(new RecordVideoDialog.ClickListenerInterface() {
            @Override
            public void clickLeft() {
                if (SaveDialog != null) {
                    SaveDialog.dismiss();
                }
                isSaving = false;
            }

            @Override
            public void clickRight() {
                if (SaveDialog != null) {
                    SaveDialog.dismiss();
                }
                delVideo();
                SaveDialog.dismiss();
                finish();
            }
        });
        return saveVideoDialog;
    }

    @Override
    public void onBackPressed() {
        // Back is ignored during a save; START has no case, so back does nothing while recording,
        // when the back icon is also hidden.
        if (isSaving) return;
        switch (recordStatue) {
            case PRE:
                finish();
                break;
            case STOP:
                if (saveSuccess) {
                    exit();
                } else {
                    if (SaveDialog == null) {
                        SaveDialog = CreateSaveVideoDialog(this);
                    }
                    SaveDialog.show();
                }
                break;
        }
    }


    private HomeKeyEventBroadCastReceiver.OnHomeKeyPressedListener onHomeKeyPressedListener = new HomeKeyEventBroadCastReceiver.OnHomeKeyPressedListener() {
        @Override
        public void onHomePressed() {
            // Home pauses only an active take; a paused or unstarted screen is left as it is.
            if (recordStatue == RECORD_STATUE.START) {
                stopRecordVideo();
            }
            LogInfo.log(TAG, "home back");
        }

        @Override
        public void onHomeLongPressed() {

        }
    };
    private Intent intent;

    private void exit() {
        // Releases recorder, camera and surface references before finishing.
        releaseRecord();
        finish();
    }

    private void releaseRecord() {
        releaseRecorder();
        releaseCamera();
        releaseSurface();
    }

    private void releaseSurface() {
        // Only drops the references; the surface's lifetime belongs to the SurfaceView.
        if (mSurfaceHolder != null) {
            mSurfaceHolder = null;
        }
        if (mSurfaceView != null) {
            mSurfaceView = null;
        }
    }

    PowerActionBroadCastReceiver powerActionBroadCastReceiver;
    private PowerActionListener powerActionListener = new PowerActionListener() {
        @Override
        public void PowerActionChanged(Boolean isChanged) {
            // Screen off pauses only an active take.
            if (isChanged && recordStatue == RECORD_STATUE.START) {
                stopRecordVideo();
            }
            LogInfo.log(TAG, "isChanged" + isChanged);
        }
    };

    private void releaseCamera() {
        // The preview callback is cleared and the preview stopped before release; nulling lets
        // initCameraOnSurfaceChanged open a new camera. Exceptions are swallowed, leaving camera
        // set.
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            } catch (Exception e) {

            }

        }


    }


    /**
     * Used after delete: zeroes the time, shows the idle circle, hides delete and save, restarts
     * the preview, shows back, clears saveVideoPath and lets the sensor choose orientation again.
     */
    public void resetToPre() {
        recordStatue = RECORD_STATUE.PRE;
        recordTime = 0;
        mTvRecordTime.setText(getResources().getString(R.string.record_video_time, Utils.exchangeTime(recordTime)));
        mImgRecordStatue.setCircleStatue(RECORD_STATUE.STOP);
        mImgRecordDel.setVisibility(View.INVISIBLE);
        mImgRecordSave.setVisibility(View.INVISIBLE);
        if (camera != null) {
            try {
                camera.startPreview(); //开始预览
            } catch (Exception e) {

            }
        }
        mImgRecordBack.setVisibility(View.VISIBLE);
        saveVideoPath = null;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Maps display rotation to preview orientation: 0 gives 90, 90 gives 0, 180 gives 270 and
        // 270 gives 180, so turning to ROTATION_90 landscape sets 0.
        int rotation = 0;
        try {
            rotation = getWindowManager().getDefaultDisplay().getRotation();
        } catch (Exception e) {
            LogInfo.log(TAG, "onConfigurationChanged :: getWindowManager().getDefaultDisplay().getRotation()  someThings is null" + e.getMessage());
        }
        switch (rotation) {
            case Surface.ROTATION_0:
                camera.setDisplayOrientation(90);
                break;
            case Surface.ROTATION_90:
                camera.setDisplayOrientation(0);
                break;
            case Surface.ROTATION_180:
                camera.setDisplayOrientation(270);
                break;
            case Surface.ROTATION_270:
                camera.setDisplayOrientation(180);
                break;
        }

    }

    /**
     * Reassigned for each segment and then to the final file in saveRecordVideo; sent out as
     * "videoPath".
     */
    private String path; //视频暂存在手机中的路径

    private ShutdownBroadcastReceiver shutdownBroadcastReceiver;
    private PhoneStateBroadCastReceiver phoneStateBroadCastReceiver;

    PhoneStateLisenter phoneStatueListener = new PhoneStateLisenter() {
        @Override
        public void outCall(boolean isOutCalling) { //拨打电话
            LogInfo.log(TAG, "isOutCalling:" + isOutCalling);
        }

        // An incoming call pauses an active take.
        @Override
        public void inCall(boolean isInCalling) { //接听电话
            LogInfo.log(TAG, "isInCalling:" + isInCalling);
            if (recordStatue == RECORD_STATUE.START) {
                stopRecordVideo();
            }
        }
    };

    ShutdownPhoneInterface shutdownPhoneInterface = new ShutdownPhoneInterface() {
        @Override
        public void shutdown(boolean isShutdown) {
            // Shutdown calls stopRecordVideo whatever the state, then releases recorder, camera
            // and surface references.
            if (isShutdown) {
                LogInfo.log(TAG, "shutdown is true");
                stopRecordVideo();
                releaseRecord();
            }
        }
    };
    /**
     * Points at the videoPathNames list from saveVideo onward; onDestroy clears it and sets it to
     * null.
     */
    private ArrayList<String> appendVideoList = null;


    /**
     * Saves or updates the row whose videoId matches, through the "videoId=?" clause; it also
     * fills VideoSize and VideoCreateTime for the result intent.
     */
    private void SaveVideoInfo(String videoSize) {
        RecordVideoInfo recordVideoInfo = new RecordVideoInfo();
        recordVideoInfo.setVideoId(videoId);
        recordVideoInfo.setVideoTime(recordTime);
        VideoSize = videoSize;
        VideoCreateTime = getModifyTimeReturn();
        recordVideoInfo.setVideoCreateTime(VideoCreateTime);
        recordVideoInfo.setVideoSize(VideoSize);
        recordVideoInfo.setVideoName(videoName);
        recordVideoInfo.setVideoSizeKb(videoSizeKb);
        recordVideoInfo.setIsVideoUpload("1");
        recordVideoInfo.setOriginOri(originOri);
        DbUtils.getInstense().SaveOrUpData(recordVideoInfo, "videoId=?", videoId);
    }

    /**
     * The camera-error dialog; its only button releases everything and finishes.
     */
    private Dialog CreateDialog() {
        AlertDialog.Builder oomDialog = new AlertDialog.Builder(this);
        oomDialog.setMessage("无法获取摄像头数据，请检查是否已经打开摄像头权限。");
        oomDialog.setTitle("提示");
        oomDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                releaseRecord();
                finish();
            }
        });
        return oomDialog.create();
    }

    @Override
    protected void onDestroy() {
        // Teardown order: pause an active take, release the hardware, unregister receivers, delete
        // leftover segment files and drop the merge thread.
        super.onDestroy();
        if (recordStatue == RECORD_STATUE.START) {
            stopRecordVideo();
        }
        releaseRecord();
        unRegisterReceiver();
        // Only segment files are deleted here; a saved final file under videoName stays.
        delVideo();
        releaseThread();
        if (videoPathNames != null) {
            videoPathNames.clear();
            videoPathNames = null;
        }
        if (appendVideoList != null) {
            appendVideoList.clear();
            appendVideoList = null;
        }
    }

    private void unRegisterReceiver() {
        // Unregisters each receiver that was created in initListener.
        if (phoneStateBroadCastReceiver != null)
            unregisterReceiver(phoneStateBroadCastReceiver);
        if (shutdownBroadcastReceiver != null)
            unregisterReceiver(shutdownBroadcastReceiver);
        if (homeKeyEventBroadCastReceiver != null)
            unregisterReceiver(homeKeyEventBroadCastReceiver);
        if (powerActionBroadCastReceiver != null)
            unregisterReceiver(powerActionBroadCastReceiver);
    }

    /**
     * 调用录像机设置聚焦区域
     *
     * @param touchRect
     */

    private void submitFocusAreaRect(final Rect touchRect) {
        // Returns early when the camera reports no focus areas.
        Camera.Parameters cameraParameters = camera.getParameters();
        if (cameraParameters == null || cameraParameters.getMaxNumFocusAreas() == 0) {
            return;
        }
        // Maps view pixels to the camera's -1000 to 1000 area space, x * 2000 / width - 1000: on a
        // 1000-pixel-wide view, left 250 becomes -500 and right 750 becomes 500.
        Rect focusArea = new Rect();
        focusArea.set(touchRect.left * 2000 / mSurfaceView.getWidth() - 1000, touchRect.top * 2000 / mSurfaceView.getHeight() - 1000, touchRect.right * 2000
                / mSurfaceView.getWidth() - 1000, touchRect.bottom * 2000 / mSurfaceView.getHeight() - 1000);
        List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
        focusAreas.add(new Camera.Area(focusArea, 1000));
        // 设置自动聚焦模式
        cameraParameters.setFocusMode(Camera.Parameters.FLASH_MODE_AUTO);
        // A single area with weight 1000 is applied, then one autofocus run is started.
        cameraParameters.setFocusAreas(focusAreas);
        try {
            camera.setParameters(cameraParameters);
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    if (success) {
                        camera.setOneShotPreviewCallback(null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen ends the current segment, if one is being recorded. stopRecordVideo
        // already releases the recorder, so the second call finds it null.
        if (recordStatue == RECORD_STATUE.START) {
            // Pausing saves the current segment before the activity leaves the foreground.
            stopRecordVideo();
        }
        releaseRecorder();

    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Shows the save-error toast and does nothing else with the throwable.
        ToastMaster.showToast(this, R.string.save_video_error);
    }
}
