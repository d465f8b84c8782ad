/*
 * Abstract base for paged resource lists: it builds a PublicLoadLayout page holding a
 * SwipeListView, feeds results into a DataFragmentAdapter, and opens a tapped item in a document,
 * video or audio viewer chosen by its type. Subclasses supply initView and the two request
 * methods. Their results come back through refreshView, which clears the adapter first, or
 * updateView for further pages, and failures go to handlerReFreshError or handerLoadMore.
 * pageIndex, isMoreData and isFirstLoading are shared across these paths: pageIndex advances only
 * on non-cache results, and isMoreData decides whether pull-to-load is enabled. The fragment stays
 * registered with EventBus from onCreate to onDestroy so a collection change posted elsewhere can
 * update the last opened item.
 */
package com.lanvonix.gphone.training.teacher.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.activity.LanvonixPlayerActivity;
import com.lanvonix.gphone.training.teacher.activity.PDFViewActivity;
import com.lanvonix.gphone.training.teacher.adapter.DataFragmentAdapter;
import com.lanvonix.gphone.training.teacher.bean.DataFragmentBean;
import com.lanvonix.gphone.training.teacher.bean.DataFragmentBeanList;
import com.lanvonix.gphone.training.teacher.bean.ResourcEventBusBean;
import com.lanvonix.gphone.training.teacher.bean.LanvonixDispBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.requestAsync.AbstractAsyncTask;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestIsCollectionTask;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.ExpandCollapseAnimation;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;
import com.lanvonix.gphone.training.teacher.view.swipelistview.SwipeListView;
import com.lanvonix.gphone.training.teacher.view.xlistview.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public abstract class ResourcesFragment extends Fragment {
	public static final String TAG = ResourcesFragment.class.getName();
	/**
	 * ALL_RES and MY_RES are the values resType is compared with; only MY_RES changes behaviour,
	 * selecting source code 0 instead of 2 for every viewer.
	 */
	public static final String ALL_RES = "ALL_RES";
	public static final String MY_RES = "MY_RES";
	public static final String COMEFROM = "COME_FROM";
	public static final String SERCHE = "SearchKeywords";
	public static final String FILTER = "SearchFilter"; 
	
	protected  static final String SOURCE_KEY = "source";
	protected  static final String CLUBID_KEY = "clubid";
	protected  static final String BARIID_KEY = "barid";
	protected  static final String INTERF_KEY = "interf";
	protected  static final String SORT_FIELD_KEY = "sort_field";
	/**
	 * Milliseconds of the last result; 0 until one arrives, passed to the list in findView and
	 * refreshed through setSuccRefreshTime in refreshView and updateView.
	 */
	private long cacheTime = 0; // 刷新时间

	/**
	 * 滚动加载数量 标准都是20
	 */
	protected final int pageSize = 20;

	/**
	 * Starts at 1 and is incremented after each non-cache result, so after the first network page
	 * it is 2.
	 */
	protected int pageIndex = 1;
	/**
	 * Stays true until a non-empty result arrives; while true, errors replace the whole page with
	 * an error view instead of a toast, and filterData sets it back to true.
	 */
	protected boolean isFirstLoading = true;
	/** 当前页面类型 all 所有资源 my 我的资源*/
	private String resType = ALL_RES;
	
	protected int tab = 0;
	
	/**
	 * true 有更多数据，false 没有更多数据了
	 */
	private boolean isMoreData = true;
	
	/*记录请求参数*/
	protected String type = null;
	protected String order = null;

	protected DataFragmentAdapter mDataFragmentAdapter;

	/** Resource 列表获取的Task 主要用于取消请求 */
	protected AbstractAsyncTask mRequestResourcesListTask;

   

	 
	/**
	 * The item last opened from the list; null until the first tap, and onEventMainThread only
	 * acts when it is set.
	 */
	private DataFragmentBean currentBean;
    
	/** 资料Fragment文件 Item的展开数据列表 */
	private ArrayList<DataFragmentBean> dataFragmentBeanArrayList;

	/** 页面跟布局，作用主要是提示Loading和网络错误 */
	 protected PublicLoadLayout mainView;
	/**
	 * Assigned in findView, so every method that uses it without a null check assumes
	 * onViewCreated has already run.
	 */
	protected SwipeListView xListView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
 
		super.onCreate(savedInstanceState);
		// Registration is tied to the fragment's lifetime rather than its view, so events can
		// arrive while the view is being rebuilt.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogInfo.log("geny", "on CreateView()");
		mainView = Util.createPage(getActivity(), R.layout.fragment_upload_my_layout);
		// The page's retry hook shows the loading layer again and repeats a full refresh, not a
		// load-more.
		mainView.setmRefreshData(new PublicLoadLayout.RefreshData() {
			@Override
			public void refreshData() {
				mainView.loading(true);
				sendRequest2RefreshList();
			}
		});
		return mainView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		findView();
	}

	@Override
	public void onStart() {
		super.onStart();
		LogInfo.log("haitian", "---MyUploadFragment---onstart");
	}

	private void findView() {
		xListView = (SwipeListView) mainView.findViewById(R.id.my_upload_pull_list);
		xListView.setPullRefreshEnable(true);
		// Load-more stays off until a result enables it from isMoreData.
		xListView.setPullLoadEnable(false);
		xListView.setScrollable(true);
		xListView.setXListViewListener(new XListViewRefreshListener());
		xListView.setCacheTime(cacheTime);
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				LogInfo.log("haitian", xListView.getHeaderViewsCount()
						+ "---onItemClick position =" + position);
				// Positions include list headers, so the header count is subtracted and a tap on a
				// header gives a negative index that is ignored. Example: with 1 header, position
				// 3 maps to adapter item 2.
				if (position - xListView.getHeaderViewsCount() >= 0) {
					currentBean = (DataFragmentBean) mDataFragmentAdapter.getItem(position - xListView.getHeaderViewsCount());
					startTypeActivity(currentBean);
				}
			}

		});
	}
	
	public String getResType() {
		return resType;
	}

	public void setResType(String resType) {
		this.resType = resType;
	}
	
	private void startTypeActivity(DataFragmentBean dataFragmentBean) {
		String fileType = dataFragmentBean.getType();
		LogInfo.log("haitian", "fileType=" + fileType);
		// Types are matched ignoring case: the six document types open the viewer with kind "pdf",
		// images open it with kind "image", video goes to the player, audio to the MP3 player, and
		// any other type only shows a toast.
		if (fileType.equalsIgnoreCase("ppt")
				|| fileType.equalsIgnoreCase("pdf")
				|| fileType.equalsIgnoreCase("word")
				|| fileType.equalsIgnoreCase("excel")
				|| fileType.equalsIgnoreCase("text")
				|| fileType.equalsIgnoreCase("file")) {
			jumpToPDFView(dataFragmentBean.getPreviewUrl(),dataFragmentBean.getName(), dataFragmentBean.getAid(),"pdf",dataFragmentBean.getIsCollection());
		} else if (fileType.equalsIgnoreCase("video")) {
			if(isFromMyResource()){
				// The source code passed on is 0 for my resources and 2 otherwise; jumpToPDFView
				// and createJumpMP3Data use the same split.
				jumpToPlayer(dataFragmentBean,0); 
			}else {
				jumpToPlayer(dataFragmentBean,2); 
			} 
		} else if (fileType.equalsIgnoreCase("audio")) {
			createJumpMP3Data(getActivity(), dataFragmentBean);
		} else if (fileType.equalsIgnoreCase("image")) {
			jumpToPDFView(dataFragmentBean.getPreviewUrl(), dataFragmentBean.getName(), dataFragmentBean.getAid(),"image",dataFragmentBean.getIsCollection());
		} else {
			Util.showToast(R.string.att_file_not_support);
		}
	}

	private void jumpToPlayer(DataFragmentBean dataFragmentBean,int from) {
		// The player is started for a result with start position 0 and
		// LanvonixPlayerActivity.NT_RESULT_CODE.
		ActivityJumpUtils.jumpToLanvonixPlayerActivityForResult(getActivity(), from,dataFragmentBean.getPreviewUrl(), 0, dataFragmentBean.getTitle(), dataFragmentBean.getAid(), dataFragmentBean.getIsCollection(), dataFragmentBean.getType(), LanvonixPlayerActivity.NT_RESULT_CODE);
	}
	
	private void jumpToPDFView(String url, String name, String aid,String type,String isCollection) {
		if(!isFromMyResource()){//非我的资源
			PDFViewActivity.checkAttachmentFromReource(getActivity(), 2, url, name, type, aid, isCollection);
		}else{//我的资源
			PDFViewActivity.checkAttachmentFromReource(getActivity(), 0, url, name, type, aid, isCollection);
		}
	}

	private boolean isFromMyResource() {
		// True only when resType equals MY_RES; null or any other value counts as all resources.
		if(MY_RES.equals(resType)){
			return true;
		}else{
			return false;
		}
	}

	private void createJumpMP3Data(Activity act,DataFragmentBean dataFragmentBean) {
		LanvonixDispBean mBean = new LanvonixDispBean();
		mBean.setName(dataFragmentBean.getName());
		mBean.setAid(dataFragmentBean.getAid());
		mBean.setResType(dataFragmentBean.getType());
		mBean.setIsCollection(dataFragmentBean.getIsCollection());
		if(isFromMyResource()){
			mBean.setFromNum(0);
		}else{
			mBean.setFromNum(2);
		}
		mBean.setUrlOrPath(dataFragmentBean.getPreviewUrl());
		ActivityJumpUtils.jumpToLanvonixMP3PlayerActivityNew(act,mBean);
	}

	
	/**
	 * EventBus calls this on the main thread for each posted ResourcEventBusBean. The new flag is
	 * copied onto the item the user last opened and the list is redrawn.
	 */
	public void onEventMainThread(ResourcEventBusBean event) {
		//有当前选中的资源时才更新收藏状态
		if (currentBean != null){
			currentBean.setIsCollection(event.getIsCollection());
			mDataFragmentAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogInfo.log("haitian", "---MyUploadFragment---onActivityCreated");
		// The adapter and its backing list are created once per fragment instance, so a recreated
		// view reuses the same data, and initView runs only on that first creation.
		if (mDataFragmentAdapter == null) {
			dataFragmentBeanArrayList = new ArrayList<DataFragmentBean>();
			mDataFragmentAdapter = new DataFragmentAdapter(getActivity(),
					dataFragmentBeanArrayList);
			initView();
		}
		xListView.setAdapter(mDataFragmentAdapter);
		// The list stays hidden until refreshView or updateView shows it; the loading layer is
		// shown unless isComeActivity returns true.
		xListView.setVisibility(View.GONE);
		if(!this.isComeActivity()){
			mainView.loading(true);
		}
	}
	
	/**
	 * 是否从活动页进入
	 * @return true 是从活动进入，false否
	 */
	protected boolean isComeActivity(){
		// The base returns false; a subclass can override it to skip the initial loading layer and
		// the visibility check in onResume.
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (getUserVisibleHint() && !this.isComeActivity()) {
			LogInfo.log("geny", "showData()-------");
		}
	}

	/**
	 * Guards showData so its refresh request is sent at most once per instance.
	 */
	private boolean isInit = false;

	private void showData() {
		if (!isInit) {
			isInit = true;
			sendRequest2RefreshList();
		}
	}

	/**
	 * 
	 * Description 展开或者收起 Item
	 */
	protected void animateView(final View target, final int type,
			final int position) {
		Animation anim = new ExpandCollapseAnimation(target, type);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}


			@Override
			public void onAnimationEnd(Animation animation) {
				// When the 300 ms animation ends the list scrolls to position + 1 and redraws, so
				// the adapter shows the new expand flags.
				xListView.smoothScrollToPosition(position + 1);
				LogInfo.log("geny", "onAnimationEnd" + (position + 1));
				mDataFragmentAdapter.notifyDataSetChanged();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		anim.setDuration(300);
		// Expand flags are reset for the whole list: only the item at position is marked expanded,
		// and only when type is 0. Example: type 0 at position 2 leaves item 2 alone expanded, and
		// any other type collapses every item.
		int size = dataFragmentBeanArrayList.size();
		for (int i = 0; i < size; i++) {
			boolean isExpand = false;
			if (i == position) {
				if (type == 0) {
					isExpand = true;
				} else {
					isExpand = false;
				}
			}
			dataFragmentBeanArrayList.get(i).setIsExpand(isExpand);
		}
		target.performClick();
		target.startAnimation(anim);

	}

	/**
	 * Pull-down maps to a full refresh and pull-up maps to a load-more request.
	 */
	private class XListViewRefreshListener implements XListView.IXListViewListener {

		@Override
		public void onRefresh(XListView xlistview) {
			sendRequest2RefreshList();
		}

		@Override
		public void onLoadMore(XListView xlistview) {
			sendRequest2LoadMore();
		}

	}
	
	/*
	 * 筛选结果
	 */
	public void setFilterData(String type, String order){
		this.type = type;
		this.order = order;
	}
	
	public void startRefresh(){
		// On first load a request is sent at once; after that the loading layer is closed, the
		// list is shown and its own startRefresh is called instead.
		if(!isFirstLoading){
			mainView.finish();
			xListView.setVisibility(View.VISIBLE);
			xListView.startRefresh();
		}else{
			sendRequest2RefreshList();
		}
		
	}
	/*
	 * 根据筛选条件过滤（底表过滤）
	 */
	public void filterData(String type, String order){
		// Returns the page to its first-load state: it clears the adapter, cancels a list task
		// that is still running, disables both pulls and stops their indicators, then shows the
		// loading layer and refreshes with the new filter.
		this.isFirstLoading = true;
		this.type = type;
		this.order = order;
		if(mDataFragmentAdapter != null){
			mDataFragmentAdapter.clearDataSrouces();
		}
		if(mRequestResourcesListTask != null && !mRequestResourcesListTask.isCancelled()){
			LogInfo.log("geny", "mRequestResourcesListTask cancel");
			mRequestResourcesListTask.cancel();
		}
		xListView.setPullRefreshEnable(false);
		xListView.setPullLoadEnable(false);
		xListView.stopRefresh();
		xListView.stopLoadMore();
		mainView.loading(true);
		sendRequest2RefreshList();
		
	}
	
	private void refreshSueccessView(LanvonixBaseBean result,boolean isCacheSuccess){
		// The check uses pageIndex before it is incremented. Example: pageIndex 1, pageSize 20,
		// total 45 gives 20 < 45, so more data exists; at pageIndex 3, 60 < 45 is false.
		isMoreData = pageIndex * pageSize < ((DataFragmentBeanList) result).getResult()
				.getTotal();

		// Cached results leave pageIndex unchanged; only network results advance it.
		if(!isCacheSuccess){
			pageIndex ++;
		}

		mainView.finish();
	}
	
	/**
	 * 处理页面更新
	 * @param result 返回结果
	 * @param isCacheSuccess 是否是缓存数据的回调
	 */
	protected void refreshView(LanvonixBaseBean result,boolean isCacheSuccess){
 		// The adapter is cleared before anything else, so a result that turns out empty still
 		// leaves the list blank.
 		xListView.setPullRefreshEnable(true);
		if(mDataFragmentAdapter != null){
			mDataFragmentAdapter.clearDataSrouces();
		}
		cacheTime = System.currentTimeMillis();
		xListView.setSuccRefreshTime(cacheTime);
		xListView.stopRefresh();
		// Cache results skip the empty check. A network result that is null or has total 0 shows
		// the empty-data page, hides the list, disables pull-to-refresh and returns before the
		// list is filled.
		if(isCacheSuccess){
			isFirstLoading = false;
			refreshSueccessView(result,isCacheSuccess);
		}else{
			if(result == null || ((DataFragmentBeanList) result).getResult().getTotal() == 0){
				mainView.setFileDataError(true, R.drawable.data_files_empty, R.string.data_resources_empty);
				xListView.setVisibility(View.GONE);
				xListView.setPullRefreshEnable(false);
				isMoreData = false;
				LogInfo.log("geny","资料数据为空！！！");
				return;
			}else{
				isFirstLoading = false;
				refreshSueccessView(result,isCacheSuccess);
			}
		}
		
		// Pull-to-load follows the isMoreData value set just above.
		xListView.setPullLoadEnable(isMoreData);
		mDataFragmentAdapter.setDataList(((DataFragmentBeanList) result).getResult().getList());
		xListView.setVisibility(View.VISIBLE);
	}
	/**
	 * 处理页面更新
	 * @param result 返回结果
	 * @param isCacheSuccess 是否是缓存数据的回调
	 */
	protected void updateView(LanvonixBaseBean result,boolean isCacheSuccess){
		// Handles load-more results: it stops the load-more indicator rather than the refresh one
		// and does not clear the adapter first. Unlike refreshView, a null or zero-total result
		// shows the empty page even for cache results.
		xListView.setPullRefreshEnable(true);
		cacheTime = System.currentTimeMillis();
		xListView.setSuccRefreshTime(cacheTime);
		xListView.stopLoadMore();
		if(result == null || ((DataFragmentBeanList) result).getResult().getTotal() == 0){
			mainView.setFileDataError(true, R.drawable.data_files_empty, R.string.data_resources_empty);
			xListView.setVisibility(View.GONE);
			xListView.setPullRefreshEnable(false);
			isMoreData = false;
			LogInfo.log("geny","资料数据为空！！！");
			return;
		}
		isMoreData = pageIndex * pageSize < ((DataFragmentBeanList) result).getResult()
				.getTotal();
		if(!isCacheSuccess){
			pageIndex ++;
		}
		mainView.finish();
		LogInfo.log("geny",pageIndex * pageSize+"-----"+((DataFragmentBeanList) result).getResult().getTotal());
		LogInfo.log("geny","是否可以刷新"+isMoreData);
		xListView.setPullLoadEnable(isMoreData);
		mDataFragmentAdapter.setDataList(((DataFragmentBeanList) result).getResult().getList());
		xListView.setVisibility(View.VISIBLE);
	}

	/**
	 * 处理刷新失败
	 * 
	 * @param type 错误类型，256 表示无网络
	 */
	protected void handlerReFreshError(int type) {
		// xListView is checked for null here because it is assigned only in findView.
		if(xListView != null){
			xListView.stopRefresh();
		}
		// Before any data has loaded, the whole page switches to an error view; once data is shown
		// only a toast appears and the existing list stays visible.
		if (type == LanvonixDataHull.DATA_NO_NET) {
			if (isFirstLoading) {
				LogInfo.log("geny", "handlerReFreshError --------------------------message_no_network");
				mainView.dataError(R.string.message_no_network,true);
			} else {
				Util.showToast(R.string.net_null);
			}
		} else {
			if (isFirstLoading) {
				if(xListView != null){
					xListView.setVisibility(View.GONE);
				}
				mainView.dataError(true);
			} else {
				Util.showToast(R.string.server_fail);
			}
		}
	}
	
	protected void handerLoadMore(int type){
		// Same split as handlerReFreshError, but it stops load-more and uses xListView without a
		// null check.
		xListView.stopLoadMore();
		if (type == LanvonixDataHull.DATA_NO_NET) {
			if (isFirstLoading) {
				
				mainView.dataError(R.string.message_no_network,true);
			} else {
				Util.showToast(R.string.net_null);
			}
		} else {
			if (isFirstLoading) {
				xListView.setVisibility(View.GONE);
				mainView.dataError(true);
			} else {
				Util.showToast(R.string.server_fail);
			}
		}
	}

	protected void saveResources(final DataFragmentBean data, final View view) {

		// The request sends the item's current flag, and the flag on data changes only when the
		// server replies; the view passed in must contain data_file_expand_fav.
		new RequestIsCollectionTask(getActivity(), data.getAid(), data.getType(), data.getIsCollection(),new AsyncCallBack() {

				@Override
				public void update(LanvonixBaseBean result) {
					TextView tvSave = (TextView)view.findViewById(R.id.data_file_expand_fav);
					// The current flag decides the toggle. "0" becomes saved, shows the saved text
					// and disables the view; anything else reverts to "0". A failed request only
					// shows a toast.
					if(data.getIsCollection().equals("0")){
						tvSave.setText(getActivity().getResources().getString(R.string.resources_saved));
						tvSave.setTextColor(getResources().getColor(
								R.color.color_btm_navi_txt_normal));
						view.setEnabled(false);
						data.setIsCollection("1");
						Util.showToast(R.string.save_resources_my);
					}else{
						tvSave.setText(getActivity().getResources().getString(R.string.resources_save));
						data.setIsCollection("0");
					}
				}

				@Override
				public void dataError(int type, String errMsg) {
					Util.showToast(R.string.nt_focus_pg_error);
				}
			}).start();
	}

	/**
	 * 取消上次请求 重新发起刷新请求
	 */
	protected abstract void sendRequest2RefreshList();

	/**
	 * 取消上次请求 重新发起加载更多请求
	 */
	protected abstract void sendRequest2LoadMore();

	/**
	 * 查找页面组件
	 */
	protected abstract void initView();


}
