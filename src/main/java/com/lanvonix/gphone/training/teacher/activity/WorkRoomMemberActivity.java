/*
 * Shows a paged member list for the bar ID taken from the jump model. onCreate loads page 1 behind
 * a full-page loading view, pull-to-refresh reloads page 1 and replaces the list, and load-more
 * appends the next page. pageSizeIndex holds the next page to ask for. startTask cancels any
 * running request before it starts a new one, so at most one is active. Errors appear on the
 * full-page layout until the first refresh callback arrives, and as toasts after that.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.adapter.WorkRoomMemberAdapter;
import com.lanvonix.gphone.training.teacher.bean.ContractsBean;
import com.lanvonix.gphone.training.teacher.bean.WorkRoomMemberList;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.jump.WorkRoomMemberJumpModel;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestWorkRoomMbListTask;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.NetWorkTypeUtils;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;
import com.lanvonix.gphone.training.teacher.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员
 */
public class WorkRoomMemberActivity extends LanvonixJumpBaseActivity implements
		View.OnClickListener {

	private PublicLoadLayout mPublicLoadLayout;
	private XListView listGridView;
	private WorkRoomMemberAdapter adapter;
	private RequestWorkRoomMbListTask task;
	
	/**
	 * The code string that marks a successful response; any other code leaves the list unchanged.
	 */
	private final String REQUEST_SUCCESS = "0";
	/**
	 * Number of members requested per page.
	 */
	private final int pageSize = 28;
	/**
	 * The next page number to request: 0 until a refresh succeeds, then set to 1 and incremented
	 * to 2.
	 */
	private int pageSizeIndex;
	private final int defaultPageSizeIndex = 1;
	private List<ContractsBean> mList = new ArrayList<ContractsBean>();
	private int totalSize;
	/**
	 * Cleared as soon as a refresh result arrives, even one that failed. dataError leaves it set,
	 * so retries keep the full-page error view.
	 */
	private boolean isFirstRequest = true;
	private int barid;
	private static final String TAG = WorkRoomMemberActivity.class
			.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPublicLoadLayout = Util.createPage(this, R.layout.work_room_member);
		mPublicLoadLayout.setmRefreshData(refresh);
		setContentView(mPublicLoadLayout);
		initTopView();
		initView();
		initReqeustTask(true, pageSize,
				defaultPageSizeIndex, barid);

	}
	
	/**
	 * 首次发起网络请求
	 * 
	 * @param isFirstRequest
	 *            是否是第一次请求数据
	 */
	private void initReqeustTask(boolean isFirstRequest, int pageSize,
			int pageSizeIndex, int barid) {
		// Only the first load and retries show the full-page spinner; a pull-to-refresh relies on
		// the list header instead.
		if (isFirstRequest) {
			mPublicLoadLayout.loading(true);
		}
		startTask(pageSize, pageSizeIndex, barid,
				onRefreshBack);
	}
	
	/**
	 * 上拉加载更多网络请求
	 */
	private void reQuestTask(int pageSize, int pageSizeIndex, int barid) {
		startTask(pageSize, pageSizeIndex, barid, asyncCallBack);
	}	


	private void startTask(int pageSize, int pageSizeIndex, int barid,
			AsyncCallBack asyncCallBack) {
		// A request still running is cancelled, so a refresh started during a load-more replaces
		// it.
		if (task != null) {
			task.cancel();
			task = null;
		}
		task = new RequestWorkRoomMbListTask(this, pageSize, pageSizeIndex,
				barid, asyncCallBack);
		task.start();
	}

	/**
	 * 刷新数据回调
	 */
	private final AsyncCallBack onRefreshBack = new AsyncCallBack() {

		@Override
		public void update(LanvonixBaseBean result) {
			isFirstRequest = false;
			mPublicLoadLayout.finish();
			if (result != null) {// 网络请求成功
				stopExecute();
				WorkRoomMemberList workRoomMemberList = (WorkRoomMemberList) result;
				if (REQUEST_SUCCESS.equals(workRoomMemberList.getCode())) {// 请求数据成功
					// A refresh replaces the whole list and resets paging. For example, with a
					// total of 30, the 28 returned members are fewer than 30, so load-more is
					// enabled and the next request asks for page 2.
					totalSize = Integer.valueOf(workRoomMemberList.getTotal());
					mList.clear();
					mList.addAll(workRoomMemberList.getMemberList());
					adapter.setList(mList);
					adapter.notifyDataSetChanged();
					resetParams();
					pageSizeIndex++;
					LogInfo.log(TAG, "onRefresh-->Success");
					if (mList.size() >= totalSize) {
						listGridView.setPullLoadEnable(false);
					} else {
						listGridView.setPullLoadEnable(true);
					}
					listGridView.setPullRefreshEnable(true);
				}
			}
		}

		@Override
		public void dataError(int type, String errorMsg) {
			stopExecute();
			mPublicLoadLayout.finish();
			LogInfo.log(TAG, "onRefresh-->fail");
			showError(type, errorMsg);
		}
	};

	/**
	 * 加载更多回调
	 */
	private final AsyncCallBack asyncCallBack = new AsyncCallBack() {

		@Override
		public void update(LanvonixBaseBean result) {
			if (result != null) {// 网络请求成功
				stopExecute();
				WorkRoomMemberList workRoomMemberList = (WorkRoomMemberList) result;
				if (REQUEST_SUCCESS.equals(workRoomMemberList.getCode())) {// 请求数据成功
					totalSize = Integer.valueOf(workRoomMemberList.getTotal());
					// If every member is already shown, load-more is disabled without appending.
					// Otherwise the page is appended: with 28 shown and a total of 30, page 2 adds
					// 2 and load-more turns off.
					if (mList.size() >= totalSize) {
						listGridView.setPullLoadEnable(false);
					} else {
						pageSizeIndex++;
						mList.addAll(workRoomMemberList.getMemberList());
						adapter.setList(mList);
						adapter.notifyDataSetChanged();
						if (mList.size() >= totalSize) {
							listGridView.setPullLoadEnable(false);
						} else {
							listGridView.setPullLoadEnable(true);
						}
					}

				}
			}
		}

		@Override
		public void dataError(int type, String errorMsg) {
			stopExecute();
			showError(type, errorMsg);
		}
	};

	/**
	 * No network gets its own message. Network errors, empty data and type 300 share a second
	 * message. Any other type is only logged.
	 */
	private void showError(int type, String errorMsg) {
		switch (type) {
		case LanvonixDataHull.DATA_NO_NET:
			if (isFirstRequest) {
				mPublicLoadLayout.netError(true);
			} else {
				Util.showToast(this.getResources().getString(R.string.public_loading_net_null_errtxt));
			}
			break;
		case LanvonixDataHull.DATA_NET_ERROR:
		case LanvonixDataHull.DATA_NULL:
		case 300:
			if (isFirstRequest) {
				mPublicLoadLayout.dataError(true);
			} else {
				Util.showToast(this.getResources().getString(R.string.data_request_fail));
			}
			break;
		}
		LogInfo.log(TAG, errorMsg);
	}

	private void initView() {
		listGridView = (XListView) this.findViewById(R.id.listGridView);
		// Both pull gestures stay off until the first successful refresh turns them on.
		listGridView.setPullLoadEnable(false);
		listGridView.setPullRefreshEnable(false);
		adapter = new WorkRoomMemberAdapter(this);
		listGridView.setAdapter(adapter);
		listGridView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh(XListView view) {
				if (NetWorkTypeUtils.isNetAvailable()) {
					Util.showToast(R.string.public_loading_net_null_errtxt);
					stopExecute();
				} else {
					initReqeustTask(false, pageSize,
							defaultPageSizeIndex, barid);
					LogInfo.log(TAG, "onRefresh-->");
				}
			}

			@Override
			public void onLoadMore(XListView view) {
				if (NetWorkTypeUtils.isNetAvailable()) {
					Util.showToast(R.string.public_loading_net_null_errtxt);
					stopExecute();
				} else {
					// Asks for pageSizeIndex, the page after the last one appended.
					reQuestTask(pageSize, pageSizeIndex, barid);
					LogInfo.log(TAG, "onLoadMore-->PageSizeIndex: "
							+ pageSizeIndex);
				}
			}
		});
	}

	private void stopExecute() {
		listGridView.stopLoadMore();
		listGridView.stopRefresh();
	}

	/**
	 * Retry from the full-page error view starts over as a first request from page 1.
	 */
	private final PublicLoadLayout.RefreshData refresh = new PublicLoadLayout.RefreshData() {

		@Override
		public void refreshData() {
			mPublicLoadLayout.loading(true);
			initReqeustTask(true, pageSize, defaultPageSizeIndex,
					barid);
		}
	};

	private void initTopView() {
		TextView topTitleText = (TextView) findViewById(R.id.top_title);
		LinearLayout leftBtn = (LinearLayout) findViewById(R.id.back_btn);
		FrameLayout rightLayout = (FrameLayout) findViewById(R.id.right_layout);
		rightLayout.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);
		topTitleText.setText(getResources().getString(R.string.member));
	}

	private void resetParams() {
		pageSizeIndex = 1;
	}

	@Override
	protected void initLaunchIntentData() {
		WorkRoomMemberJumpModel workRoomMemberJumpModel = (WorkRoomMemberJumpModel) getBaseJumpModel();
		if (workRoomMemberJumpModel != null) {
			// barid stays 0 when the jump model has no ID or an empty one.
			if (!StringUtils.isEmpty(workRoomMemberJumpModel.getBariId())) {
				barid = Integer.valueOf(workRoomMemberJumpModel.getBariId());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		// The running request is cancelled before the list is cleared and set to null.
		if (task != null) {
			task.cancel();
			task = null;
		}
		mList.clear();
		mList = null;
		super.onDestroy();
	}

}
