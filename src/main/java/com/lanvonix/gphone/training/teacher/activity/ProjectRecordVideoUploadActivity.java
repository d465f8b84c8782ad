/*
 * Uploads a locally cached project recording to Qiniu and then registers it with the project
 * through a save request, showing progress on a clipped image. On create it loads the cached
 * ProjectVideoBean and shows its details. After the first layout pass it either fetches an upload
 * token or resumes from where the cache left off. A token reply routes to a fresh upload when
 * precent is 0, or to the resume path otherwise; upload completion stores the record and, once the
 * file reached 100%, sends the save request. A connectivity receiver pauses the upload when the
 * device leaves wifi, and token and save requests retry up to three attempts each. A successful
 * save, or the user stopping, returns precent and hwid to the caller and finishes.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ClipDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.HomeworkBodyBean;
import com.lanvonix.gphone.training.teacher.bean.ProjectVideoBean;
import com.lanvonix.gphone.training.teacher.bean.QiuniucTokenBean;
import com.lanvonix.gphone.training.teacher.bean.SaveClassInfoWithVideoBean;
import com.lanvonix.gphone.training.teacher.bean.VideoRecordCacheBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.jump.ProjectVideoModel;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.gphone.training.teacher.record.LanvoNixUploadManager;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestQiniucTokenTask;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestSaveClassInfoWithVideoTask;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.NetWorkTypeUtils;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.UploadRecordVideoDialog;

import org.json.JSONObject;

/**
 * 项目过程上传录制的视频
 */
public class ProjectRecordVideoUploadActivity extends LanvonixJumpBaseActivity implements View.OnClickListener {
	private String TAG = ProjectRecordVideoUploadActivity.class.getSimpleName();
	public static final int LAUNCHER_UPLOAD_RECORD_VIDEO_ACTIVITY = 19;
	private LinearLayout backView;
	private FrameLayout rightView;
	private TextView titleView;
	private TextView recordDateView;
	private TextView recordTimeView;
	private TextView recordSizeView;
	private TextView uploadTitle;
	private ImageView progressView;
	private TextView uploldNetTipView;
	private TextView continueUploadView;
	private ProjectVideoBean projectVideoBean;
	private ClipDrawable clipDrawable;
	/**
	 * Skips the first broadcast the receiver gets after registration, so only later connectivity
	 * changes act on the upload.
	 */
	private boolean isFirstChange=true;//网路第一次改变
	/**
	 * True once the file upload reported 100%; stored in the cache so a later launch can skip
	 * straight to the save request.
	 */
	private boolean isQiniuCompleted=false;
	private int pid;
	private int hwid;
	private int zid;
	/**
	 * Upload progress 0..100. It is held at 99 after the file upload finishes and becomes 100 only
	 * after the save request succeeds.
	 */
	private int precent;
	private boolean isCompleted=false;
	private String md5Name;
	/**
	 * Counts failed save requests across all attempts; at 3 or more, changeStateByNet shows the
	 * network-error text instead of the normal resume text.
	 */
	private int retryCount=0;
	private int tokenRetryCount=0;
	/**
	 * Message code the handler turns into forResult() on the main thread.
	 */
	private static final int FOR_RESULT=0x0c;
	private String zname;
	/**
	 * Set once a token is stored in LanvoNixUploadManager; until then both upload paths fetch a
	 * token first.
	 */
	private boolean hasToken=false;
	private UploadRecordVideoDialog uploadRecordVideoDialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload_layout);
		initView();
		// The cache key is the login token followed by pid, e.g. token "ab" and pid 7 give "ab7";
		// saveRecord writes back under the same key.
		getRecordVideo(LoginModel.getToken()+pid);
		initData();
		mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		this.registerReceiver(myNetReceiver, mFilter);
		// A missing cache entry leaves the flag false, so the token fetch runs and the upload
		// paths then do nothing while projectVideoBean is null.
		if(projectVideoBean!=null){
			isQiniuCompleted=projectVideoBean.isQiniuComplete();
		}
		// One-shot listener that removes itself on the first layout pass. It fetches a token when the
		// cached record says the Qiniu upload has not finished, and otherwise resumes the save.
		this.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				ProjectRecordVideoUploadActivity.this.getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
				if (!isQiniuCompleted) {
					getQiniucToken();
				} else {
					continueUploadVideoToQiniuServer();
				}
			}
		});
	}

	@Override
	protected void initLaunchIntentData() {
		ProjectVideoModel projectVideoModel= (ProjectVideoModel) getBaseJumpModel();
		if(projectVideoModel!=null){
			pid = projectVideoModel.getId();
			zid = projectVideoModel.getZid();
			hwid=projectVideoModel.getHwid();
			zname=projectVideoModel.getzName();
			// Starting progress comes from the launch model, not from the cached record, and
			// initData draws it.
			precent=projectVideoModel.getPrecent();
		}
	}

	/**
	 * init view
	 */
	private void initView() {
		backView = (LinearLayout) findViewById(R.id.back_btn);
		titleView = (TextView) findViewById(R.id.top_title);
		rightView = (FrameLayout) findViewById(R.id.right_layout);
		rightView.setVisibility(View.GONE);
		titleView.setText(R.string.project_video);
		backView.setOnClickListener(this);
		recordDateView=(TextView) findViewById(R.id.record_date);
		recordTimeView=(TextView) findViewById(R.id.record_time);
		recordSizeView=(TextView) findViewById(R.id.record_size);
		uploadTitle=(TextView) findViewById(R.id.upload_video_title);
		progressView=(ImageView) findViewById(R.id.upload_video_progress);
		uploldNetTipView=(TextView) findViewById(R.id.upload_video_tip);
		uploldNetTipView.setText(R.string.upload_video_wifi_ing);
		continueUploadView=(TextView) findViewById(R.id.upload_video_continue);
		continueUploadView.setVisibility(View.GONE);
		continueUploadView.setOnClickListener(this);
		clipDrawable=(ClipDrawable) progressView.getDrawable();
	}
	/**
	 * 获取录制的视频数据
	 * @param keyId
	 */
	private void getRecordVideo(String keyId){
		// Leaves projectVideoBean null when there is no entry or its data is empty; later steps
		// check for null.
		VideoRecordCacheBean localCacheBean = VideoRecordCacheBean.findDataById(keyId);
		if(localCacheBean!=null){
			String cacheData = localCacheBean.getCacheData();
			if (!StringUtils.isEmpty(cacheData)) {
				projectVideoBean = JSON.parseObject(cacheData,ProjectVideoBean.class);
			}
		}
	}

	
	/**
	 * Writes the current state back to the cache entry getRecordVideo read. It dereferences
	 * projectVideoBean, so callers must only reach it with a loaded record.
	 */
	private void saveRecord() {
		// An empty hash keeps any md5Name already in the record, so the name from an earlier run
		// survives.
		if(!StringUtils.isEmpty(md5Name)){
			projectVideoBean.setMd5Name(md5Name);
		}
		projectVideoBean.setHwid(hwid);
		projectVideoBean.setPrecent(precent);
		projectVideoBean.setIsQiniuComplete(isQiniuCompleted);
		projectVideoBean.setLanvonixSize(Util.getFileSizeByte(projectVideoBean.getPath()));
		VideoRecordCacheBean localCacheBean = new VideoRecordCacheBean();
		localCacheBean.setKeyId(LoginModel.getToken() + pid);
		localCacheBean.setCacheId(zid + zname);
		localCacheBean.setCacheData(JSON.toJSONString(projectVideoBean));
		VideoRecordCacheBean.saveData(localCacheBean);
	}

	/**
	 * init videoData
	 */
	private void initData() {
		if (projectVideoBean != null) {
			recordDateView.setText(getResources().getString(R.string.record_date, projectVideoBean.getDate()));
			recordTimeView.setText(getResources().getString(R.string.record_time, projectVideoBean.getTime()));
			recordSizeView.setText(getResources().getString(R.string.record_size, projectVideoBean.getSize()));
			uploadTitle.setText(R.string.upload_video_ing);
			// ClipDrawable levels run 0..10000, so precent 45 gives 4500 and shows 45% of the bar.
			clipDrawable.setLevel(precent * 100);
			uploldNetTipView.setText(R.string.upload_video_wifi_ing);
		}
	}

	
	private IntentFilter mFilter;
	private BroadcastReceiver myNetReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The equals check follows the first-change test, so the first broadcast never reaches
			// it.
			if (!isFirstChange&&action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				LogInfo.log(TAG, "myNetReceiver ....");
				changeStateByNet(NetWorkTypeUtils.isWifi());
			}
			isFirstChange=false;
		}

	};

	/**
	 * @param isWifi
	 *            whether the current network is wifi; otherwise the upload is paused
	 */
	private void changeStateByNet(boolean isWifi) {
		LogInfo.log(TAG, "changeStateByNet ....");
		if (isWifi) {
			if(retryCount>=3){
				continueUploadView.setVisibility(View.VISIBLE);
				uploldNetTipView.setText(R.string.upload_video_net_error);
			}else{
				continueUploadView.setVisibility(View.VISIBLE);
				uploldNetTipView.setText(R.string.upload_video_wifi_in);
			}
		} else {
			stopUploadVideoToQiniuServer();
			uploadTitle.setText(R.string.upload_video_paused);
			uploldNetTipView.setText(R.string.upload_video_wifi_out);
			continueUploadView.setVisibility(View.GONE);
			LogInfo.log(TAG, "changeStateByNet ....is wifi no");
		}
	}

	/**
	 * uploadVideo to QiniuServer
	 */
	private void uploadVideoToQiniuServer() {
		if(!hasToken){
			getQiniucToken();
		}else{
			if (projectVideoBean != null) {
				LanvoNixUploadManager.initUploadParams();
				LanvoNixUploadManager.setCanUpload();
				// The object is named by the file's MD5 hash, e.g. "<hash>.mp4". saveRecord keeps
				// the hash so a resumed run can send the save request without uploading again.
				md5Name=Util.FileMD5Helper(projectVideoBean.getPath());
				LogInfo.log(TAG, "md5Name = "+md5Name);
				LanvoNixUploadManager.uploadFile(projectVideoBean.getPath(), md5Name + ".mp4", 
						LanvoNixUploadManager.getQiniucToken(),
						new LanvoNixUploadManager.UploadQiniuListener(){

							@Override
							public void progress(int per) {
								precent=per;
								// 100 is reserved for a completed save, so a finished file upload
								// is shown as 99 and marked complete.
								if(precent == 100){
									precent = 99;
									isQiniuCompleted=true;
								}
								clipDrawable.setLevel(precent * 100);
							}

							@Override
							public void complete(String serverPath) {
								LogInfo.log(TAG, "complete........");
								// The record is saved on every completion, but the save request
								// goes out only if progress reached 100.
								saveRecord();
								if (precent==99&&isQiniuCompleted) {  //保存资源 到项目中
									saveClassInfoWithVideo();
								}
							}
							
						});
			}
		}
	}
	
	private void stopUploadVideoToQiniuServer(){
		if (projectVideoBean != null) {
			LanvoNixUploadManager.cancel();
		}
	}
	
	/**
	 * A resume with precent 99, a finished file upload and a stored hash goes straight to the save
	 * request. For example, a cached record with isQiniuComplete true and md5Name set skips the
	 * upload. Any other state starts the file upload again.
	 */
	private void continueUploadVideoToQiniuServer(){
		if(!hasToken){
			getQiniucToken();
		}else{
			if (projectVideoBean != null) {
				uploadTitle.setText(R.string.upload_video_ing);
				uploldNetTipView.setText(R.string.upload_video_wifi_ing);
				continueUploadView.setVisibility(View.GONE);
				if(precent==99 && isQiniuCompleted && !StringUtils.isEmpty(projectVideoBean.getMd5Name())){
					md5Name = projectVideoBean.getMd5Name();
					saveClassInfoWithVideo();
				}else{					
					uploadVideoToQiniuServer();
				}
			}
		}
	}


	private RequestQiniucTokenTask requestQiniucTokenTask;

	/**
	 * A reply with code "0" stores the token. Failures retry until tokenRetryCount reaches 3: the
	 * first two failures refetch, and the third shows the continue button.
	 */
	private void getQiniucToken() {
		requestQiniucTokenTask = new RequestQiniucTokenTask(this, new AsyncCallBack() {

			@Override
			public void update(LanvonixBaseBean result) {
				QiuniucTokenBean qiuniucTokenBean = (QiuniucTokenBean) result;
				if (qiuniucTokenBean != null && "0".equals(qiuniucTokenBean.getCode())) {
					LanvoNixUploadManager.setQiniucToken(qiuniucTokenBean.getUploadToken());
					hasToken=true;
					// Zero progress means nothing was uploaded yet; any other value goes through
					// the resume check in continueUploadVideoToQiniuServer.
					if(precent==0){
						uploadVideoToQiniuServer();
					}else{
						continueUploadVideoToQiniuServer();
					}
				} else {
					tokenRetryCount++;
					if(tokenRetryCount<3){
						getQiniucToken();
					}else{						
						changeStateByNet(true);
					}
				}

			}

			@Override
			public void dataError(int type, String msg) {
				tokenRetryCount++;
				if(tokenRetryCount<3){
					getQiniucToken();
				}else{						
					changeStateByNet(true);
				}
			}
		});
		requestQiniucTokenTask.start();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed. After a successful save it does nothing, because the
		// dialog is shown only while isCompleted is false.
		if( event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK){
			showStopUploadVideoDialog();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	private void showStopUploadVideoDialog() {
		 if(!isCompleted){
			 // The dialog is built once and reused on later back presses.
			 if(uploadRecordVideoDialog==null){
				 uploadRecordVideoDialog=new UploadRecordVideoDialog(this, new UploadRecordVideoDialog.UploadRecordVideoListener(){
					@Override
					public void continueUpload() {
					}

					@Override
					public void stopUpload() {
						stopUploadVideoToQiniuServer();
						// The record is saved off the main thread, and the handler then finishes
						// the activity on the thread that created it, the main thread.
						new Thread(new Runnable(){
							@Override
							public void run() {
								if (projectVideoBean != null) {
									saveRecord();
								}
								handler.sendEmptyMessage(FOR_RESULT);
							}
						}).start();
					}
				 });
			 }
			 uploadRecordVideoDialog.setCanceledOnTouchOutside(false);
			 uploadRecordVideoDialog.show();
		 }
	}

	

	@Override
	public void onClick(View v) {
		if(v==backView){
			showStopUploadVideoDialog();
		}else if(v==continueUploadView){
			// Wifi is checked again on tap. Off wifi, the tap only shows the paused state.
			if(!NetWorkTypeUtils.isWifi()){
				changeStateByNet(false);
			}else{
				continueUploadVideoToQiniuServer();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels pending token and save requests before the receiver registered in onCreate is
		// unregistered.
		cancelTask();
		if (myNetReceiver != null) {
			this.unregisterReceiver(myNetReceiver);
		}
	}
	
	private RequestSaveClassInfoWithVideoTask requestSaveClassInfoWithVideoTask;
		
	/**
	 * Needs the homework entry cached under token + pid + zname + zid; without it no request is
	 * sent. The uploaded file's hash, size and zname go with a reserve JSON of project metadata.
	 */
	private void saveClassInfoWithVideo() {
		HomeworkBodyBean homeworkBodyBean=getHomeWorkInfo();
		if(homeworkBodyBean!=null){
			try {
				// Four category fields are joined with commas, e.g. segment 1, study 2, edition 3,
				// grade 4 give "1,2,3,4".
				String categoryIds = homeworkBodyBean.getMeizi_segment() + "," +
						homeworkBodyBean.getMeizi_study() + "," + homeworkBodyBean.getMeizi_edition() + "," +
						homeworkBodyBean.getMeizi_grade();
				JSONObject jsonObject=new JSONObject();
				jsonObject.put("typeId", 1001);
				jsonObject.put("title", homeworkBodyBean.getTitle());
				jsonObject.put("description",homeworkBodyBean.getMeizi_keyword());
				jsonObject.put("chapter", homeworkBodyBean.getMeizi_chapter());
				jsonObject.put("shareType",0);
				jsonObject.put("status",-1);
				jsonObject.put("projectid",pid);
				jsonObject.put("requireid", zid);
				jsonObject.put("hwid", hwid);
				jsonObject.put("categoryIds",categoryIds);
				String reserve=jsonObject.toString();
				requestSaveClassInfoWithVideoTask=new RequestSaveClassInfoWithVideoTask(this,md5Name,"mp4",zname,Util.getFileSizeByte(projectVideoBean.getPath()),reserve,new AsyncCallBack() {
						@Override
						public void update(LanvonixBaseBean result) {
							SaveClassInfoWithVideoBean saveClassInfoWithVideoBean=(SaveClassInfoWithVideoBean) result;
							if (saveClassInfoWithVideoBean!=null && saveClassInfoWithVideoBean.getCode()==0) {//0-success
								isCompleted=true;
								precent=100;
								// From here hwid holds the resource id returned by the server, and
								// that value is saved and returned to the caller.
								hwid=saveClassInfoWithVideoBean.getResid();
								saveRecord();
								deleteHomeWorkInfo();
								forResult();
							} else {
								retryCount++;
								if(retryCount<3){
									saveClassInfoWithVideo();
								}else{									
									changeStateByNet(true);
									Util.showToast(R.string.upload_class_info_with_video_fail);
								}	
								
							}
						}
						@Override
						public void dataError(int type, String msg) {
							// A no-network error does not count toward the three save attempts; it
							// only shows the continue button.
							if (type==LanvonixDataHull.DATA_NO_NET) {
								Util.showToast(R.string.net_null);
								changeStateByNet(true);
							} else {
								retryCount++;
								if(retryCount<3){
									saveClassInfoWithVideo();
								}else{									
									changeStateByNet(true);
									Util.showToast(R.string.upload_class_info_with_video_fail);
								}	
							}
						}
					});
				requestSaveClassInfoWithVideoTask.start();
			} catch (Exception e) {
				LogInfo.log(TAG, "saveClassInfoWithVideo exception");
				e.printStackTrace();
			}
			
		}
	}
	
	private void cancelTask(){
		if (requestSaveClassInfoWithVideoTask != null) {
			requestSaveClassInfoWithVideoTask.cancel();
			requestSaveClassInfoWithVideoTask =null;
		}
		if (requestQiniucTokenTask != null) {
			requestQiniucTokenTask.cancel();
			requestQiniucTokenTask =null;
		}
	}
	/**
	 * Removes the homework entry under the same key getHomeWorkInfo reads, once the save has
	 * succeeded.
	 */
	private void deleteHomeWorkInfo(){
		VideoRecordCacheBean localCacheBean = new VideoRecordCacheBean();
		localCacheBean.setCacheId(pid + zname + zid);
		localCacheBean.setKeyId(LoginModel.getToken() + pid + zname + zid);
		VideoRecordCacheBean.deleteData(localCacheBean);
		
	}
	private HomeworkBodyBean getHomeWorkInfo(){
		VideoRecordCacheBean localCacheBean = VideoRecordCacheBean.findDataById(LoginModel.getToken() + pid+zname+zid);
		if(localCacheBean!=null){
			String cacheData = localCacheBean.getCacheData();
			if (!StringUtils.isEmpty(cacheData)) {
			return JSON.parseObject(cacheData,HomeworkBodyBean.class);
		} 
		}
		return  null;
	}
	
	private Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case FOR_RESULT:
				forResult();
				break;

			default:
				break;
			}
		}
		
	};
	/**
	 * Hands back the current progress and hwid. After a stop that is the partial progress and the
	 * launch hwid; after a successful save it is 100 and the server's resource id.
	 */
	private void forResult(){
		Intent intent=new Intent();
		intent.putExtra("precent", precent);
		intent.putExtra("hwid", hwid);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	
}
