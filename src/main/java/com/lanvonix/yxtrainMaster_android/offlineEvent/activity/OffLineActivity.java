/*
 * Lists the offline events of the current training project with pull-to-refresh and paged
 * load-more, plus an assessment header comparing events the user finished with the required
 * amount. getEventList is the single request path, and mPage tells it which page to fetch. The
 * isRefreshing and isLoadMore flags, set by the refresh listener before the call, decide whether a
 * success replaces the list through setData or appends to the adapter. They also decide which
 * error view or footer state a failure produces. setData stores the total page count that bounds
 * later load-more calls.
 */
package com.lanvonix.yxtrainMaster_android.offlineEvent.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;
import com.lanvonix.common.customview.PublicLoadLayout;
import com.lanvonix.common.customview.recyclerView.RecyclerLayoutManager.FullyLinearLayoutManager;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.utils.PopupWindowUtil;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.refreshview.XRefreshView;
import com.lanvonix.yxtrainMaster_android.base.MasterBaseActivity;
import com.lanvonix.yxtrainMaster_android.offlineEvent.adapter.OffLineEventAdapter;
import com.lanvonix.yxtrainMaster_android.offlineEvent.net.OffLineEventListRequest;
import com.lanvonix.yxtrainMaster_android.offlineEvent.net.OffLineEventListResponse;

/** 线下活动 */
public class OffLineActivity extends MasterBaseActivity implements View.OnClickListener {

	private PublicLoadLayout mRootView;
	private TextView mTitleLeft;
	private XRefreshView mRefreshView;
	private RecyclerView mRecyclerview;
	private OffLineEventAdapter mAdapter;
	private Context mContext;
	private LinearLayout mNoDataLayout;
	private TextView mTitleRight;
	private TextView mContentRequest;
	private View mKaoheView, mKaoheLayout, mKaohe_icon;

	/**
	 * Page size sent with every request, kept as a string because the request fields are strings.
	 */
	private static final String PAGE_SIZE = "20";
	/**
	 * Next page to request. It starts at 1 and grows by one on each successful response with a
	 * body. mTotalPage stays 1 until setData stores the server's total.
	 */
	private int mPage = 1;
	private int mTotalPage = 1;
	/**
	 * When both flags are false, the call is an initial or retry load, which covers the screen
	 * with the loading view.
	 */
	private boolean isRefreshing;
	private boolean isLoadMore;
	private String mCurrentBarId;
	private OffLineEventListResponse.BodyBean mData;

	private TextView mTotalNum;
	private TextView mUserFinishNum;
	private ProgressBar mProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mRootView = new PublicLoadLayout(this);
		mRootView.setContentView(R.layout.activity_offline_event);
		setContentView(mRootView);
		initView();
		initData();
		initListener();
	}

	private void initData() {
		getEventList();
	}

	private void initView() {
		mTitleLeft = (TextView) findViewById(R.id.title_left);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.offline_event_title);
		mTitleRight = (TextView) findViewById(R.id.title_right);
		mTitleRight.setVisibility(View.INVISIBLE);

		mKaoheLayout = mRootView.findViewById(R.id.kaohe_layout);
		mKaoheView = mRootView.findViewById(R.id.kaohe_view);
		mKaohe_icon = mRootView.findViewById(R.id.kaohe_icon);
		mRefreshView = (XRefreshView) mRootView.findViewById(R.id.statistic_SrtRefreshView);
		mNoDataLayout = (LinearLayout) mRootView.findViewById(R.id.no_member_list);
		mContentRequest = (TextView) mRootView.findViewById(R.id.content_request);
		mTotalNum = (TextView) mRootView.findViewById(R.id.total_num);
		mUserFinishNum = (TextView) mRootView.findViewById(R.id.finish_num);
		mProgressBar = (ProgressBar) mRootView.findViewById(R.id.progressBar);

		setRecyclerview();
		initRefreshView();
	}

	private void initRefreshView() {
		mRefreshView.setPinnedTime(1000);
		mRefreshView.setMoveForHorizontal(true);
		mRefreshView.setPullLoadEnable(true);
		mRefreshView.enableReleaseToLoadMore(true);// 释放加载更多
		mRefreshView.enablePullUpWhenLoadCompleted(true);// 没有加载更多时可上拉滑动
		mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

			@Override
			public void onRefresh(boolean b) {
				// A refresh restarts at page 1 and clears the footer's load-complete state so that
				// load-more works again.
				isRefreshing = true;
				isLoadMore = false;
				mPage = 1;
				mRefreshView.setLoadComplete(false);
				getEventList();
			}

			@Override
			public void onLoadMore(boolean isSilence) {
				isRefreshing = false;
				isLoadMore = true;
				// mPage is already the next page, so this checks whether that page exists. With a
				// total of 3, after pages 1 and 2 mPage is 3, so page 3 is still fetched.
				if (mPage <= mTotalPage) {
					getEventList();
				} else {
					mRefreshView.setLoadComplete(true);
				}
			}
		});
	}

	private void setRecyclerview() {
		mRecyclerview = (RecyclerView) findViewById(R.id.list_member_detail);
		FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerview.setLayoutManager(linearLayoutManager);
		mAdapter = new OffLineEventAdapter(this);
		mRecyclerview.setAdapter(mAdapter);
		mAdapter.setItemOnClickListener(new OffLineEventAdapter.ItemOnClickListener() {
			@Override
			public void ItemClick(String eventId, String title) {
				OffLineDetailActivity.invoke(OffLineActivity.this, eventId, title);
			}
		});
	}

	private void initListener() {
		mRootView.setRetryButtonOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getEventList();
			}
		});
		mKaohe_icon.setOnClickListener(this);
		mTitleLeft.setOnClickListener(this);
	}

	private void getEventList() {
		// Only the first load and retries show the full-screen loader, while refresh and load-more
		// rely on the XRefreshView header and footer.
		if (!isRefreshing && !isLoadMore) {
			mRootView.showLoadingView();
		}
		OffLineEventListRequest request = new OffLineEventListRequest();
		request.projectId = UserInfoMrg.getInstance().getTrainDetail().getPid();
		request.page = Integer.toString(mPage);
		request.pageSize = PAGE_SIZE;
		request.startRequest(OffLineEventListResponse.class, new HttpCallback<OffLineEventListResponse>() {
			@Override
			public void onSuccess(RequestBase request, OffLineEventListResponse ret) {
				mRootView.finish();
				if (isRefreshing) {
					mRefreshView.stopRefresh();
				}
				if (ret != null && ret.getCode() == 0) {
					if (ret.getBody() != null) {
						// The page advances before the branch, so the check below tests for a
						// further page. With a total of 3, fetching page 3 makes mPage 4 and the
						// footer is marked complete.
						mPage++;
						mData = ret.getBody();
						// Appended pages keep the header and mTotalPage from the first load,
						// because only a success that is not a load-more calls setData.
						if (isLoadMore) {
							mAdapter.addContent(mData.getOffActives());
							if (mPage <= mTotalPage) {
								mRefreshView.stopLoadMore(true);
							} else {
								mRefreshView.setLoadComplete(true);
							}
						} else {
							setData();
						}
					} else if (isLoadMore) {
						mRefreshView.stopLoadMore(false);
					} else {
						mRootView.showOtherErrorView();
					}
				} else {
					if (isLoadMore) {
						mRefreshView.stopLoadMore(false);
					} else {
						mRootView.showOtherErrorView();
					}
				}

				// Both flags are cleared after every success so that a later retry counts as a
				// plain load.
				isRefreshing = false;
				isLoadMore = false;
			}

			@Override
			public void onFail(RequestBase request, Error error) {
				// A failed refresh replaces the content with the network error view. A failed
				// load-more only resets the footer and keeps the items already shown.
				if (isRefreshing) {
					mRefreshView.stopRefresh();
					isRefreshing = false;
					mRootView.showNetErrorView();
				} else if (isLoadMore) {
					mRefreshView.stopLoadMore(false);
					isLoadMore = false;
				} else {
					mRootView.showNetErrorView();
				}

			}
		});
	}

	/**
	 * When the page has no events, shows the empty layout and locks load-more. Otherwise it
	 * replaces the adapter content.
	 */
	private void setData() {
		if (mData.getOffActives() == null || mData.getOffActives().size() == 0) {
			mNoDataLayout.setVisibility(View.VISIBLE);
			mRecyclerview.setVisibility(View.GONE);
			mRefreshView.setLoadComplete(true);
		} else {
			mNoDataLayout.setVisibility(View.GONE);
			mRecyclerview.setVisibility(View.VISIBLE);
			mAdapter.setContent(mData.getOffActives());
		}

		// Without a scheme the assessment header is hidden and its counts and progress stay unset.
		if (mData.getScheme() == null) {
			mTotalPage = mData.getTotalPage();
			mKaoheLayout.setVisibility(View.GONE);
			return;
		}
		mTotalNum.setText("/"+mData.getScheme().getAmount());
		mUserFinishNum.setText(Integer.toString(mData.getScheme().getUserfinishnum()));

		// Progress is the finished count as a whole percent of the required amount, rounded down
		// and capped at 100. For example, 3 of 8 gives 37, 10 of 8 gives 100, and an amount of 0
		// gives 100.
		int num = mData.getScheme().getAmount();
		int realNum = 100;
		if(num==0){
			realNum = 100;
		}else{
			realNum = mData.getScheme().getUserfinishnum()*100/num;
		}

		if(realNum>100)
			realNum = 100;
		mProgressBar.setProgress(realNum);

		mContentRequest.setText(mContext.getResources().getString(R.string.publish_event_hint, Integer.toString(num)));

		mTotalPage = mData.getTotalPage();

		String descripe = mData.getScheme().getDescripe();
		// Hides only the description part of the header when the scheme has no description text.
		if (TextUtils.isEmpty(descripe)) {
			mKaoheView.setVisibility(View.GONE);
		}

		// A required amount of zero hides the whole assessment header, even though its values were
		// set above.
		if (mData.getScheme()==null||mData.getScheme().getAmount() == 0) {
			mKaoheLayout.setVisibility(View.GONE);
		}
	}

	public static void invoke(Activity activity) {
		Intent intent = new Intent(activity, OffLineActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.title_left:
				finish();
				break;
			case R.id.kaohe_icon:
				// Shows the scheme description in a popup anchored on the icon and records an
				// analytics event for the tap.
				PopupWindowUtil.showPop(this, mKaohe_icon, mData.getScheme().getDescripe());
				TCAgent.onEvent(this, "考核说明", "线下活动");
				break;
		}
	}
}
