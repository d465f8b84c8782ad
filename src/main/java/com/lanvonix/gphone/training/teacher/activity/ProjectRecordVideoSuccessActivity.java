/*
 * Shows the screen reached after a lesson video is recorded, letting the user preview, upload,
 * re-record or open the homework details. On each resume it loads the cached video record for the
 * current token plus project id, then shows or hides buttons and texts depending on two fields:
 * isSaveSuccess, which comes from the launch model and means "saved, not fully uploaded", and
 * precent, the upload progress. The upload screen returns with request code 19 and can change both
 * fields. Re-recording first deletes the cache entry and the video file, then checks free storage
 * before opening the recorder. The back key and the back button both leave through forResult.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.ProjectVideoBean;
import com.lanvonix.gphone.training.teacher.bean.VideoRecordCacheBean;
import com.lanvonix.gphone.training.teacher.jump.ProjectVideoModel;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.NetWorkTypeUtils;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.AgainRecordVideoDialog;
import com.lanvonix.gphone.training.teacher.view.SdcardAviableDialog;
import com.lanvonix.gphone.training.teacher.view.UploadNotWifiDialog;

import java.io.File;

/**
 * 录像完成界面
 */
public class ProjectRecordVideoSuccessActivity extends LanvonixJumpBaseActivity implements View.OnClickListener {
	/**
	 * Used only as the log tag in onActivityResult.
	 */
	private String TAG = ProjectRecordVideoSuccessActivity.class.getSimpleName();
	//返回
	private LinearLayout backView;
	//标题
	private TextView titleView;
	//右侧布局
	private FrameLayout rightView;
	//录制时间
	private TextView recordDateView;
	//录制时长
	private TextView recordTimeView;
	//录制文件大小
	private TextView recordSizeView;
	//预览视频
	private TextView previewViewView;
	//作业详情
	private TextView homeworkInfoBtn;
	//重新录制
	private TextView recordVideoBtn;
	//上传视频
	private TextView uploadVideoBtn;
	//重新录像并上传
	private TextView record_again_and_upload;
	//上传暂停提示
	private TextView uploadVideoPauseTip;
	//录课项目名称
	private TextView projectTitleView;
	//录课规范提示
	private TextView recordVideoTip;
	//手机空间不足弹出框
	private SdcardAviableDialog sdcardAviableDialog;
	//使用流量上传提示框
	private UploadNotWifiDialog uploadNotWifiDialog;
	//是否已经保存了视频
	private boolean isSaveSuccess = false;
	//录课视频类
	private ProjectVideoBean projectVideoBean;
	//上传进度
	private int precent = 0;
	//再次录制dialog
	private AgainRecordVideoDialog againRecordVideoDialog;

	/**
	 * Launch data copied in initLaunchIntentData and passed unchanged to every jump; only hwid can
	 * later be replaced by an upload result.
	 */
	private int pid;
	private String pname;
	private String zuoyeName;
	private String discription;
	private int zid;
	private int hwid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_done_layout);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The cache key is the token string joined with pid, e.g. token "abc" and pid 12 give
		// "abc12". It must load before initData, which reads projectVideoBean and precent.
		getRecordVideo(LoginModel.getToken() + pid);
		initData();
	}

	@Override
	protected void initLaunchIntentData() {
		// The cast expects a ProjectVideoModel; when the model is null every field keeps its
		// default (false, 0 or null).
		ProjectVideoModel mProjectVideoModel = (ProjectVideoModel) getBaseJumpModel();
		if (mProjectVideoModel != null) {
			isSaveSuccess = mProjectVideoModel.isSaveSuccess();
			pid = mProjectVideoModel.getId();
			pname = mProjectVideoModel.getName();
			zuoyeName = mProjectVideoModel.getzName();
			discription = mProjectVideoModel.getDescription();
			zid = mProjectVideoModel.getZid();
			hwid = mProjectVideoModel.getHwid();
		}
	}

	/**
	 * Registers this activity as the click listener on six content views and the back layout;
	 * onClick tells them apart by reference.
	 */
	private void initView() {
		backView = (LinearLayout) findViewById(R.id.back_btn);
		titleView = (TextView) findViewById(R.id.top_title);
		rightView = (FrameLayout) findViewById(R.id.right_layout);
		rightView.setVisibility(View.GONE);
		titleView.setText(R.string.project_video);
		backView.setOnClickListener(this);
		projectTitleView = (TextView) findViewById(R.id.project_lanvonix);
		recordDateView = (TextView) findViewById(R.id.record_date);
		recordTimeView = (TextView) findViewById(R.id.record_time);
		recordSizeView = (TextView) findViewById(R.id.record_size);
		previewViewView = (TextView) findViewById(R.id.preview_btn);
		homeworkInfoBtn = (TextView) findViewById(R.id.homework_info);
		recordVideoBtn = (TextView) findViewById(R.id.record_video_again);
		uploadVideoBtn = (TextView) findViewById(R.id.record_upload_video);
		uploadVideoPauseTip = (TextView) findViewById(R.id.homework_upload_pause_tip);
		recordVideoTip = (TextView) findViewById(R.id.project_record_tip);
		record_again_and_upload = (TextView) findViewById(R.id.record_again_and_upload);

		previewViewView.setOnClickListener(this);
		homeworkInfoBtn.setOnClickListener(this);
		recordVideoBtn.setOnClickListener(this);
		uploadVideoBtn.setOnClickListener(this);
		recordVideoTip.setOnClickListener(this);
		record_again_and_upload.setOnClickListener(this);

	}

	/**
	 * When there is no cache entry or its data is empty, projectVideoBean and precent keep
	 * whatever values they already had.
	 */
	private void getRecordVideo(String id) {
		VideoRecordCacheBean videoRecordCacheBean = VideoRecordCacheBean.findDataById(id);
		if (videoRecordCacheBean != null) {
			String result = videoRecordCacheBean.getCacheData();
			if (!StringUtils.isEmpty(result)) {
				projectVideoBean = JSON.parseObject(result, ProjectVideoBean.class);
				precent = projectVideoBean.getPrecent();
			}
		}
	}

	//删除已经录制的视频
	private void deleteRecordVideo(){
		// The bean only carries the keys used for deletion: keyId has the same format as the
		// lookup key, and cacheId joins zid and zuoyeName, e.g. 5 and "A" give "5A".
		VideoRecordCacheBean videoRecordCacheBean = new VideoRecordCacheBean();
		videoRecordCacheBean.setKeyId(LoginModel.getToken() + pid);
		videoRecordCacheBean.setCacheId(zid+zuoyeName);
		VideoRecordCacheBean.deleteData(videoRecordCacheBean);
		// The file is removed only if a bean with a non-empty path was loaded earlier.
		if (projectVideoBean != null && !StringUtils.isEmpty(projectVideoBean.getPath())) {
			File f = new File(projectVideoBean.getPath());
			Util.deleteFile(f);
		}
	}

	private void initData() {

		// true means saved but not fully uploaded; false means the upload finished, either from
		// launch data or after a 100% result.
		if (isSaveSuccess) {
			recordVideoBtn.setVisibility(View.VISIBLE);
			record_again_and_upload.setVisibility(View.GONE);
			if (projectVideoBean != null) {
				precent = projectVideoBean.getPrecent();
			}
			// 0 means no upload has started; any other value is a paused upload, shown as a
			// percentage, e.g. 40 gives "40%".
			if (precent == 0) {
				//没有上传
				homeworkInfoBtn.setVisibility(View.GONE);
				uploadVideoPauseTip.setVisibility(View.GONE);
				projectTitleView.setText(R.string.project_video_save_title);
				uploadVideoBtn.setText(R.string.upload_video_upload);
			} else {
				//暂停了上传
				homeworkInfoBtn.setVisibility(View.VISIBLE);
				uploadVideoPauseTip.setVisibility(View.VISIBLE);
				uploadVideoPauseTip.setText(getResources().getString(R.string.upload_video_upload_pause, precent + "%"));
				projectTitleView.setText(R.string.project_video_save_title);
				uploadVideoBtn.setText(R.string.upload_video_upload_continue);
			}

		} else {
			//已完成上传视频
			uploadVideoBtn.setVisibility(View.GONE);
			// The uploaded layout hides the single upload and re-record buttons and shows only the
			// combined re-record-and-upload action.
			recordVideoBtn.setVisibility(View.GONE);
			uploadVideoPauseTip.setVisibility(View.GONE);
			projectTitleView.setText(R.string.project_video_upload_success_title);
			projectTitleView.setText(R.string.project_video_upload_success_title);
			homeworkInfoBtn.setVisibility(View.VISIBLE);
			uploadVideoBtn.setText(R.string.upload_video_again_upload);
			record_again_and_upload.setVisibility(View.VISIBLE);
		}

		// Without a cached bean, the date, duration and size texts keep their layout defaults.
		if (projectVideoBean != null) {
			recordDateView.setText(getResources().getString(R.string.record_date, projectVideoBean.getDate()));
			recordTimeView.setText(getResources().getString(R.string.record_time, projectVideoBean.getTime()));
			recordSizeView.setText(getResources().getString(R.string.record_size, projectVideoBean.getSize()));
		}

	}

	private void showNotWifiDialog() {
		// Created once and reused on later calls.
		if (uploadNotWifiDialog == null) {
			uploadNotWifiDialog = new UploadNotWifiDialog(this);
		}
		uploadNotWifiDialog.setCanceledOnTouchOutside(false);
		uploadNotWifiDialog.show();
	}

	private void showAgainRecordDialog() {
		if (againRecordVideoDialog == null) {
			// The listener is attached only when the dialog is first built; cancel just lets the
			// dialog close.
			againRecordVideoDialog = new AgainRecordVideoDialog(this, new AgainRecordVideoDialog.AgainRecordListener() {
				@Override
				public void againRecord() {
					deleteRecordVideo();
					// Deletion has already happened whatever the space check finds. getSdFree is
					// compared with 200 and shown with an "M" suffix, e.g. 150 shows a "150M"
					// dialog and stays on this screen.
					long availSize = Util.getSdFree();
					if (availSize < 200) {
						showDialog(availSize + "M");
					} else {
						// Request code 17; finish keeps this screen from staying under the
						// recorder.
						ActivityJumpUtils.jumpToLanvoNixFirstRecordActivityForResult(ProjectRecordVideoSuccessActivity.this, pid, zid, hwid, pname, zuoyeName, discription, 17);
						finish();
					}
				}

				@Override
				public void cancel() {

				}
			});
		}
		againRecordVideoDialog.setCanceledOnTouchOutside(false);
		againRecordVideoDialog.show();
	}

	/**
	 * The dialog is created again with the given size unless it is already showing.
	 */
	private void showDialog(String size) {
		if (sdcardAviableDialog == null || !sdcardAviableDialog.isShowing()) {
			sdcardAviableDialog = new SdcardAviableDialog(this, size);
		}
		sdcardAviableDialog.setCanceledOnTouchOutside(false);
		sdcardAviableDialog.show();
	}


	private void forResult(){
		//有录课视频时返回项目选择列表
		if (projectVideoBean != null && precent >= 0 && precent <= 100) {
			ActivityManager.destoryZuoYeActivity();
			ActivityManager.destorySelectProjectActivity();
			ActivityJumpUtils.jumpToSelectProjectActivityForResult(this, 34);
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Only the back key's down event is consumed; any other key goes to the default handling.
		if (KeyEvent.ACTION_DOWN == event.getAction() && KeyEvent.KEYCODE_BACK == keyCode) {
			forResult();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	public void onClick(View v) {
		if (v == backView) {
			forResult();
		} else if (v == recordVideoBtn) {
			// When the video is saved, a confirmation dialog comes first because re-recording
			// deletes it; otherwise the recorder opens directly and nothing is deleted.
			if (isSaveSuccess) {
				//退出重新录制
				showAgainRecordDialog();
			} else {
				//重新录制
				ActivityJumpUtils.jumpToLanvoNixFirstRecordActivityForResult(this, pid, zid, hwid, pname, zuoyeName, discription, 17);
				finish();
			}
		} else if (v == previewViewView) {
			//预览播放视频
			if (projectVideoBean != null && !StringUtils.isEmpty(projectVideoBean.getPath())) {
				// Preview needs a non-empty stored path; otherwise a failure toast is shown.
				ActivityJumpUtils.jumpToPreviewVideoActivityForResult(this, pid, zid, pname, zuoyeName, projectVideoBean.getPath(), LanvoNixPreviewActivity.LAUNCHER_PREVIEW_VIDEO_ACTIVITY);
			} else {
				Util.showToast(R.string.preview_video_fail);
			}
		} else if (v == homeworkInfoBtn) {
			//作业详情
			ActivityJumpUtils.jumpToClassInfoActivityForResult(this, pid, zid, hwid, pname, zuoyeName, precent, 19);
		} else if (v == uploadVideoBtn) {
			if (isSaveSuccess) {
				//上传视频
				if (NetWorkTypeUtils.isNetAvailable()) {
					Util.showToast(R.string.net_null);
				} else {
					// A never-started upload (progress 0 and pause tip hidden) goes to the details
					// screen. A paused upload resumes on the upload screen with request code 19,
					// or shows the mobile-data dialog first when not on Wi-Fi.
					if (precent == 0 && uploadVideoPauseTip.getVisibility() == View.GONE) {
						//未上传
						ActivityJumpUtils.jumpToClassInfoActivityForResult(this, pid, zid, hwid, pname, zuoyeName, precent, 19);
					} else {
						//暂停了上传
						if (!NetWorkTypeUtils.isWifi()) {
							//使用流量提示
							showNotWifiDialog();
						} else {
							//wifi状态直接上传
							ActivityJumpUtils.jumpToProjectRecordVideoUploadActivityForResult(this, pid, zid, hwid, zuoyeName, precent, 19);
						}
					}
				}
			}
		} else if (v == record_again_and_upload) {
			//重新录制
			deleteRecordVideo();
			// Same steps as the dialog's againRecord callback, but with no confirmation before the
			// video is deleted.
			long availSize = Util.getSdFree();
			// 根据剩余空间进行提示
			if (availSize < 200) {
				showDialog(availSize + "M");
			} else {
				ActivityJumpUtils.jumpToLanvoNixFirstRecordActivityForResult(this, pid, zid, hwid, pname, zuoyeName, discription, 17);
				finish();
			}

		} else if (v == recordVideoTip) {
			//录课规范
			ActivityJumpUtils.jumpToUploadTipActivity(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogInfo.log(TAG, "resultCode = " + resultCode + " ," + "requestCode = " + requestCode);
		// Only RESULT_OK is handled; cancelled or failed results leave the screen state unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case LanvoNixPreviewActivity.LAUNCHER_PREVIEW_VIDEO_ACTIVITY:
					//预览视频后的回调
					ActivityJumpUtils.jumpToProjectRecordVideoActivityForResult(this, pid, zid, hwid, pname, zuoyeName, discription, 16);
					finish();
					break;
				case 19:
					//上传后的回调
					if (data != null) {
						// A missing extra gives progress 0, while hwid keeps its current value.
						precent = data.getIntExtra("precent", 0);
						hwid = data.getIntExtra("hwid", hwid);
						// 100 switches to the uploaded layout by clearing isSaveSuccess. Any other
						// value updates the views in place, e.g. 60 shows "60%" with the continue
						// text. onResume runs after this callback and calls initData again,
						// reloading precent from the cached bean when one exists.
						if (precent == 100) {
							//上传完成
							isSaveSuccess = false;
							initData();
						} else {
							//上传进度提示，并开放上传按钮
							uploadVideoBtn.setVisibility(View.VISIBLE);
							uploadVideoBtn.setText(R.string.upload_video_upload_continue);
							homeworkInfoBtn.setVisibility(View.VISIBLE);
							uploadVideoPauseTip.setVisibility(View.VISIBLE);
							uploadVideoPauseTip.setText(getResources().getString(R.string.upload_video_upload_pause, precent + "%"));
						}
					}
					break;
			}
		}
	}

}
