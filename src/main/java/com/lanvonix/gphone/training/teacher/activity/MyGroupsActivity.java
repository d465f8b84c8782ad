/*
 * Lists the current user's studio groups and opens a group's detail screen when a row is tapped.
 * The list is first taken from the group list cached on the application object. Only when that
 * cache is null or empty does the screen start a RequestUserCooperateTask; the task's result is
 * written back to the same cache and shown if it is non-empty. The list view has pull-to-refresh,
 * load-more and scrolling turned off. request cancels any earlier task before starting a new one,
 * and onDestroy cancels the last task.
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
import com.lanvonix.gphone.training.teacher.LanvonixApplication;
import com.lanvonix.gphone.training.teacher.adapter.GroupAdapter;
import com.lanvonix.gphone.training.teacher.bean.UserGroupBean;
import com.lanvonix.gphone.training.teacher.bean.UserGroupBeanList;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestUserCooperateTask;
import com.lanvonix.gphone.training.teacher.utils.NetWorkTypeUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;
import com.lanvonix.gphone.training.teacher.view.xlistview.XListView;

import java.util.ArrayList;

/*
我的研修工作室
 */
public class MyGroupsActivity extends LanvonixJumpBaseActivity{

	public PublicLoadLayout rootView;

	private TextView titleView;//标题

	private LinearLayout btn;//返回按钮
	
	private XListView listView;
	
	private GroupAdapter adapter;
	
	/**
	 * Rows behind the adapter; item clicks index into this list, so request's success path
	 * replaces it together with the adapter.
	 */
	private ArrayList<UserGroupBean> groups;
	
	private View driver;
	
	/**
	 * Current group request, cleared by cancelRequest.
	 */
	private RequestUserCooperateTask mRequestUserCooperateTask;

    @Override
    protected void initLaunchIntentData() {

    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        rootView = Util.createPage(this, R.layout.activity_my_groups);
        setContentView(rootView);
        // Cached list shared through the application object and written by request after each
        // successful load.
        groups = LanvonixApplication.getInstance().getGroupList();
        titleView = (TextView) findViewById(R.id.top_title);
        btn = (LinearLayout) findViewById(R.id.back_btn);
        listView = (XListView) findViewById(R.id.group_list);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setScrollable(false);
        driver = findViewById(R.id.driver);
        titleView.setText(getResources().getString(R.string.my_groups));
        btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyGroupsActivity.this.finish();				
			}
		});
        
        // An empty cached list counts as missing, so a cached empty result still triggers a new
        // request each time the screen opens.
        if(groups == null || groups.size() <= 0){
        	request();
        }else{
        	adapter = new GroupAdapter(this, groups);        	
        	listView.setAdapter(adapter);
        	// driver is hidden when the adapter reports no rows.
        	if(adapter.getCount() == 0){
        		driver.setVisibility(View.GONE);
        	}
        }
        
        
        rootView.setmRefreshData(new PublicLoadLayout.RefreshData() {

			@Override
			public void refreshData() {
				if (NetWorkTypeUtils.isNetAvailable()) {
					Util.showToast(R.string.no_net_tag);
					return;
				}
				request();
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Subtracts the header rows to get the data index; for example, with one header,
				// position 3 reads groups.get(2). Positions at or past the end of groups are
				// ignored.
				if(groups != null && groups.size() > (position - listView.getHeaderViewsCount())){
					UserGroupBean group = groups.get(position - listView.getHeaderViewsCount());
					if(null != group){
						ActivityJumpUtils.jumpToWorkRoomDetailActivity(MyGroupsActivity.this, group.getBarid());
					}
				}
			}
		});
    }


    private void request(){
    	// The earlier task is cancelled first, so only the newest task is kept and can be
    	// cancelled later.
    	cancelRequest();
    	rootView.loading(true);
    	mRequestUserCooperateTask = new RequestUserCooperateTask(MyGroupsActivity.this, new AsyncCallBack() {

			@Override
			public void update(LanvonixBaseBean result) {
				

				rootView.finish();
				
				UserGroupBeanList bean = (UserGroupBeanList)result;
				
				// The cache is overwritten even with a null or empty list, so the next onCreate
				// falls back to requesting again.
				LanvonixApplication.getInstance().setGroupList(bean.getGroup());
				
				if(bean.getGroup() != null && bean.getGroup().size() > 0){
					 adapter = new GroupAdapter(MyGroupsActivity.this, bean.getGroup());
					 groups = bean.getGroup();
					 listView.setAdapter(adapter);
					 if(adapter.getCount() == 0){
				        	driver.setVisibility(View.GONE);
				        }
				}else{
					// A null or empty group list shows the no-data state; groups and the adapter
					// keep their previous values.
					rootView.dataNull(R.string.public_loading_data_null);
				}

			}

			@Override
			public void dataError(final int type, final String errMsg) {
				// No network, no data and all other errors each map to a different state of the
				// page layout.
				if(type == LanvonixDataHull.DATA_NO_NET){
					rootView.netError(true);
				}else if(type == LanvonixDataHull.DATA_NULL){
					rootView.dataNull(R.string.public_loading_data_null);
				}else{
					rootView.dataError(true);
				}

			}

		});
		mRequestUserCooperateTask.start();
    }

	/**
	 * 取消工作室列表数据请求
	 */
	private void cancelRequest() {
		if(mRequestUserCooperateTask != null){
			mRequestUserCooperateTask.cancel();
		}
		// Clearing the field means a later call cancels nothing more until request stores a new
		// task.
		this.mRequestUserCooperateTask = null;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelRequest();
	}

}
