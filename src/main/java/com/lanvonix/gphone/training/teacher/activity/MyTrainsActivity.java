/*
 * Shows a paged list of training packages, fetched ten at a time with RequestMyTrainListTask and
 * displayed by TrainAdapter. request cancels any running task and starts a new one whose callback
 * captures three mode flags: isRefresh clears the list, isLoadMore lets failures roll pageIndex
 * back, and isShowLoading decides whether empty and error states take over the whole page. Each
 * received page is also copied into shownTrains so a tap can be mapped back to its Train, and the
 * entry's w value picks which screen opens.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.adapter.TrainAdapter;
import com.lanvonix.gphone.training.teacher.bean.MyTrainListBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestMyTrainListTask;
import com.lanvonix.gphone.training.teacher.utils.NetWorkTypeUtils;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;
import com.lanvonix.gphone.training.teacher.view.xlistview.XListView;

import java.util.ArrayList;

/**
 * 
 * [培训产品包页面]
 * 
 */
public class MyTrainsActivity extends LanvonixJumpBaseActivity {

	private XListView listView;
	private LinearLayout btn;
	private TextView titleView;
	private TrainAdapter adapter;
	
	private View driver;
	
	private int pageSize = 10;
	/**
	 * Page last requested; onLoadMore raises it before sending and the callbacks lower it again
	 * when that page fails or comes back empty.
	 */
	private int pageIndex = 1;
	private int total = 0;
	private RequestMyTrainListTask mRequestMyTrainListTask;
	/**
	 * Items of the most recent page only; updateUI copies them into shownTrains.
	 */
	private ArrayList<MyTrainListBean.Train> trains;
	private ArrayList<MyTrainListBean.Train> shownTrains = new ArrayList<MyTrainListBean.Train>();
	
	public PublicLoadLayout rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = Util.createPage(this, R.layout.activity_my_groups);
		setContentView(rootView);
		
		titleView = (TextView) findViewById(R.id.top_title);
		btn = (LinearLayout) findViewById(R.id.back_btn);
		listView = (XListView) findViewById(R.id.group_list);
		// Pull gestures and scrolling stay off until a non-empty page arrives.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setScrollable(false);
		listView.setXListViewListener(new XListViewRefreshListener());
		
		driver = findViewById(R.id.driver);
		
		titleView.setText(getResources().getString(R.string.train_txt));
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		adapter = new TrainAdapter(this);
		listView.setAdapter(adapter);
		
		// First load shows the full-page loading view and appends to the still-empty list.
		request(false, false, true);
        rootView.setmRefreshData(new PublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                //点击刷新的时候，如果没有网络，就给用户提示：网络不给力...
                if (NetWorkTypeUtils.isNetAvailable()) {
                    Util.showToast(R.string.no_net_tag);
                } else {
                	request(false, false, true);
                }
            }
        });
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Positions include header views. Clicks with no matching entry in shownTrains, which
				// holds every page shown in the list, are ignored.
				if(shownTrains != null && shownTrains.size() > position - listView.getHeaderViewsCount()){
					MyTrainListBean.Train train = shownTrains.get(position - listView.getHeaderViewsCount());
					// w must be set to choose a destination: "3" opens the class centre screen,
					// any other value the national training programme screen, both given the
					// package id and w.
					if(StringUtils.isEmpty(train.getW())){
						//设置的w错误，因此无法跳转
						Util.showToast(R.string.nt_focus_pg_error);
					}else if("3".equals(train.getW())){
						ActivityJumpUtils.jumpToLanvonixClassCenterActivity(MyTrainsActivity.this, train.getPid() , train.getW());
					}else{
						ActivityJumpUtils.jumpToLanvonixNationalTrainingProgramActivity(MyTrainsActivity.this, train.getPid(), train.getW());
					}
				}
			}
		});
        
	}
	
	@Override
	protected void initLaunchIntentData() {}
	
	class XListViewRefreshListener implements XListView.IXListViewListener {

		@Override
		public void onRefresh(XListView view) {
			// The reset applies only when the refresh request is sent.
			if (NetWorkTypeUtils.isNetAvailable()) {
				Util.showToast(R.string.public_loading_net_null_errtxt);
				listView.stopLoadMore();
				listView.stopRefresh();
			} else {
				pageIndex = 1;
				request(true, false, false);
			}
		}

		@Override
		public void onLoadMore(XListView view) {
			if (NetWorkTypeUtils.isNetAvailable()) {
				Util.showToast(R.string.public_loading_net_null_errtxt);
				listView.stopLoadMore();
				listView.stopRefresh();
			} else {
				// Only asks for another page when total exceeds what the loaded pages hold.
				// Example: total 25, pageSize 10, pageIndex 2: 25 > 20, so page 3 is requested;
				// afterwards 25 > 30 fails and update switches pull-to-load off.
				if (total > pageIndex * pageSize) {
					pageIndex += 1;
					request(false, true, false);
				}
			}
		}

	}
	
	/**
	 * 获取数据
	 * 
	 * @param isRefresh 是否清空已有列表
	 * @param isLoadMore 是否加载更多
	 * @param isShowLoading 是否显示加载界面
	 */
	private void request(final boolean isRefresh, final boolean isLoadMore, final boolean isShowLoading) {
		cancelRequest();
		
		if (isShowLoading) {
			rootView.loading(true);
		}
		// The callback reads the flags of this call, so each request handles its own mode.
		mRequestMyTrainListTask = new RequestMyTrainListTask(this, pageIndex, pageSize, new AsyncCallBack() {

				@Override
				public void update(LanvonixBaseBean result) {
					rootView.finish();
					listView.stopRefresh();
					listView.stopLoadMore();
					MyTrainListBean myTrainListBean = (MyTrainListBean) result;
					MyTrainListBean.TrainsBean trainsBean = myTrainListBean.getBody();
					// An empty page shows the empty-data view only for a full-page load; after a
					// load-more it undoes the increment so the same page is asked for next time.
					if (trainsBean == null || trainsBean.getTrains().size() == 0) {
						if (isShowLoading) {
							rootView.dataNull(R.string.public_loading_data_null);
						} else {
							if (isLoadMore) {
								if (pageIndex > 1)
									pageIndex -= 1;
							}
						}
					} else {
						listView.setScrollable(true);
						listView.setPullRefreshEnable(true);
						trains = trainsBean.getTrains();
						total = trainsBean.getTotal();
						// Same check as onLoadMore: more pages exist while total exceeds pageIndex
						// * pageSize.
						if (total > pageIndex * pageSize) {
							listView.setPullLoadEnable(true);
						} else {
							listView.setPullLoadEnable(false);
						}
						updateUI(isRefresh);
					}
				}

			@Override
			public void dataError(int type, String errMsg) {
					listView.stopRefresh();
					listView.stopLoadMore();
					// Undoes the increment made in onLoadMore so a later attempt requests the same
					// page.
					if (isLoadMore) {
						if (pageIndex > 1)
							pageIndex -= 1;
					}
					// Only a load that showed the full-page loader replaces the page with an error
					// view; pull and load-more failures just stop the list's indicators.
					if (isShowLoading) {
						if (type == LanvonixDataHull.DATA_NO_NET) {
							rootView.netError(true);
						} else if (type == LanvonixDataHull.DATA_NULL) {
							rootView.dataNull(R.string.public_loading_data_null);
						} else {
							rootView.dataError(true);
						}
					}
				}
			});

		mRequestMyTrainListTask.start();
	
	}
	
	/**
	 * isClear true (pull refresh) replaces both the adapter contents and shownTrains with the new
	 * page; otherwise the page is appended to both, keeping shownTrains in the list's order.
	 */
	private void updateUI(boolean isClear) {
		adapter.setList(trains, isClear);
		if (isClear) {
			shownTrains.clear();
		}
		shownTrains.addAll(trains);
		// The divider view is hidden when the adapter ends up empty.
		if(adapter.getCount() == 0){
			driver.setVisibility(View.GONE);
		}
	}
	
	private void cancelRequest() {
		if (mRequestMyTrainListTask != null) {
			mRequestMyTrainListTask.cancel();
		}
		mRequestMyTrainListTask = null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any running request when the screen is destroyed.
		cancelRequest();		
	}
	
	
}
