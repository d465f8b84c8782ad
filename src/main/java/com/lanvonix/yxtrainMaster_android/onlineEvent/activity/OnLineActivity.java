/*
 * Shows a paged list of online events for the current training project, with a filter bar that can
 * stick to the top of the scroll view and an assessment progress section above the list. All
 * loading goes through getEventList. It builds a request from the project id, the current filter
 * map and mPage. Its callback either reloads the whole screen through setData or appends rows for
 * load-more, and the isRefreshing and isLoadMore flags decide which loading and error views to
 * update. onScroll moves the FilterView between filter_container and float_container once the
 * scroll passes mFilterViewiew_top, and the resulting isFloating flag decides whether filter
 * clicks scroll the page.
 */
package com.lanvonix.yxtrainMaster_android.onlineEvent.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;
import com.lanvonix.common.customview.CustomScrollView;
import com.lanvonix.common.customview.PublicLoadLayout;
import com.lanvonix.common.customview.filterView.FilterView;
import com.lanvonix.common.customview.recyclerView.RecyclerLayoutManager.FullyLinearLayoutManager;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.utils.PopupWindowUtil;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.refreshview.XRefreshView;
import com.lanvonix.yxtrainMaster_android.base.MasterBaseActivity;
import com.lanvonix.yxtrainMaster_android.onlineEvent.adapter.OnLineEventAdapter;
import com.lanvonix.yxtrainMaster_android.onlineEvent.net.OnLineEventListRequest;
import com.lanvonix.yxtrainMaster_android.onlineEvent.net.OnLineEventListResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Acts as its own click, filter and scroll listener, so all paging, filter and floating state
 * lives in the fields below and is shared by those callbacks.
 */
public class OnLineActivity extends MasterBaseActivity implements View.OnClickListener,FilterView.OnFilterViewLitener,CustomScrollView.OnScrollListener {
    private RelativeLayout float_container;
    private RelativeLayout filter_container;
    private LinearLayout mNoDataLayout;
    private FilterView mFilter_view;
    private View mPprogressLayout;
    private TextView mTitleRight;
    private TextView mContentRequest;
    private TextView mTotalNum;
    private TextView mUserFinishNum;
    private XRefreshView mRefreshView;
    private PublicLoadLayout mRootView;
    private Context mContext;
    private TextView mTitleLeft;
    /**
     * These two flags are set by the refresh listener before a request and cleared by its
     * callback; when both are false the request is a first load, retry or filter change, which
     * shows the full loading view.
     */
    private boolean isRefreshing;
    private boolean isLoadMore;
    /**
     * Next page to request, 1-based; it is raised after every successful response with a body, so
     * after the first load it is already 2.
     */
    private int mPage = 1;
    private int mTotalPage = 1;
    private static final String PAGE_SIZE = "20";
    private RecyclerView mRecyclerview;
    private OnLineEventAdapter mAdapter;
    private View mKaohe_icon;
    private ProgressBar mProgressBar;
    private View mKaoheView;
    private CustomScrollView mScroolView;
    /**
     * Scroll offset at which the filter bar starts floating; a value of 0 turns floating off in
     * onScroll.
     */
    private int mFilterViewiew_top;
    private View mKaoheLayout;
    private String mCurrentBarId;
    /**
     * Keys barId, segmentId, studyId, stageId and eventStatus map onto request fields; null or
     * empty means unfiltered, which also lets setData fill the filter options.
     */
    private HashMap<String, String> mFilterResultMap;
    private OnLineEventListResponse.BodyBean mData;
    /**
     * True once scrollY has reached mFilterViewiew_top while that offset is above 0.
     */
    private boolean isFloating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // PublicLoadLayout wraps the content so it can switch to loading, error and retry views.
        mRootView = new PublicLoadLayout(this);
        mRootView.setContentView(R.layout.activity_online_event);
        setContentView(mRootView);
        // Views and the adapter are bound before the first request, because its callback writes to
        // them.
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
        title.setText(R.string.online_event_title);
        mTitleRight = (TextView) findViewById(R.id.title_right);
        mTitleRight.setVisibility(View.INVISIBLE);
        mFilter_view = (FilterView)mRootView.findViewById(R.id.filter_view);
        mKaoheLayout = mRootView.findViewById(R.id.kaohe_layout);
        mKaoheView = mRootView.findViewById(R.id.kaohe_view);
        mPprogressLayout = mRootView.findViewById(R.id.layout_progress_with_text);
        mKaohe_icon = mRootView.findViewById(R.id.kaohe_icon);
        mRefreshView = (XRefreshView) mRootView.findViewById(R.id.statistic_SrtRefreshView);
        mNoDataLayout = (LinearLayout) mRootView.findViewById(R.id.no_member_list);
        mContentRequest = (TextView)mRootView.findViewById(R.id.content_request);
        mTotalNum = (TextView)mRootView.findViewById(R.id.total_num);
        mUserFinishNum = (TextView)mRootView.findViewById(R.id.finish_num);
        mProgressBar = (ProgressBar)mRootView.findViewById(R.id.progressBar);
        mScroolView = (CustomScrollView) mRootView.findViewById(R.id.mainstatistic_scrollView);
        filter_container = (RelativeLayout) mRootView.findViewById(R.id.filter_container);
        float_container = (RelativeLayout) mRootView.findViewById(R.id.float_container);
        setRecyclerview();
        initRefreshView();
    }

    private void initRefreshView() {
        mRefreshView.setPinnedTime(1000);
        mRefreshView.setMoveForHorizontal(true);
        mRefreshView.setPullLoadEnable(true);
        // Lets the user release to load more once the list end is reached.
        mRefreshView.enableReleaseToLoadMore(true);//是否已经显示释放可刷新
        mRefreshView.enablePullUpWhenLoadCompleted(true);//是否可以继续上拉已经结束的刷新
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                isRefreshing = true;
                isLoadMore = false;
                // A pull-down restarts from page 1 and clears the load-complete state, so paging
                // can continue after the reload.
                mPage = 1;
                mRefreshView.setLoadComplete(false);
                getEventList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                isRefreshing = false;
                isLoadMore = true;
                // mPage already names the next page; for example with mTotalPage 3, mPage 2 and 3
                // are requested, and at 4 the footer is marked complete with no request.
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
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        mAdapter = new OnLineEventAdapter(this);
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.setItemOnClickListener(new OnLineEventAdapter.ItemOnClickListener() {
            @Override
            public void ItemClick(String id,String title) {
                // Opens the detail screen for the tapped event's id and title.
                OnLineDetailActivity.invoke(OnLineActivity.this,id,title);
            }
        });
    }

    private void initListener() {
        mRootView.setRetryButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry reuses the current page and filter.
                getEventList();
            }
        });
        mFilter_view.setFilterViewClickLitener(this);
        mKaohe_icon.setOnClickListener(this);
        mTitleLeft.setOnClickListener(this);
        mScroolView.setOnScrollListener(this);
    }

    private void getEventList() {
        // Pull actions show their own indicator, so only non-pull loads cover the screen.
        if (!isRefreshing && !isLoadMore) {
            mRootView.showLoadingView();
        }
        OnLineEventListRequest request = new OnLineEventListRequest();
        request.projectId = UserInfoMrg.getInstance().getTrainDetail().getPid();
        // Keys outside the switch are ignored; absent keys leave the request field at its default.
        if (mFilterResultMap != null && !mFilterResultMap.isEmpty()) {
            Set<Map.Entry<String, String>> entries = mFilterResultMap.entrySet();
            for (Map.Entry<String, String> entry:entries){
                switch (entry.getKey()){
                    case "barId":
                        request.barId = entry.getValue();
                        mCurrentBarId = entry.getValue();
                        break;
                    case "segmentId":
                        request.segment = entry.getValue();
                        break;
                    case "studyId":
                        request.study = entry.getValue();
                        break;
                    case "stageId":
                        request.stageId = entry.getValue();
                        break;
                    case "eventStatus":
                        request.type = entry.getValue();
                        break;
                }
            }
        }
        request.page = Integer.toString(mPage);
        request.pageSize = PAGE_SIZE;
        request.startRequest(OnLineEventListResponse.class, new HttpCallback<OnLineEventListResponse>() {
            @Override
            public void onSuccess(RequestBase request, OnLineEventListResponse ret) {
                // Hides the loading view before any branch shows content or an error.
                mRootView.finish();
                if (isRefreshing) {
                    mRefreshView.stopRefresh();
                }
                if (ret != null && ret.getCode() == 0) {
                    if (ret.getBody() != null) {
                        // mTotalPage comes from the last full load, because setData alone updates
                        // it; for example with mTotalPage 2, fetching page 2 raises mPage to 3,
                        // which is over 2, so loading is marked complete.
                        mPage++;
                        mData = ret.getBody();
                        if (isLoadMore) {
                            mAdapter.addContent(mData.getActives());
                            if (mPage > mTotalPage) {
                                mRefreshView.setLoadComplete(true);
                            } else {
                                mRefreshView.stopLoadMore(true);
                            }

                        } else {
                            // A first load or filter change scrolls back to the top when the bar
                            // is floating; a pull-to-refresh keeps the position.
                            if (!isRefreshing){
                                scrollToOriginalLocation(isFloating,0);
                            }
                            setData();
                        }
                    } else {
                        //请求结果为空
                        if (isLoadMore) {
                            // A load-more with no body only stops the footer, leaving the rows
                            // already shown.
                            mRefreshView.stopLoadMore(false);
                        } else {
                            mRootView.showOtherErrorView();
                        }
                    }
                } else {
                    if (isLoadMore) {
                        mRefreshView.stopLoadMore(false);
                    } else {
                        mRootView.showOtherErrorView();
                    }
                }
                // Both flags are cleared after every successful callback, so the next request
                // starts as a plain load.
                isRefreshing = false;
                isLoadMore = false;
            }
            @Override
            public void onFail(RequestBase request, Error error) {
                // A failed refresh stops the spinner and shows the network error view; a failed
                // load-more only stops the footer; any other failure shows the network error view.
                if (isRefreshing){
                    mRefreshView.stopRefresh();
                    isRefreshing = false;
                    mRootView.showNetErrorView();
                }else if (isLoadMore){
                    mRefreshView.stopLoadMore(false);
                    isLoadMore = false;
                }else {
                    mRootView.showNetErrorView();
                }
            }
        });
    }

    private void setData() {
        //没有数据的时候显示
        if(mData.getActives()==null||mData.getActives().size()==0){
            // An empty first page shows the no-data layout and marks loading complete, so pulling
            // up does not request more.
            mNoDataLayout.setVisibility(View.VISIBLE);
            mRecyclerview.setVisibility(View.GONE);
            mRefreshView.setLoadComplete(true);
        }else {
            mNoDataLayout.setVisibility(View.GONE);
            mRecyclerview.setVisibility(View.VISIBLE);
            mAdapter.setContent(mData.getActives());
        }
        // Filter options are filled only from an unfiltered response that has bars, so the choices
        // stay the same while a filter is applied.
        if ( mData.getBars()!=null && mData.getBars().size()!=0&&(mFilterResultMap == null || mFilterResultMap.isEmpty())){//第一次请求添加分组在进行请求
            mFilter_view.setOnLineActivityData(mData.getBars(),mData.getStages(),mData.getSegments(),mData.getStudies());
        }
        mTotalPage = mData.getTotalPage();
        //考核说明为空时，不显示进度部分，以及线上活动筛选 移到该界面顶部
        String mDescripeValue = mData.getScheme() == null ? null : mData.getScheme().getDescripe();
        // With no assessment description the description view is hidden, and the float offset
        // becomes the distance between the filter container's top and the progress layout's top.
        if (TextUtils.isEmpty(mDescripeValue)) {
            mKaoheView.setVisibility(View.GONE);
            //移动吸顶部分的位置，筛选
            int mHeight = filter_container.getTop()-mPprogressLayout.getTop();
            mFilterViewiew_top = mHeight;
        }
        // With no scheme or an amount of 0 the whole assessment section is hidden, and an offset
        // of 0 stops the filter bar from floating.
        if(mData.getScheme() == null || mData.getScheme().getAmount() == 0){
            mKaoheLayout.setVisibility(View.GONE);
            //移动吸顶部分的位置，筛选
           mFilterViewiew_top = 0;
        }else {
            //设置进度
            mTotalNum.setText("/"+mData.getScheme().getAmount());
            mUserFinishNum.setText(Integer.toString(mData.getScheme().getUserfinishnum()));
            int mTotalNumValue = mData.getScheme().getAmount();
            int mUserFinishNumValue = 100;
            if (mTotalNumValue == 0) {
                mUserFinishNumValue = 100;
            }else {
                // Integer percentage, for example 7 finished of 20 gives 35; 25 of 20 gives 125,
                // which is capped to 100 just below.
                mUserFinishNumValue = (mData.getScheme().getUserfinishnum() * 100) / mTotalNumValue;
            }
            if(mUserFinishNumValue>100){
                mUserFinishNumValue = 100;
            }
            //设置进度条
            mProgressBar.setProgress(mUserFinishNumValue);
            //设置考核说明
            mContentRequest.setText(mContext.getResources().getString(R.string.publish_event_hint,Integer.toString(mTotalNumValue)));

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.kaohe_icon:
                // Shows the scheme description in a popup anchored at the icon and records the tap
                // as an analytics event.
                PopupWindowUtil.showPop(this,mKaohe_icon,mData.getScheme().getDescripe());
                TCAgent.onEvent(OnLineActivity.this, "考核说明", "线上活动");
                break;
            case R.id.title_left:
                finish();
                break;

        }
    }
    public static void invoke(Activity activity){
        // Starts the screen with no extras; everything it shows comes from the stored user info
        // and the request.
        Intent intent=new Intent(activity,OnLineActivity.class);
        activity.startActivity(intent);
    }
    //只在 b 为 true 时滑动到指定位置
    private void scrollToOriginalLocation(boolean b, int scrooY) {
        if(b){
            mScroolView.smoothScrollTo(0,scrooY);
        }
    }

    @Override
    public void onFilterViewClickLitener(View filterView) {
        // If the bar is not floating, the page first scrolls down to mFilterViewiew_top so the bar
        // reaches the top before its popup opens; if it already floats, the page does not move.
        scrollToOriginalLocation(!isFloating,mFilterViewiew_top);
        TCAgent.onEvent(OnLineActivity.this, "筛选", "线上活动");
    }

    @Override
    public void onFilterPopViewDismiss() {
        // When the popup closes, the page scrolls back to the top only while the bar is not
        // floating.
        scrollToOriginalLocation(!isFloating,0);
    }

    @Override
    public void onFilterViewResult(HashMap<String, String> filterResultMap) {
        // The new map replaces the old one and paging restarts at 1; both flags stay false, so the
        // full loading view shows and the result goes through setData.
        mFilterResultMap = filterResultMap;
        mPage = 1;
        mRefreshView.setLoadComplete(false);
        getEventList();
    }

    @Override
    public void onScroll(int scrollY) {
        Math.max(scrollY,mFilterViewiew_top);
        Log.i("dyf", "onScroll: scrollY" + scrollY);
        Log.i("dyf", "onScroll: mFilterViewiew_top" + mFilterViewiew_top);
        // Example with an offset of 300: a scrollY of 320 moves the bar into float_container, 300
        // marks it floating without moving it, and 250 puts it back into filter_container.
        if (mFilterViewiew_top>0){
            if (scrollY>mFilterViewiew_top){
                // The parent check stops the view from being removed or added twice while scroll
                // events repeat.
                if (mFilter_view.getParent().equals(filter_container)){
                    filter_container.removeView(mFilter_view);
                    float_container.addView(mFilter_view);
                }
                isFloating = true;

            }else if (scrollY == mFilterViewiew_top){ //吸顶但没有超过顶部的情况
                isFloating = true;
            }else{
                if (mFilter_view.getParent().equals(float_container)){
                    float_container.removeView(mFilter_view);
                    filter_container.addView(mFilter_view);
                }
                isFloating =false;
            }
        }

    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Once the window has focus the layout is measured, so getTop is valid; this resets the
        // offset from filter_container and applies it to the current scroll position, replacing
        // the value setData may have set.
        mFilterViewiew_top = filter_container.getTop();
        onScroll(mScroolView.getScrollY());

    }
}
