/*
 * Shows a full-screen live camera preview before video recording starts, and hands off to
 * RecordVideoActivity when the record button is tapped. initWindows records the screen orientation
 * in originOri before the layout is set. initListener then registers surfaceCallback on the holder
 * that initSurface prepared. When the surface exists, surfaceCreated opens the shared camera and
 * sizes and rotates its preview; surfaceChanged starts the preview and a single autofocus. Every
 * exit path (back, delete, record, surface destroyed, setup failure) goes through destory, which
 * releases the camera.
 */
package com.lanvonix.yxtrain_android.activity.homework;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.hardware.Camera;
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
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.CamParaUtil;
import com.lanvonix.yxtrain_android.utils.Utils;

import java.util.List;

public class BeforeRecordVideoActivity extends  BaseActivity implements View.OnClickListener {
    private ImageView mImgBack;
    private TextView mTvTitleName;
    private SurfaceView mSfvRecordView;
    private TextView mTvHaveRecordTime;//已录制
    private ImageView mImgRecordStatue;//录制状态
    private TextView mTvRecordStatue;//录制状态
    private RelativeLayout mRlRecordingTitle;
    private TextView mTvRecordedTime;//已经录制的时间
    private ImageView mImgDel;
    private RelativeLayout mRlRecordBottom;//底部
    /**
     * Holder received from the surface callbacks; destory clears it, while surfaceHolder below
     * keeps the holder used to register the callback.
     */
    private SurfaceHolder mSurfaceHolder;
    private ProgressBar mLoadingView;
    private ImageView mShowTip;
    private SurfaceHolder surfaceHolder;
    /**
     * Stays -1 until initWindows runs; surfaceCreated treats any value other than landscape,
     * including -1, as portrait.
     */
    private int originOri = -1;

    @Override
    protected Store getStore() {
        return null;
    }

    @Override
    protected void initView() {
        initWindows();
        setContentView(R.layout.record_video_layout);
        initTitle();
        initRecordingTitle();
        initRecordBottom();
        initSurface();
        mShowTip = (ImageView) findViewById(R.id.show_tip);
        mLoadingView = (ProgressBar)findViewById(R.id.loading);
    }


    /**
     * requestWindowFeature must be called before setContentView, which is why initView calls this
     * first.
     */
    private void initWindows() {
        //覆盖最上层状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏状态栏
        getWindow().setFormat(PixelFormat.TRANSLUCENT);//支持透明
        // Read only once, so later rotations do not change how the preview is oriented.
        originOri = getResources().getConfiguration().orientation;
    }
    private void initSurface() {
        mSfvRecordView = (SurfaceView) findViewById(R.id.sfv_record_View);
        // Keeps the surface behind the window so the title, bottom bar and tip views in the layout
        // draw over the preview.
        mSfvRecordView.setZOrderOnTop(false);
        mSfvRecordView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        surfaceHolder = mSfvRecordView.getHolder();
        // Push-buffer type is what camera preview needs on older platform versions; newer versions
        // set it automatically.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    private void initRecordBottom() {
        mRlRecordBottom = (RelativeLayout) findViewById(R.id.rl_record_bottom);
        mTvHaveRecordTime = (TextView) findViewById(R.id.tv_record_bottom_already_time);
        mImgRecordStatue = (ImageView) findViewById(R.id.img_record_bottom_state);
        mTvRecordStatue = (TextView) findViewById(R.id.tv_record_bottom_state);

        //设置默认显示状态
        mTvHaveRecordTime.setText(getResources().getString(R.string.recorded_video_time, "00:00"));
        mTvRecordStatue.setText(R.string.record_video_state_start);
        mTvRecordStatue.setVisibility(View.GONE);
    }

    private void initRecordingTitle() {
        mRlRecordingTitle = (RelativeLayout) findViewById(R.id.rl_recording_title);
        mTvRecordedTime = (TextView) findViewById(R.id.tv_recorded_time);
        mImgDel = (ImageView) findViewById(R.id.img_del);

        // Forces the delete icon to an 18dp square, converted to pixels for the current screen,
        // whatever size the layout declares.
        ViewGroup.LayoutParams paramsDel = mImgDel.getLayoutParams();
        paramsDel.height = Utils.dip2px(BeforeRecordVideoActivity.this, 18);
        paramsDel.width = Utils.dip2px(BeforeRecordVideoActivity.this, 18);
        mImgDel.setLayoutParams(paramsDel);
    }

    private void initTitle() {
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
        // surfaceHolder is assigned in initSurface, so this needs initView to have run first or it
        // throws.
        surfaceHolder.addCallback(surfaceCallback);
        mImgDel.setOnClickListener(this);
        mImgRecordStatue.setOnClickListener(this);
    }

    /**
     * Non-null only while the camera is held. It is opened in surfaceCreated and released and
     * nulled only in destory.
     */
    private Camera camera;
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            LogInfo.log(TAG, TAG + ":::" + "surfaceCreated");
            mSurfaceHolder = holder;
            try {
                // Open the Camera in preview mode
                if(camera == null) {
                    camera = Camera.open();
                }
                Camera.Parameters params = camera.getParameters();
                LogInfo.log(TAG, "screenWidth = " + Utils.getScreenWidth());
                // Picks one of the sizes the camera supports, passing the screen height first and
                // the width second.
                Camera.Size optimalPreviewSize = CamParaUtil.getInstance().getOptimalPreviewSize(params.getSupportedPreviewSizes(), Utils.getScreenHeight(), Utils.getScreenWidth());
                params.setPreviewSize(optimalPreviewSize.width, optimalPreviewSize.height);
                camera.setPreviewDisplay(holder);
                // Landscape shows the sensor image unrotated. Portrait rotates the on-screen
                // preview by 90 and sets the rotation parameter so captured frames carry the same
                // turn.
                if(originOri == Configuration.ORIENTATION_LANDSCAPE){
                    camera.setDisplayOrientation(0);
                } else {//竖屏
                    params.set("orientation", "portrait");
                    params.set("rotation", 90);
                    camera.setDisplayOrientation(90);
                }
                // Must come before initCamera, since initCamera reads the parameters back.
                // Applying this stale copy afterwards would undo its focus mode.
                camera.setParameters(params);
                initCamera();
                LogInfo.log(TAG, "surfaceCreated mCamera created");
            } catch (Exception e) {
                LogInfo.log(TAG, "Error setting camera preview: " + e.getMessage());
                destory();
                finish();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            LogInfo.log(TAG, TAG + ":::" + "surfaceChanged");
            mSurfaceHolder = holder;
            // The camera can already be released here if surfaceCreated failed, so the preview is
            // not started.
            if (mSurfaceHolder.getSurface() == null || camera == null) {
                return;
            }
            try {
                camera.startPreview();
            } catch (Exception e) {
                LogInfo.log(TAG, "Error starting camera preview: " + e.getMessage());
                // On failure the screen stays open with no preview and no autofocus attempt.
                return;
            }
            // One autofocus pass. On success the focus mode is reapplied and the pass is
            // cancelled, so a continuous mode can take over.
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    if (success) {
                        initCamera();
                        camera.cancelAutoFocus();
                    }
                }
            });
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.e(TAG, TAG + ":::" + "surfaceDestroyed");
            // Releasing here frees the camera whenever the surface goes away, including when the
            // screen is left.
            destory();
        }
    };

    /**
     * 真正初始化camera参数
     */
    private void initCamera() {
        if (camera != null) {
            Camera.Parameters params = camera.getParameters();
            List<String> focusModes = params.getSupportedFocusModes();
            if (focusModes.contains("continuous-video")) {
                params.setFocusMode("continuous-video");
            } else {
                params.setFocusMode("auto");
            }
            camera.setParameters(params);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mImgBack) {
            destory();
            finish();
        } else if(v == mImgDel) {
            destory();
            finish();
        } else if(v == mImgRecordStatue) {
            destory();
            Intent intent = new Intent(BeforeRecordVideoActivity.this, RecordVideoActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Clears the preview callback before stopping, then releases and nulls the camera. A second
     * call finds camera null and only clears the view references again.
     */
    private void destory() {
        mSfvRecordView = null;
        mSurfaceHolder = null;
        if (this.camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e(TAG, "onIntent");
    }

    /**
     * Only delegates, so originOri and the preview orientation stay as first set.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
