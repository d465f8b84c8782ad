/*
 * Builds the compose screen where the user writes text, picks contacts and groups, adds pictures
 * or one document attachment and, for type "1", sets a level, deadline and result format before
 * publishing. Publishing runs in two stages: each attachment is uploaded in turn through
 * LanvonixHttpApi.requestUploadFile and its returned resource id is collected, and once the id
 * count matches the attachment count, upload() starts a RequestCreateTask with the text, ids,
 * recipients and settings. Progress, failure and success reach the views through rootView.post. A
 * failed upload or create request stores the draft as JSON through LocalCacheBean before the
 * activity closes with RESULT_OK. Child screens for contacts, settings and attachments report back
 * through onActivityResult, which rewrites the shared lists and redraws the layout.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.ContractsBean;
import com.lanvonix.gphone.training.teacher.bean.HomeSubDynamicBean;
import com.lanvonix.gphone.training.teacher.bean.LocalCacheBean;
import com.lanvonix.gphone.training.teacher.bean.PicSelPopupTypeBean;
import com.lanvonix.gphone.training.teacher.bean.PublishScanBean;
import com.lanvonix.gphone.training.teacher.bean.UploadAttachBean;
import com.lanvonix.gphone.training.teacher.bean.UploadAttachFailBean;
import com.lanvonix.gphone.training.teacher.bean.UploadFailBean;
import com.lanvonix.gphone.training.teacher.bean.UploadFileBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi.UploadFileListener;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.jump.PublishInputJumpModel;
import com.lanvonix.gphone.training.teacher.jump.PublishLocalFileScanJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.PublishTxtAttachJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.PublishUploadAttachActivityJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestCreateTask;
import com.lanvonix.gphone.training.teacher.utils.BitmapUtil;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.MediaUtils;
import com.lanvonix.gphone.training.teacher.utils.NetWorkTypeUtils;
import com.lanvonix.gphone.training.teacher.utils.PictureHelper;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;
import com.lanvonix.gphone.training.teacher.view.PublishContentExitDialog;
import com.lanvonix.gphone.training.teacher.view.PublishContentExitDialog.ExitContentListener;
import com.lanvonix.gphone.training.teacher.view.LanvonixPublishLoadingView;
import com.lanvonix.gphone.training.teacher.view.LanvonixPublishLoadingView.OnProgressAndCloseListener;
import com.lanvonix.gphone.training.teacher.view.flowlayout.FlowLayout;
import com.lanvonix.gphone.training.teacher.view.picsel.PicSelView;
import com.lanvonix.gphone.training.teacher.view.picsel.utils.ShareBitmapUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishInputActivity extends LanvonixJumpBaseActivity implements
		OnClickListener {
	private static final String TAG = "PublishInputActivity";

	public static final int FROM_SELECTER_ACTIVITY = 22;

	/**
	 * Request code for PublishSetActivity; the level and the format screens both use it, and the
	 * returned "set_type" extra tells them apart.
	 */
	private static final int REQUESTCODE_SET = 11;
	/**
	 * Request code for the attachment detail screen; the txt and local-scan results below also
	 * forward to that screen with this code, so every document attachment ends in the
	 * REQUESTCODE_UPLOAD branch.
	 */
	private static final int REQUESTCODE_UPLOAD = 12;

	private PublicLoadLayout rootView;

	private DatePicker mDatePicker;
	private TimePicker mTimePicker;
	private TextView mDatePickerCel;
	private TextView mDatePickerSure;
	private View mDateView;
	private TextView leftView;
	private TextView titleView;
	private TextView rightView;
	private EditText editView;

	private PicSelView mPicSelView;

	private static final int REQUESTCODE_UPLOAD_TXT = 15; // 选择txt文本
	/**
	 * Result of the local file scan; onActivityResult turns it into an UploadAttachBean and
	 * forwards it to the attachment detail screen.
	 */
	private static final int REQUESTCODE_LOCAL_FILE_SCAN = 16;

	private LanvonixPublishLoadingView publishLoadingView;
	/**
	 * Set by initLaunchIntentData from the jump model; "0", "1" and "2" pick the title and, for
	 * "1", the task settings. These fields are static, so every instance of this activity shares
	 * them and they keep their last values after it finishes.
	 */
	private static String type;
	private static HomeSubDynamicBean homeSubDynamicBean;

	// 添加联系人相关
	private FlowLayout addPersonLayout;
	private View addPersonView;
	private View addPersonTxtView;
	// 添加附件相关
	private RelativeLayout addAttachSuccessLayout;
	private ImageView addAttachSuccessIcon;
	private ImageView addAttachSuccessDel;
	private TextView addAttachSuccessTitle;
	private TextView addAttachSuccessSize;
	private TextView addAttachSuccessTime;
	private View mLineView;
	private View mBlockView;
	private LinearLayout mInputSetLayout; // 分价任务 资源设置layout
	private RelativeLayout mInputSetLevelView;
	private TextView mInputSetLevelSelectView; // 分价任务 重要性级别
	private RelativeLayout mInputSetDeadlineView; // 分价任务 资源截止日期选择
	private TextView mInputSetDeadlineSelectView; // 分价任务 资源截止日期
	private RelativeLayout mInputSetFormatView; // 分价任务 成果格式
	private TextView mInputSetFormatSelectView; // 分价任务 成果格式选择
	// 联系人、资源、时间
	private ArrayList<ContractsBean> mContractsBeanList = new ArrayList<ContractsBean>();
	/**
	 * Attachments to send. Its size is both the target count that ends the upload loop and the
	 * divisor for the progress bar.
	 */
	private ArrayList<UploadAttachBean> mUploadAttachList = new ArrayList<UploadAttachBean>();
	private ArrayList<String> aids = new ArrayList<String>();
	/**
	 * Comma-separated uids built in publishCurrentData; when no contact is selected they keep
	 * their previous value, which is null on the first publish.
	 */
	private String groups;
	private String persons;

	// 分级任务相关
	private static String set_format_selected; // 选中的成果格式
	/**
	 * Static like type; defaults are set in initAttachDefaultParams, changed by
	 * refreshUIBySetAttachParams, and passed to RequestCreateTask.
	 */
	private static String set_level_selected; // 选中的重要性级别
	private static String set_deadtime; // 选中的截至日期

	/**
	 * Progress share already credited to finished attachments; reset to 0 at the start of each
	 * publish.
	 */
	float initProgress = 0;
	/**
	 * Guards against a second publish while one is running; every early return in
	 * publishCurrentData and every failure path sets it back to false.
	 */
	private boolean isUploading = false;// 是否正在发布

	private static final String REQUEST_ACTION = "upload";

	private String resId;
	/**
	 * Reused for every file: the single "filename" key is overwritten per upload, so each request
	 * carries only the current file.
	 */
	private Map<String, File> map = new HashMap<String, File>();

	private String typeId;
	private String reserve;

	// 取消任务
	private AsyncTask asyncTask;
	private RequestCreateTask requestCreateTask;

	// 操作
	private UploadFailBean uploadFailBean = new UploadFailBean();

	// 退出控制
	private PublishContentExitDialog mPublishContentExitDialog;

	/**
	 * Deadline parts, month zero-based as in Calendar and DatePicker; filled from the current time
	 * or from the picker's confirm button, and read by the date check in publishCurrentData.
	 */
	private static int year;
	private static int month;
	private static int day;
	private static int hour;
	private static int minute;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// rootView is also the view whose post() moves upload callbacks onto the main thread.
		rootView = Util.createPage(this, R.layout.publish_input_layout);
		setContentView(rootView);
		// Looks up and wires views, so it has to run after setContentView.
		findView();
		LogInfo.log("king", "onCreate");
	}

	@Override
	protected void initLaunchIntentData() {
		// When no jump model is present, type and homeSubDynamicBean keep whatever an earlier
		// launch stored in them.
		PublishInputJumpModel publishInputJumpModel = (PublishInputJumpModel) getBaseJumpModel();
		if (publishInputJumpModel != null) {
			type = publishInputJumpModel.getType();
			homeSubDynamicBean = publishInputJumpModel.getHomeSubDynamicBean();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		LogInfo.log("king", "onPause");
	}

	private void findView() {
		// Inflates the add-person button first, because updatePredicateLayout at the end of this
		// method appends that view.
		createAddConstact();

		mDateView = findViewById(R.id.datepicker_layout);
		mDatePicker = (DatePicker) findViewById(R.id.datepicker);
		mTimePicker = (TimePicker) findViewById(R.id.timepicker);
		mDatePickerCel = (TextView) findViewById(R.id.datepicker_cel);
		mDatePickerSure = (TextView) findViewById(R.id.datepicker_sure);
		// 顶部操作view
		leftView = (TextView) findViewById(R.id.pub_top_left);
		titleView = (TextView) findViewById(R.id.pub_top_mid);
		rightView = (TextView) findViewById(R.id.pub_top_right);
		editView = (EditText) findViewById(R.id.pub_input_edit);
		// 添加人
		addPersonLayout = (FlowLayout) findViewById(R.id.person_add_layout);
		// 添加资源
		mPicSelView = (PicSelView) findViewById(R.id.picSelView);

		// 添加附件
		addAttachSuccessLayout = (RelativeLayout) findViewById(R.id.pub_input_attach_add_after);
		addAttachSuccessIcon = (ImageView) findViewById(R.id.pub_input_attach_add_after_icon);
		addAttachSuccessDel = (ImageView) findViewById(R.id.pub_input_attach_add_after_del);
		addAttachSuccessTitle = (TextView) findViewById(R.id.pub_input_attach_add_after_name);
		addAttachSuccessSize = (TextView) findViewById(R.id.pub_input_attach_add_after_size);
		addAttachSuccessTime = (TextView) findViewById(R.id.pub_input_attach_add_after_time);
		mLineView = findViewById(R.id.pub_input_line2);
		mBlockView = findViewById(R.id.pub_input_block);
		// 资源设置
		mInputSetLayout = (LinearLayout) findViewById(R.id.pub_input_task_set_layout);
		mInputSetLevelView = (RelativeLayout) findViewById(R.id.pub_input_task_set_level);
		mInputSetLevelSelectView = (TextView) findViewById(R.id.pub_input_task_set_level_select);
		mInputSetDeadlineView = (RelativeLayout) findViewById(R.id.pub_input_task_set_deadline);
		mInputSetDeadlineSelectView = (TextView) findViewById(R.id.pub_input_task_set_deadline_select);
		mInputSetFormatView = (RelativeLayout) findViewById(R.id.pub_input_task_set_ach_format);
		mInputSetFormatSelectView = (TextView) findViewById(R.id.pub_input_task_set_format_select);

		publishLoadingView = (LanvonixPublishLoadingView) findViewById(R.id.publish_loading_progress);
		// Closing the loading view clears the publish flag and cancels both the file upload (with
		// interrupt) and the create request, whichever is live.
		publishLoadingView
				.setmOnProgressAndCloseListener(new OnProgressAndCloseListener() {

					@Override
					public void onClose() {
						isUploading = false;
						if (asyncTask != null && !asyncTask.isCancelled()) {
							asyncTask.cancel(true);
						}
						if (requestCreateTask != null
								&& !requestCreateTask.isCancelled()) {
							requestCreateTask.cancel();
						}
					}
				});

		leftView.setText(R.string.pub_top_left_cel);
		Util.setDrawable(leftView);
		rightView.setText(R.string.pub_top_right_send);

		leftView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showExitContentDialog();
			}
		});
		rightView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				publishCurrentData();
			}
		});
		initAttachLayout();
		if (addPersonView != null) {
			// Opens the contact picker with request code 1 and the current selection;
			// onActivityResult case 1 takes the result.
			addPersonView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					UserContractsProcessActivity.launch(
							PublishInputActivity.this, 1, mContractsBeanList);
				}
			});
		}
		// Draws the initial chip row, which holds only the add button since no contact is selected
		// yet.
		updatePredicateLayout();
	}

	/**
	 * 初始化附件布局
	 * */
	private void initAttachLayout() {
		// Resets everything to the plain layout first; only type "1" turns the separator, block
		// and settings layout back on.
		mPicSelView.setVisibility(View.VISIBLE);
		mPicSelView.initPicArray(0);
		addAttachSuccessLayout.setVisibility(View.GONE);
		mLineView.setVisibility(View.GONE);
		mBlockView.setVisibility(View.GONE);
		mInputSetLayout.setVisibility(View.GONE);

		// 显示title,跟随主页面选项而变化
		if ("0".equals(type)) {
			titleView.setText(R.string.pub_top_mid_talk);
		} else if ("1".equals(type)) {
			titleView.setText(R.string.pub_top_mid_task);
			mLineView.setVisibility(View.VISIBLE);
			mBlockView.setVisibility(View.VISIBLE);
			mInputSetLayout.setVisibility(View.VISIBLE);
			initAttachDefaultParams();
		} else if ("2".equals(type)) {
			titleView.setText(R.string.pub_top_mid_notify);
		}
		// With a passed-in dynamic bean, the attachment row is shown through updateUI.
		if (homeSubDynamicBean != null) {
			updateUI();
		}

	}

	/**
	 * 发布当前内容
	 * */
	private void publishCurrentData() {
		// Sets the flag before any check, so each rejected case below must clear it again.
		if (!isUploading) { // 如果正在发送，禁止发布
			isUploading = true;
		} else {
			return;
		}

		// 文字判空
		if (StringUtils.isEmpty(editView.getText().toString())) {
			Util.showToast(R.string.upload_content_null);
			isUploading = false;
			return;
		} else {
			Util.hideSoftInput(editView);
		}

		// 当type为task时设置判断时间是否合适
		if ("1".equals(type) && mDateView.getVisibility() == View.VISIBLE) {
			Util.showToast(R.string.upload_date_no_choice);
			isUploading = false;
			return;
		} else if ("1".equals(type)) {
			// The date check runs on the static deadline fields and is skipped while the deadline
			// text still reads "无".
			if (!Util.isDateError(year, month, day, hour, minute)
					&& !mInputSetDeadlineSelectView.getText().toString()
							.equals("无")) {
				Util.showToast(R.string.upload_date_error);
				isUploading = false;
				return;
			}
		}

		// 取出所有联系人commonUid
		if (mContractsBeanList != null && mContractsBeanList.size() > 0) {
			StringBuilder grups = new StringBuilder("");
			StringBuilder pers = new StringBuilder("");
			for (ContractsBean bean : mContractsBeanList) {
				if (bean.isGroup()) {
					grups.append(bean.getUid()).append(",");
				} else {
					pers.append(bean.getUid()).append(",");
				}
			}
			// Drops the trailing comma; a builder that got no entries yields an empty string.
			groups = StringUtils.isEmpty(grups.toString()) ? "" : grups
					.toString().substring(0,
							grups.toString().length() - 1);
			persons = StringUtils.isEmpty(pers.toString()) ? "" : pers
					.toString().substring(0,
							pers.toString().length() - 1);
		}

		// 无网络
		if (NetWorkTypeUtils.isNetAvailable()) {

			Util.showToast(R.string.no_net_try_again_later);
			isUploading = false;
			return;
		} else {

			// Order matters: pictures are gathered into mUploadAttachList first, and
			// createUploadFailBean gives fresh lists that the loop below appends to.
			initProgress = 0;
			getImageAttach();
			createUploadFailBean();
			// 有附件,先上传附件
			if (mUploadAttachList != null && mUploadAttachList.size() > 0) {
				try {
					for (UploadAttachBean bean : mUploadAttachList) {
						if (bean != null) {
							// Each upload's type id is the bean's type id followed by ",101".
							typeId = bean.getTypeId() + "," + "101";

							// Carries the URL-encoded login user name; URLEncoder.encode can
							// throw, which lands in the catch below.
							reserve = "\\{\"username\":\""
									+ URLEncoder.encode(LoginModel
											.getUserLoginBean().getUname(),
											"UTF-8") + "\",\"from\":\"1\"\\}";
							uploadFailBean.setNeedSendAttachl(true);
							// 0 marks a picture attachment and 1 any other.
							uploadFailBean.setIsImage(bean.isImage()?0:1);
							UploadAttachFailBean uploadAttachFailBean = createUploadAttachFailBean(
									typeId, reserve, bean.getFilePath(),
									bean.getSize(), bean.getName(),
									bean.getType(), bean.getDesc());
							// The same object goes into both lists: attachList keeps every
							// attachment, while uploadFailAttachList shrinks as each one succeeds
							// and so holds only unsent files when the draft is saved.
							uploadFailBean.getAttachList().add(
									uploadAttachFailBean);
							uploadFailBean.getUploadFailAttachList().add(
									uploadAttachFailBean);

						}
					}

					// Starts with the last pending entry; each success removes it and continues
					// with the new last one, so three attachments A, B, C upload as C, B, A.
					upLoadAttachData(uploadFailBean.getUploadFailAttachList()
							.get(uploadFailBean.getUploadFailAttachList()
									.size() - 1));

				} catch (Exception e) {
					rootView.post(new Runnable() {

						@Override
						public void run() {
							isUploading = false;
							publishLoadingView.setVisibility(View.GONE);
							Util.pulishToast(2, getResources().getString(
									R.string.publish_fail));
							savaUploadFailBean();
							forResult();
						}
					});
				}
			}// 没有附件,直接发布
			else {
				LogInfo.log("king", "没有附件，直接发布");
				// With nothing to upload the bar jumps straight to 99 and the create request
				// starts at once.
				publishLoadingView.setProgress(99);
				uploadFailBean.setNeedSendAttachl(false);
				upload();
			}
		}
	}

	/**
	 * 获取图片附件
	 */
	private void getImageAttach() {
		// Turns the PicSelView paths into upload beans with fixed metadata ("0k", names YXImage0,
		// YXImage1 and so on). The list is cleared only when at least one picture is selected,
		// which also drops a document attachment; with no pictures the list is left as it is.
		if (mPicSelView != null) {
			List<String> imageList = mPicSelView.getImageList();
			if (imageList != null && imageList.size() > 0) {
				int size = imageList.size();
				mUploadAttachList.clear();
				for (int i = 0; i < size; i++) {
					UploadAttachBean bean = new UploadAttachBean();
					bean.setIsImage(true);
					bean.setFilePath(imageList.get(i));
					bean.setTypeId("0");
					bean.setType("jpg");
					bean.setSize("0k");
					bean.setName("YXImage" + i);
					bean.setDesc("您喜爱的图片");
					mUploadAttachList.add(bean);
				}
			}
		}
	}

	/**
	 * Shared failure exit for the upload chain: marks the attachment stage unsuccessful, saves the
	 * draft with its remaining pending list, and closes the screen.
	 */
	private void attachUploadFailed() {
		isUploading = false;
		publishLoadingView.setVisibility(View.GONE);
		uploadFailBean.setIsAttachUploadSuccess(false);
		Util.pulishToast(2, getResources().getString(R.string.publish_fail));
		savaUploadFailBean();
		forResult();
	}

	/**
	 * Uploads one file, sending its MD5 and URL-encoded name, and resets the bar to 0 at the start
	 * of each file; the listener chains the next file or the create request.
	 */
	private void upLoadAttachData(final UploadAttachFailBean uploadAttachFailBean)
			throws Exception {
		LogInfo.log("king", "有附件上传");
		publishLoadingView.setVisibility(View.VISIBLE);
		publishLoadingView.setProgress(0);
		LogInfo.log("king", "附件没有上传成功，先上传附件");
		map.put("filename", new File(uploadAttachFailBean.getFilePath()));
		asyncTask = LanvonixHttpApi.requestUploadFile(REQUEST_ACTION,
				Util.FileMD5Helper(uploadAttachFailBean.getFilePath()),
				URLEncoder.encode(uploadAttachFailBean.getAttName(), "UTF-8"),
				URLEncoder.encode(uploadAttachFailBean.getAttName(), "UTF-8"),
				uploadAttachFailBean.getTypeId(), groups, groups, "",
				uploadAttachFailBean.getReserve(), map,
				new UploadFileListener() {

					@Override
					public void onFail(UploadFileBean bean) {
						LogInfo.log("king", "UploadFileListener fail ");
						// Listener callbacks are posted to rootView so the view and state changes
						// run on the main thread.
						rootView.post(new Runnable() {

							@Override
							public void run() {
								attachUploadFailed();
							}
						});

					}

					@Override
					public void onSuccess(final UploadFileBean bean) {
						 LogInfo.log("king", "UploadFileListener onSuccess bean = "+bean.toString());
						rootView.post(new Runnable() {

							@Override
							public void run() {
								// Records the returned resource id and removes the finished entry
								// from the pending list before counting.
								if (bean != null) {
									UploadFileBean.Result result = bean
											.getResult();
									resId = result.getResId();
									uploadFailBean.getAids().add(resId);
									uploadFailBean.getUploadFailAttachList().remove(uploadAttachFailBean);
									 LogInfo.log("king", "----------"+resId);
									 LogInfo.log("king", "上传成功的附件个数 = "+uploadFailBean.getAids().size()+" ,总附件个数 = "+mUploadAttachList.size());
									// Example with two attachments: after the first success one id
									// is stored and 1 is not 2, so the next file starts; after the
									// second, 2 equals 2 and upload() creates the post.
									if (uploadFailBean.getAids().size() == mUploadAttachList.size()) {
										uploadFailBean.setIsAttachUploadSuccess(true);
										upload();
									} else {
										int size = uploadFailBean
												.getUploadFailAttachList()
												.size();
										// Continues with the last pending entry; if the list is
										// empty or that entry is null, the chain stops here.
										if (size > 0
												&& uploadFailBean
														.getUploadFailAttachList()
														.get(size - 1) != null) {
											try {
												upLoadAttachData(uploadFailBean
														.getUploadFailAttachList()
														.get(size - 1));
											} catch (Exception e) {
												LogInfo.log("king", e.toString());
												attachUploadFailed();
												return;
											}
										} 
									}
									 
									
								}
							}
						});

					}

					@Override
					public void onProgress(final int progress) {
						rootView.post(new Runnable() {

							@Override
							public void run() {
								// Each file is worth 100 / n points. Example with n = 2: progress
								// 50 on the first file shows 0 + 0.5 × 50 = 25, and progress 100
								// shows 50; on the second file progress 100 reaches 100, which is
								// capped at 99 until the create request succeeds.
								float showProgress = initProgress + 1.0f
										/ mUploadAttachList.size() * progress;
								if(showProgress >= 99) {
									publishLoadingView.setProgress(99);
								}else {
									publishLoadingView.setProgress((int)showProgress);
									// Only a callback with exactly 100 locks this file's share
									// into initProgress, so the next file starts counting from it.
									if (progress == 100) {
										initProgress = showProgress;
									}
									LogInfo.log("king", "onProgress = " + showProgress);
								}

							}
						});

					}
				});

	}

	/**
	 * 发布
	 * */
	private void upload() {
		// Sends the text, the collected resource ids as an array, recipients and task settings in
		// one create request; started by start() below and cancellable from the loading view.
		requestCreateTask = new RequestCreateTask(this,
				Util.listToArrray(uploadFailBean.getAids()), editView
						.getText().toString(), groups, persons, "1",
				set_format_selected, set_level_selected, set_deadtime, "title",
				type, new AsyncCallBack() {

					@Override
					public void update(LanvonixBaseBean result) {
						// The bar moves to 100 only for a non-null result; either way a toast is
						// shown and forResult closes the screen.
						rootView.finish();
						publishLoadingView.setVisibility(View.GONE);
						if (result != null) {
							LogInfo.log("king", "上传任务成功===result="
									+ result.toString());
							publishLoadingView.setProgress(100);
							Util.pulishToast(1, getResources().getString(
									R.string.publish_success));
						} else {
							Util.pulishToast(2, getResources().getString(
									R.string.publish_fail));
						}
						forResult();
					}

					@Override
					public void dataError(int type, String errMsg) {
						LogInfo.log("king", "上传任务失败===type=" + type + " ,errMst="
								+ errMsg);
						// A failed create request saves the draft with the ids gathered so far;
						// DATA_NO_NET gets its own toast instead of the general failure text.
						isUploading = false;
						rootView.finish();
						publishLoadingView.setVisibility(View.GONE);

						savaUploadFailBean();
						if (type == LanvonixDataHull.DATA_NO_NET) {
							Util.showToast(R.string.net_null);
						} else {
							Util.pulishToast(2, getResources().getString(
									R.string.publish_fail));
						}
						forResult();
					}
				});
		requestCreateTask.start();
	}

	/**
	 * Success and failure both finish with RESULT_OK and an empty intent, so the caller cannot
	 * tell them apart from the result.
	 */
	private void forResult() {
		isUploading = false;
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 添加附件对象
	 * */
	private UploadAttachFailBean createUploadAttachFailBean(String typeId,
			String reserve, String filePath, String fileSize, String fileName,
			String attType, String desc) {
		UploadAttachFailBean uploadAttachFailBean = new UploadAttachFailBean();
		uploadAttachFailBean.setTypeId(typeId);
		uploadAttachFailBean.setReserve(reserve);
		uploadAttachFailBean.setFilePath(filePath);
		uploadAttachFailBean.setAttName(fileName);
		uploadAttachFailBean.setFileSize(fileSize);
		 LogInfo.log("king", "PublishInputActivity fileName = "+fileName+" ,fileSize = "+fileSize);
		uploadAttachFailBean.setAttType(Util.getAttType(attType));
		uploadAttachFailBean.setAttDesc(desc);
		return uploadAttachFailBean;
	}

	/**
	 * 创建内容对象
	 * */
	private void createUploadFailBean() {
		uploadFailBean.setDeadline(set_deadtime);
		uploadFailBean.setLevel(set_level_selected);
		uploadFailBean.setGroups(groups);
		uploadFailBean.setPersons(persons);
		uploadFailBean.setReason("1");
		uploadFailBean.setType(type);
		uploadFailBean.setTalkName(editView.getText().toString());
		ArrayList<UploadAttachFailBean> attList = new ArrayList<UploadAttachFailBean>();
		uploadFailBean.setAttachList(attList);
		ArrayList<UploadAttachFailBean> uploadFailAttList = new ArrayList<UploadAttachFailBean>();
		uploadFailBean.setUploadFailAttachList(uploadFailAttList);
		ArrayList<String> aids = new ArrayList<String>();
		uploadFailBean.setAids(aids);
	}

	private void savaUploadFailBean() {
		// The draft is cached under key "uploadfail" with the post text as cache id; time is
		// stamped on both the draft and the cache entry.
		uploadFailBean.setTime(System.currentTimeMillis());
		LocalCacheBean localCacheBean = new LocalCacheBean();
		localCacheBean.setKeyId("uploadfail");
		localCacheBean.setCacheId(uploadFailBean.getTalkName());
		localCacheBean.setCacheTime(System.currentTimeMillis());
		localCacheBean.setCacheData(JSON.toJSONString(uploadFailBean));
		LocalCacheBean.saveData(localCacheBean);
	}

	/**
	 * Types "0" and "1" show the attachment row and fill it; type "2" changes nothing here.
	 */
	private void updateUI() {
		if ("1".equals(type)) {// 任务有附件展示
			addAttachSuccessLayout.setVisibility(View.VISIBLE);
			mLineView.setVisibility(View.VISIBLE);
			setUploadAttachData();
		} else if ("0".equals(type)) {// 谈话功能
			addAttachSuccessLayout.setVisibility(View.VISIBLE);
			mLineView.setVisibility(View.VISIBLE);
			setUploadAttachData();
		}

	}

	private void initAttachDefaultParams() {
		// Defaults: format "0" and level "1", with the matching labels.
		set_format_selected = "0";
		mInputSetFormatSelectView
				.setText(R.string.pub_input_attach_set_ach_format_other);
		set_level_selected = "1";
		mInputSetLevelSelectView.setText(R.string.pub_input_attach_set_lever_mid);
		// Level and format both open PublishSetActivity with the current value; the deadline row
		// only reveals the date and time picker.
		mInputSetLevelView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				PublishSetActivity.launchForResult(PublishInputActivity.this,
						"set_type_level", set_level_selected, REQUESTCODE_SET);
			}
		});
		mInputSetDeadlineView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDateView.setVisibility(View.VISIBLE);
			}
		});
		mInputSetFormatView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				PublishSetActivity.launchForResult(PublishInputActivity.this,
						"set_type_format", set_format_selected, REQUESTCODE_SET);
			}
		});
		String deadlineDate = mInputSetDeadlineSelectView.getText().toString();
		// The picker starts at the current time unless the deadline text already holds a "/"; in
		// that case the static fields keep their earlier values.
		if (StringUtils.isEmpty(deadlineDate) || !deadlineDate.contains("/")) {
			Calendar calendar = Calendar.getInstance();
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH);
			day = calendar.get(Calendar.DAY_OF_MONTH);
			hour = calendar.get(Calendar.HOUR_OF_DAY);
			minute = calendar.get(Calendar.MINUTE);
		}
		// The change listener does nothing; values are read only when the confirm button is
		// pressed.
		mDatePicker.init(year, month, day, new OnDateChangedListener() {

			@Override
			public void onDateChanged(DatePicker view, int year,
					int monthOfYear, int dayOfMonth) {
			}

		});
		mTimePicker.setCurrentHour(hour);
		mTimePicker.setCurrentMinute(minute);
		mDatePickerCel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel only hides the picker and leaves the stored deadline unchanged.
				mDateView.setVisibility(View.GONE);
			}
		});
		mDatePickerSure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDateView.setVisibility(View.GONE);
				// Confirm copies the picker values into the static fields that the publish check
				// reads.
				year = mDatePicker.getYear();
				month = mDatePicker.getMonth();
				day = mDatePicker.getDayOfMonth();
				hour = mTimePicker.getCurrentHour();
				minute = mTimePicker.getCurrentMinute();
				// Builds "year-month-day  hour:minute:00" with two spaces; month gets +1 because
				// the picker's month is zero-based.
				set_deadtime = year + "-" + Util.getDateFormat((month + 1))
						+ "-" + Util.getDateFormat(day) + "  "
						+ Util.getDateFormat(hour) + ":"
						+ Util.getDateFormat(minute) + ":00";
				mInputSetDeadlineSelectView.setText(set_deadtime);
				mInputSetDeadlineSelectView.setTextColor(getResources()
						.getColor(R.color.color_ffe12803));
			}
		});
	}

	/**
	 * Stores the returned code and shows its label; a code with no matching branch is still
	 * stored, but the label stays as it was.
	 */
	private void refreshUIBySetAttachParams(String type, String selected) {
		if ("set_type_format".equals(type)) {
			set_format_selected = selected;
			if ("0".equals(set_format_selected)) {
				mInputSetFormatSelectView
						.setText(R.string.pub_input_attach_set_ach_format_other);
			} else if ("1".equals(set_format_selected)) {
				mInputSetFormatSelectView
						.setText(R.string.pub_input_attach_set_ach_format_ppt);
			} else if ("2".equals(set_format_selected)) {
				mInputSetFormatSelectView
						.setText(R.string.pub_input_attach_set_ach_format_word);
			} else if ("3".equals(set_format_selected)) {
				mInputSetFormatSelectView
						.setText(R.string.pub_input_attach_set_ach_format_excel);
			} else if ("4".equals(set_format_selected)) {
				mInputSetFormatSelectView
						.setText(R.string.pub_input_attach_set_ach_format_pdf);
			} else if ("5".equals(set_format_selected)) {
				mInputSetFormatSelectView
						.setText(R.string.pub_input_attach_set_ach_format_txt);
			} else if ("6".equals(set_format_selected)) {
				mInputSetFormatSelectView
						.setText(R.string.pub_input_attach_set_ach_format_image);
			} else if ("7".equals(set_format_selected)) {
				mInputSetFormatSelectView
						.setText(R.string.pub_input_attach_set_ach_format_video);
			}
		} else if ("set_type_level".equals(type)) {
			set_level_selected = selected;
			if ("0".equals(selected)) {
				mInputSetLevelSelectView
						.setText(R.string.pub_input_attach_set_lever_high);
			} else if ("1".equals(selected)) {
				mInputSetLevelSelectView
						.setText(R.string.pub_input_attach_set_lever_mid);
			} else if ("2".equals(selected)) {
				mInputSetLevelSelectView
						.setText(R.string.pub_input_attach_set_lever_low);
			}
		}
	}

	/**
	 * 将上传附件对象填充到界面
	 * */
	private void setUploadAttachData() {
		// Fills the row only when exactly one attachment is present; with none or several, the
		// row's content is left untouched.
		if (mUploadAttachList != null && mUploadAttachList.size() == 1) {
			final UploadAttachBean uploadAttachBean = mUploadAttachList.get(0);
			// Picks the icon by extension; "mp3" and any unmatched type share the "other" icon.
			if ("doc".equals(uploadAttachBean.getType())) {
				addAttachSuccessIcon
						.setImageResource(R.drawable.pub_input_attach_add_after_word);
			} else if ("jpg".equals(uploadAttachBean.getType())) {
				addAttachSuccessIcon
						.setImageResource(R.drawable.pub_input_attach_add_after_image);
			} else if ("xlsx".equals(uploadAttachBean.getType())) {
				addAttachSuccessIcon
						.setImageResource(R.drawable.pub_input_attach_add_after_excel);
			} else if ("ppt".equals(uploadAttachBean.getType())) {
				addAttachSuccessIcon
						.setImageResource(R.drawable.pub_input_attach_add_after_ppt);
			} else if ("mp4".equals(uploadAttachBean.getType())) {
				addAttachSuccessIcon
						.setImageResource(R.drawable.pub_input_attach_add_after_video);
			} else if ("txt".equals(uploadAttachBean.getType())) {
				addAttachSuccessIcon
						.setImageResource(R.drawable.pub_input_attach_add_after_txt);
			} else if ("pdf".equals(uploadAttachBean.getType())) {
				addAttachSuccessIcon
						.setImageResource(R.drawable.pub_input_attach_add_after_pdf);
			} else if ("mp3".equals(uploadAttachBean.getType())) {
				addAttachSuccessIcon
						.setImageResource(R.drawable.pub_input_attach_add_after_other);
			} else {
				addAttachSuccessIcon
						.setImageResource(R.drawable.pub_input_attach_add_after_other);
			}
			// Without a dynamic bean, the date is set to now and the size is read from the file
			// itself.
			if (homeSubDynamicBean == null) {
				uploadAttachBean.setDate(Util.getNowDate());
				uploadAttachBean.setSize(Util.getFileSize(uploadAttachBean
						.getFilePath()));
			}
			addAttachSuccessTitle.setText(uploadAttachBean.getName());
			addAttachSuccessTime.setText(getResources().getString(
					R.string.pub_input_attach_time, uploadAttachBean.getDate()));
			// An empty size hides the size row; a size shows it again.
			if (!StringUtils.isEmpty(uploadAttachBean.getSize())) {
				addAttachSuccessSize.setVisibility(View.VISIBLE);
				addAttachSuccessSize.setText(getResources().getString(
						R.string.pub_input_attach_size,
						uploadAttachBean.getSize()));
			} else {
				addAttachSuccessSize.setVisibility(View.GONE);
			}
			// Tapping the row reopens the detail screen for the same bean; its result adds an
			// attachment again through REQUESTCODE_UPLOAD.
			addAttachSuccessLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					resId = null;
					ActivityJumpUtils
							.jumpToPublishUploadAttatchActivityForResult(
									PublishInputActivity.this,
									REQUESTCODE_UPLOAD, uploadAttachBean);
				}
			});
			addAttachSuccessDel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Deleting clears the whole attachment list; only type "0" also hides the
					// separator, block and settings layout.
					mUploadAttachList.clear();
					addAttachSuccessLayout.setVisibility(View.GONE);
					if ("0".equals(type)) {
						mLineView.setVisibility(View.GONE);
						mBlockView.setVisibility(View.GONE);
						mInputSetLayout.setVisibility(View.GONE);
					}
					resId = null;
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Clears PicSelView's data before the base class tears the activity down.
		mPicSelView.destoryAllData();
		super.onDestroy();
	}

	/**
	 * 初始化添加联系人
	 * */
	private void createAddConstact() {
		// Inflated once and reused: each rebuild of the chip row detaches it and adds it back as
		// the last child.
		addPersonView = LayoutInflater.from(this).inflate(
				R.layout.publish_add_person_layout, null);
		addPersonTxtView = addPersonView.findViewById(R.id.contract_txt_view);
		FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Left margin 10dp and top margin 8dp, converted to pixels.
		params.setMargins(Util.dipToPx(10), Util.dipToPx(8), 0, 0);
		addPersonView.setLayoutParams(params);
	}

	/**
	 * 更新已选联系人布局
	 * */
	private void updatePredicateLayout() {
		// Rebuilds from scratch: one chip per contact in list order, then the add button last; the
		// hint text shows only when no contact is selected.
		addPersonLayout.removeAllViewsInLayout();
		for (ContractsBean mBean : mContractsBeanList) {
			addPersonLayout.addView(createPersonView(mBean));
		}
		addPersonLayout.addView(addPersonView);
		if (mContractsBeanList != null && mContractsBeanList.size() > 0) {
			addPersonTxtView.setVisibility(View.GONE);
		} else {
			addPersonTxtView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Group chips keep the layout's compound drawable and person chips have it cleared. Delete
	 * removes this exact bean and redraws the row.
	 */
	private View createPersonView(final ContractsBean contractsBean) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.publish_select_person_item_layout, null);
		view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		TextView nameView = (TextView) view.findViewById(R.id.person_name);
		nameView.setText(contractsBean.getNickName());
		if (!contractsBean.isGroup()) {
			nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		ImageView delView = (ImageView) view.findViewById(R.id.person_del);
		delView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mContractsBeanList.remove(contractsBean);
				updatePredicateLayout();
			}
		});
		return view;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled. Code 1 matches the contact picker launch.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// Assumes data and its extras are present. A null list leaves the selection as it
				// was, but the row is redrawn either way.
				ArrayList<ContractsBean> selectedList = (ArrayList<ContractsBean>) data
						.getExtras().getSerializable("selectedList");
				if (selectedList != null) {
					mContractsBeanList.clear();
					mContractsBeanList.addAll(selectedList);
			}
			 updatePredicateLayout();
			 break;
			case REQUESTCODE_SET:
				// "set_type" names which setting came back and "selected" holds its code.
				String set_type = data.getStringExtra("set_type");
				String selected = data.getStringExtra("selected");
				refreshUIBySetAttachParams(set_type, selected);
				break;
			case REQUESTCODE_UPLOAD:
				PublishUploadAttachActivityJumpBackModel uploadBackModel = (PublishUploadAttachActivityJumpBackModel) getBaseJumpModeFromSetResult(data);

				// A confirmed attachment is flagged as non-image, appended, announced to
				// PicSelView listeners with status 1 over EventBus, and drawn by updateUI.
				if (uploadBackModel != null) {
					UploadAttachBean uploadAttachBean = uploadBackModel
							.getUploadAttachBean();
					if (uploadAttachBean != null) {
						uploadAttachBean.setIsImage(false);
						mUploadAttachList.add(uploadAttachBean);
						EventBus.getDefault().post(getPicSelPopupTypeBean(1));
						updateUI();
					}
				}
				break;
			case REQUESTCODE_LOCAL_FILE_SCAN:
				//上传附件文档数据
	
				PublishLocalFileScanJumpBackModel backModel = (PublishLocalFileScanJumpBackModel) getBaseJumpModeFromSetResult(data);

				// Builds a bean from the scanned file (size as the number's string form, type id
				// "0") and hands it to the detail screen rather than adding it directly.
				if (backModel != null) {
					PublishScanBean mPublishScanBean = backModel.getmBean();
					if (mPublishScanBean != null){
						UploadAttachBean uploadAttachBean = new UploadAttachBean();
						uploadAttachBean.setFilePath(mPublishScanBean.getFilePath());
						uploadAttachBean.setName(mPublishScanBean.getFileName());
						uploadAttachBean.setSize(String.valueOf(mPublishScanBean.getFileSize()));
						uploadAttachBean.setType(mPublishScanBean.getFileType());
						uploadAttachBean.setTypeId("0");
						ActivityJumpUtils.jumpToPublishUploadAttatchActivityForResult(PublishInputActivity.this, REQUESTCODE_UPLOAD, uploadAttachBean);
			
					}
				}
				break;
			case REQUESTCODE_UPLOAD_TXT:
				//上传附件
				PublishTxtAttachJumpBackModel jumpBackModel = (PublishTxtAttachJumpBackModel) getBaseJumpModeFromSetResult(data);
				
				// A txt result carries only a path; name and size are left for the detail screen
				// to fill before it returns.
				if (jumpBackModel != null){
					String txtFile = jumpBackModel.getFilePath();
					
					UploadAttachBean uploadAttachBean = new UploadAttachBean();
					uploadAttachBean.setFilePath(txtFile);
					uploadAttachBean.setTypeId("0");
					uploadAttachBean.setType("txt");
					ActivityJumpUtils.jumpToPublishUploadAttatchActivityForResult(PublishInputActivity.this, REQUESTCODE_UPLOAD, uploadAttachBean);
					LogInfo.log("haitian", "txtFile ="+txtFile);
				}
				break;
			case LocalPhotoViewActivity.REQUEST_CODE://拍照或者选择图片后需要更新UI
				// Refreshes the picture grid; status 0 goes out over EventBus when shared picture
				// list 0 is empty.
				updataPhotoView(LocalPhotoViewActivity.REQUEST_CODE);
				if(ShareBitmapUtils.getInstance().getDrrMaps().get(0).size() == 0){
					EventBus.getDefault().post(getPicSelPopupTypeBean(0));
				}
				break;
			case 514://拍照或者选择图片后需要更新UI
				// Same refresh as above, but a non-empty list also sends status 2.
				updataPhotoView(514);
				if(ShareBitmapUtils.getInstance().getDrrMaps().get(0).size() == 0){
					EventBus.getDefault().post(getPicSelPopupTypeBean(0));
				}else{
					EventBus.getDefault().post(getPicSelPopupTypeBean(2));
				}
				break;
			case 515://拍照或者选择图片后需要更新UI
				updataPhotoView(515);
				if(ShareBitmapUtils.getInstance().getDrrMaps().get(0).size() == 0){
					EventBus.getDefault().post(getPicSelPopupTypeBean(0));
				}else{
					EventBus.getDefault().post(getPicSelPopupTypeBean(2));
				}
				break;

			default:
				break;
			}
		}
	}
    /**
     * Wraps a status number in the event object posted to EventBus.
     */
    private PicSelPopupTypeBean getPicSelPopupTypeBean(int type) {
    	PicSelPopupTypeBean bean = new PicSelPopupTypeBean();
    	bean.setStatus(type);
        return bean;
    }
    /**
     * For 515, adds the file at MediaUtils.getOutputMediaFileUri(false) to shared picture list 0
     * and refreshes its bitmaps. Every code then ends in PicSelView.upDate, except when 515 finds
     * no path and returns early.
     */
    public void updataPhotoView(int requestCode){
    	if (requestCode == 515) {
            if (ShareBitmapUtils.getInstance().getDrrMaps().get(0) != null) {
                Uri uri = MediaUtils.getOutputMediaFileUri(false);
                String path = null;
                if (uri != null) {
                    path = PictureHelper.getPath(this, uri);
                }
                if (path == null) {
                    return;
                }
                Bitmap bitmap;
                try {
                    // The bitmap is loaded only for the rotation check and then recycled. An
                    // IOException is printed, and the path is still added below.
                    bitmap = ShareBitmapUtils.getInstance().revitionImageSize(
                            path);
                    BitmapUtil.reviewPicRotate(bitmap, path, true);

                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                ShareBitmapUtils.getInstance().getDrrMaps().get(0).add(path);
                ShareBitmapUtils.getInstance().updateBitList(0);
            }
            
        }
        LogInfo.log(TAG, "mPicSelView: " + mPicSelView);
        if (mPicSelView != null) {
            mPicSelView.upDate(requestCode, 0);
        }
    }

	/**
	 * 有未发布的内容时先确认是否退出
	 * */
	private void showExitContentDialog() {
		// Closes at once while publishing or when the text is empty; otherwise it asks first.
		if (isUploading || StringUtils.isEmpty(editView.getText().toString())) {
			finish();
		} else {
			// Created once and reused; confirming finishes the activity, cancelling only dismisses
			// the dialog.
			if (mPublishContentExitDialog == null) {
				mPublishContentExitDialog = new PublishContentExitDialog(this,
						new ExitContentListener() {

							@Override
							public void exitContent() {
								finish();
							}

							@Override
							public void cancel() {

							}
						});
			}
			mPublishContentExitDialog.setCanceledOnTouchOutside(false);
			mPublishContentExitDialog.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// A back key press goes to the exit check and is consumed; other keys and other actions go
		// to the base class.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				showExitContentDialog();
				break;
			default:
				ret = super.onKeyDown(keyCode, event);
				break;
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public void onClick(View v) {
	}

}
