/*
 * Shows details of one studio, identified by bariId from the launch jump model, and links to its
 * members and resources. onCreate sets up the title bar and views, then requestTask loads a
 * WorkRoomDetailBean through WorkRoomDetailTask, and upDateUI fills the text fields. The content
 * view stays hidden until a non-null result arrives. Failures switch loadLayout to its net-error
 * or data-error view, whose retry goes through reTryListener.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.WorkRoomDetailBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.jump.WorkRoomDetailJumpModel;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.requestAsync.WorkRoomDetailTask;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.NetWorkTypeUtils;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;

public class WorkRoomDetailActivity extends LanvonixJumpBaseActivity implements android.view.View.OnClickListener {
	private static final String TAG = WorkRoomDetailActivity.class.getSimpleName();

	private TextView topTitleText; // 头标题
	private TextView detailTextTitle; // 工作室名称
	private TextView detailDesText; // 工作室主持人
	private TextView subjectContent; // 学科
	private TextView phaseContent; // 学段
	private TextView yearContent; // 学年
	private TextView introd_Content; //工作室介绍
	private TextView memberText; // 成员数量
	private TextView resNumText; // 资源数量

	private View contentView;

	private PublicLoadLayout loadLayout;

	private WorkRoomDetailBean detailBean;

	/**
	 * Studio id from the launch jump model. It must parse as an int, because requestTask passes it
	 * through Integer.valueOf, which throws NumberFormatException otherwise.
	 */
	private String bariId; // 当前工作室id


	private final PublicLoadLayout.RefreshData reTryListener = new PublicLoadLayout.RefreshData() {
		@Override
		public void refreshData() {
			if (NetWorkTypeUtils.isNetAvailable()) {
				Util.showToast(R.string.no_net_tag);
			} else {
				requestTask();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadLayout = Util.createPage(this, R.layout.work_room_detail);
		setContentView(loadLayout);
		initTopTitle();
		initView();

		requestTask();
	}

	private void requestTask() {
		// With no id nothing is requested, and the page stays with its content hidden and no
		// loading or error state.
		if (StringUtils.isEmpty(bariId)) {
			return;
		}
		loadLayout.loading(true);
		WorkRoomDetailTask workRoomDetailTask = new WorkRoomDetailTask(this, Integer.valueOf(bariId), new AsyncCallBack() {
			@Override
			public void update(LanvonixBaseBean result) {
                // A null result is treated like an empty reply and shows the data-error view.
                if (result == null) {
                    loadLayout.dataError(true);
                } else {
                    loadLayout.finish();
                    detailBean = (WorkRoomDetailBean) result;
                    upDateUI(detailBean);
                    LogInfo.log(TAG, result.toString());
                }
			}

			@Override
			public void dataError(int what, String error) {
				// DATA_NO_NET shows the net-error view, while DATA_NET_ERROR, DATA_NULL and code
				// 300 share the data-error view. Any other code leaves the loading state set in
				// requestTask, and the message is logged in every case.
				switch (what) {
				case LanvonixDataHull.DATA_NO_NET:
					loadLayout.netError(true);
					break;
				case LanvonixDataHull.DATA_NET_ERROR:
                case LanvonixDataHull.DATA_NULL:
                case 300:
					loadLayout.dataError(true);
                    break;
				default:
					break;
				}
				LogInfo.log(TAG, error);

			}

		});
		workRoomDetailTask.start();

	}

	private void initView() {
		contentView = loadLayout.findViewById(R.id.contentView);
		// Hidden until upDateUI receives data, so blank fields are not shown during loading or
		// after an error.
		contentView.setVisibility(View.GONE);
		loadLayout.setmRefreshData(reTryListener);

		ImageView detailImgView = (ImageView) loadLayout.findViewById(R.id.detailImg);
		detailTextTitle = (TextView) loadLayout.findViewById(R.id.detailTextTitle);
		detailDesText = (TextView) loadLayout.findViewById(R.id.detailDesText);
		subjectContent = (TextView) loadLayout.findViewById(R.id.subjectContent);
		phaseContent = (TextView) loadLayout.findViewById(R.id.phaseContent);
		yearContent = (TextView) loadLayout.findViewById(R.id.yearContent);
		introd_Content = (TextView) loadLayout.findViewById(R.id.introd_Content);

		memberText = (TextView) loadLayout.findViewById(R.id.memberText);
		resNumText = (TextView) loadLayout.findViewById(R.id.resNumText);
		RelativeLayout memberLayout = (RelativeLayout) loadLayout.findViewById(R.id.member_layout);
		RelativeLayout resLayout = (RelativeLayout) loadLayout.findViewById(R.id.res_layout);

		memberLayout.setOnClickListener(this);
		resLayout.setOnClickListener(this);

	}

	private void upDateUI(WorkRoomDetailBean bean) {
		if (bean != null) {
			contentView.setVisibility(View.VISIBLE);
			// Each field falls back to the no_data_show string when its value is null or empty.
			showTxtView(detailTextTitle, bean.getGname());
			showTxtView(detailDesText, bean.getMaster());
			showTxtView(subjectContent, bean.getSubject());
			showTxtView(phaseContent, bean.getStage());
			showTxtView(yearContent, bean.getGrade());
			showTxtView(introd_Content, bean.getBarDesc());
			showTxtView(memberText, bean.getMemberNum());
			showTxtView(resNumText, bean.getResNum());
            // The top title mirrors the studio name and is hidden when there is none.
            if (!StringUtils.isEmpty(bean.getGname())) {
                topTitleText.setVisibility(View.VISIBLE);
                topTitleText.setText(bean.getGname());
            } else {
                topTitleText.setVisibility(View.GONE);
            }
		}
	}

	/**
	 * 处理为空的数据
	 * 
	 * @param txt
	 * @param content
	 */
	private void showTxtView(TextView txt, String content) {

		// A null view is skipped. TextUtils.isEmpty treats null and "" alike, so both get the
		// placeholder.
		if (txt != null) {
			if (!TextUtils.isEmpty(content)) {
				txt.setText(content);
			} else {
				txt.setText(R.string.no_data_show);
			}
		}
	}

	private void initTopTitle() {
		topTitleText = (TextView) loadLayout.findViewById(R.id.top_title);
		LinearLayout backView = (LinearLayout) loadLayout.findViewById(R.id.back_btn);
		FrameLayout rightLayout = (FrameLayout) loadLayout.findViewById(R.id.right_layout);
		// The right-hand area of the title bar is made visible; only the back button gets a click
		// handler here.
		rightLayout.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);
	}

	@Override
	protected void initLaunchIntentData() {
		WorkRoomDetailJumpModel workRoomDetailJumpModel = (WorkRoomDetailJumpModel)getBaseJumpModel();
		if (null != workRoomDetailJumpModel) {
			bariId = workRoomDetailJumpModel.getBariId();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.member_layout:
			// Members need the barid from a loaded bean, so this shows a failure toast until the
			// detail request has succeeded.
			if (detailBean == null || StringUtils.isEmpty(detailBean.getBarid())) {
				Util.showToast(getResources().getString(R.string.get_member_fail));
				return;
			}
			ActivityJumpUtils.jumpToWorkRoomMemberActivity(WorkRoomDetailActivity.this, detailBean.getBarid());
			break;
		case R.id.res_layout:
			// Resources use the launch id directly, so they open even if the detail load has not
			// finished or has failed.
			ActivityJumpUtils.jumpToWorkResActivity(WorkRoomDetailActivity.this, bariId);
			break;
		default:
			break;
		}
	}
}
