/*
 * Runs the portrait camera preview that comes before video recording. It opens the camera once its
 * SurfaceView is ready, sizes the preview from the screen, and rotates it by the orientation
 * captured in onCreate. When the device turns to landscape, or the record button is tapped while
 * in landscape, it releases the camera and hands the lesson parameters to the landscape recording
 * activity, flagging whether recording should start at once, and then closes itself. The back key,
 * the header button and the delete icon all return to the project record video activity instead.
 * Every exit path goes through destory, which frees the camera and recorder.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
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

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.jump.ProjectVideoModel;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.record.LanvoNixMediaRecorder;
import com.lanvonix.gphone.training.teacher.utils.CamParaUtil;
import com.lanvonix.gphone.training.teacher.utils.DensityUtils;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.Util;

public class LanvoNixFirstRecordActivity extends LanvonixJumpBaseActivity implements SurfaceHolder.Callback, View.OnClickListener{
	private TextView recordTimeView;
	private TextView alreadyRecordView;
	private TextView recordStateTextView;
	private ImageView recordStateImageView;
	private SurfaceView surfaceView;
	private SurfaceHolder mSurfaceHolder;
	private Camera mCamera;
	private LanvoNixMediaRecorder mRecorder;
	private RelativeLayout recordTimeLayout;
	private LinearLayout backView ;
	private ImageView backIcon ;
	private ImageView delView ;
	private TextView backText;
	private TextView titleView;
	private FrameLayout rightView;
	
	private View titelView;
	private ProgressBar loading;
	
	//页面跳转所需要的参数，zid，pid，hwid，name，zname，description
	private int zid ;
	private int pid ;
	private int hwid ;
	private String pname ;
	private String zname ;
	private String descirption ;
	
	private String TAG = LanvoNixFirstRecordActivity.class.getSimpleName();
	private ImageView showTipView;
	
	/**
	 * Set on the first switch to landscape so that the hand-off to the recording activity happens
	 * only once, even if a configuration change and a button tap both reach changeOrientation.
	 */
	private boolean isChange = false;
	
	/**
	 * Stays -1 until onCreate records the orientation; surfaceCreated compares it with
	 * ORIENTATION_LANDSCAPE to choose between 0 and 90 degrees of rotation.
	 */
	private int originOri = -1 ;

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// An existing camera is reused; Camera.open() runs only after destory has cleared mCamera,
		// for example after the surface was destroyed and created again.
		mSurfaceHolder = holder;
		// The Surface has been created, acquire the camera and tell it where to draw
		try {
			if(mCamera == null){
				mCamera = Camera.open();
			}
			
			Camera.Parameters parameters = mCamera.getParameters();
			LogInfo.log(TAG, "screenWidth = "+Util.getScreenWidth());
			
			// The screen height is passed before the screen width, and the chosen size is applied
			// to the parameters before they are committed below.
			Camera.Size previewSize = CamParaUtil.getInstance().getOptimalPreviewSize(
					parameters.getSupportedPreviewSizes(),Util.getScreenHeight(), Util.getScreenWidth());
			parameters.setPreviewSize(previewSize.width, previewSize.height);
			mCamera.setPreviewDisplay(holder);
			if(originOri == Configuration.ORIENTATION_LANDSCAPE){//横屏
				mCamera.setDisplayOrientation(0);//预览方向
			}else {
				// 竖屏拍摄，预览顺时针旋转90度
				parameters.set("orientation", "portrait");
				parameters.set("rotation", 90);
				mCamera.setDisplayOrientation(90);
			}
			
			// Orientation and preview size are committed first; initCamera then reads the
			// parameters again and commits the focus mode in a second setParameters call.
			mCamera.setParameters(parameters);
			initCamera();
			Log.e(TAG, "surfaceCreated mCamera created");
		} catch (Exception exception) {
			Log.e(TAG,"Error setting camera preview: " + exception.getMessage());
			destory();
			finish();
		}
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.e(TAG, "surfaceChanged");
		mSurfaceHolder = holder ;
		// The callback can arrive without a usable surface; the preview is only started once one
		// exists.
		if (mSurfaceHolder.getSurface() == null) {
			// preview surface does not exist
			return;
		}

		// start preview
		try {
			if(mCamera!= null){
				mCamera.startPreview();
			}
		} catch (Exception e) {
			// ignore: preview could not be started
		}
		if(mCamera != null){
			// Runs one autofocus pass; when it succeeds, initCamera restores the continuous or
			// auto focus mode and the pass is cancelled.
			mCamera.autoFocus(new Camera.AutoFocusCallback() {
				
				@Override
				public void onAutoFocus(boolean success,Camera camera) {
					if (success)
					{
						initCamera();// 重新设置对焦模式
						camera.cancelAutoFocus();
					}
					
				}
			});
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Releasing here clears mCamera, so a later surfaceCreated opens the camera again.
		destory();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogInfo.log(TAG, "onCreate");
		// The title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setContentView(R.layout.record_layout);
		// Captured before initView registers the surface callback, so surfaceCreated always sees
		// the real orientation rather than -1.
		originOri = this.getResources().getConfiguration().orientation ;
		LogInfo.log(TAG, "originOri = "+originOri);
		initView();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogInfo.log(TAG, "onNewIntent");
	}

	@Override
	protected void initLaunchIntentData() {
		// If no jump model is present, the IDs stay 0 and the strings stay null, and they are
		// forwarded as they are on the next jump.
		ProjectVideoModel projectVideoModel = (ProjectVideoModel) getBaseJumpModel();
		if(projectVideoModel != null){
			pid = projectVideoModel.getId();
			zid = projectVideoModel.getZid();
			hwid = projectVideoModel.getHwid();
			pname = projectVideoModel.getName();
			zname = projectVideoModel.getzName();
			descirption = projectVideoModel.getDescription();
		}
	}

	private void initView() {
		titelView = findViewById(R.id.record_title);
		backView = (LinearLayout)findViewById(R.id.back_btn);
		backIcon = (ImageView)findViewById(R.id.back_icon);
		backText = (TextView)findViewById(R.id.back_text);
		backView = (LinearLayout)findViewById(R.id.back_btn);
		titleView = (TextView)findViewById(R.id.top_title);
		rightView = (FrameLayout)findViewById(R.id.right_layout);
		
		backText.setVisibility(View.GONE);
		rightView.setVisibility(View.GONE);
		// The back button becomes an 18dp delete icon, and the header text and the right-hand area
		// are hidden.
		backIcon.setBackgroundResource(R.drawable.del_icon);
		ViewGroup.LayoutParams paramsBack = backIcon.getLayoutParams();
		paramsBack.height = DensityUtils.dip2px(this, 18);
		paramsBack.width = DensityUtils.dip2px(this, 18);
		backIcon.setLayoutParams(paramsBack);
		titleView.setText(R.string.record_video_title);
		backView.setOnClickListener(this);
		
		recordTimeLayout = (RelativeLayout)findViewById(R.id.record_top_record_layout);
		recordTimeView = (TextView)findViewById(R.id.record_top_record_time);
		
		delView = (ImageView)findViewById(R.id.del_view);
		delView.setOnClickListener(this);
		
		surfaceView = (SurfaceView)findViewById(R.id.record_surfaceview);
		
		alreadyRecordView = (TextView)findViewById(R.id.record_bottom_already_time);
		recordStateImageView = (ImageView)findViewById(R.id.record_bottom_state_image);
		recordStateTextView = (TextView)findViewById(R.id.record_bottom_state);
		loading = (ProgressBar)findViewById(R.id.loading);
		showTipView = (ImageView)findViewById(R.id.show_tip);
		
		recordTimeView.setText(getResources().getString(R.string.record_video_time, "00:00"));
		alreadyRecordView.setVisibility(View.GONE);
		recordStateTextView.setText(R.string.record_video_state_start);
		recordStateTextView.setVisibility(View.GONE);
		recordStateImageView.setOnClickListener(this);
		
		surfaceView.setZOrderOnTop(false);
		surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		
		SurfaceHolder holder = surfaceView.getHolder();
		holder.addCallback(this);
		// Push buffers were needed by the camera preview before Android 3.0; later versions set
		// this type automatically and ignore the call.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		
		// In portrait the tip image replaces the state text; the landscape layout shows the text
		// instead.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			recordStateTextView.setVisibility(View.VISIBLE);
			showTipView.setVisibility(View.GONE);
		}else {
			showTipView.setVisibility(View.VISIBLE);
			recordStateTextView.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Prefers continuous-video focus when the camera lists it and falls back to "auto" otherwise.
	 */
	private void initCamera() {
		if(mCamera != null){
			Camera.Parameters parameters = mCamera.getParameters();
			if(parameters.getSupportedFocusModes().contains("continuous-video")){
				parameters.setFocusMode("continuous-video");
			} else {
				parameters.setFocusMode("auto");
			}
			mCamera.setParameters(parameters);
		}
	}
	
	private void backClick() {	
		gotoProjectRecordVideoActivity();
	}
	
	private void gotoProjectRecordVideoActivity(){
		// The project record activity is started, with request code 0, only when it does not
		// already exist; this screen finishes in either case.
		if(!ActivityManager.isExistProjectRecordVideoActivity()){
			ActivityJumpUtils.jumpToProjectRecordVideoActivityForResult(this,pid,zid,hwid,pname,
					zname, descirption, 0);
		}
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		// Only the down event of the back key is handled and consumed; every other key goes to the
		// default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			backClick();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
	private void changeOrientation(boolean isLand,boolean isStartRecord){
		// Portrait requests are ignored. A landscape request releases the camera before launching,
		// so the next activity can open it, and then uses request code 17.
		if(isLand){
			if(!isChange){
				isChange = true;
				destory();
				showTipView.setVisibility(View.GONE);
				ActivityJumpUtils.jumpToLanvoNixRecordActivityForResult(this,pid, zid, hwid, pname, zname, 
						descirption, isStartRecord, 17);
				finish();
			}
		}
	}
	
	/**
	 * Android delivers this only when the activity handles orientation changes itself; otherwise
	 * it is recreated and onCreate captures the new orientation.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		boolean isLand;
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			isLand = true;
		}else {
			isLand = false;
		}
		LogInfo.log(TAG, "onConfigurationChanged isLand = "+isLand);
		changeOrientation(isLand,false);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_btn:
		case R.id.del_view:
			backClick();
			break;
		// In portrait this tap does nothing, because changeOrientation acts only in landscape; in
		// landscape it asks the next activity to start recording.
		case R.id.record_bottom_state_image:
			boolean isLand;
			if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
				isLand = true;
			}else {
				isLand = false;
			}
			LogInfo.log(TAG, "onConfigurationChanged isLand = "+isLand);
			changeOrientation(isLand,true);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * Can be called more than once, since every release is guarded by a null check. The preview
	 * callback is cleared and the preview stopped before release, so no frames are delivered to a
	 * released camera.
	 */
	private void destory(){
		surfaceView = null ;
		mSurfaceHolder = null ;
		if(mCamera!= null ){
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null ;
		}
		
		if(mRecorder!= null ){
			mRecorder.release();
			mRecorder = null ;
		}
	}
	
	@Override
	protected void onDestroy() {
		LogInfo.log(TAG, "onDestroy");
		super.onDestroy();
		// Runs after super.onDestroy; if the surface callback already released the camera, this
		// call changes nothing.
		destory();
	}
	
}
