/*
 * Shows a paged list of events in a RecyclerView with pull-to-refresh, filtered by the stage,
 * segment and study ids held in public fields. Every load goes through LearningUtils.getEventList
 * with the current mPageIndex and PAGE_SIZE, and every reply lands in mEventListListener, which
 * fills the adapter and advances the page. Pull-to-refresh, the error-view retry and updateData
 * all reset mPageIndex to 1. The scroll listener asks for the next page once the last row is
 * visible and mContinueScrollFlag allows it. initview must run before setlistener and initData,
 * because both use the views it finds.
 */
package com.lanvonix.yxtrain_android.Learning.event;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.Learning.LearningUtils;
import com.lanvonix.yxtrain_android.fragment.BaseFragment;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.ErrorShowUtils;
import com.lanvonix.yxtrain_android.utils.SimplePaddingDecoration;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.view.AutoSwipeRefreshLayout;
import com.lanvonix.yxtrain_android.view.NetWorkErrorView;

import java.util.List;

/**
 * 活动列表
 */
public class EventListFragment extends BaseFragment {

    private View mContentView;
    private RecyclerView mRecyclerview;
    /**当前选中的学科Id*/
    public String mStudyId = "0";
    /**当前选中的学段Id*/
    public String mSegmentId = "0";
    /**当前选中的阶段Id*/
    public String mStageId = "0";
    /**当前的页数*/
    private int mPageIndex = 1;
    /**
     * Found in initview and used by every load path to show or hide the spinner.
     */
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    private EventListRecyclerViewAdapter_17 mAdapter;
    /**
     * 用于标记recyclerview是否继续滑动加载
     */
    private boolean mContinueScrollFlag;
    /**
     * Holds only the actives of the latest successful reply, not the whole list; onSuccess uses
     * its size to decide whether more pages exist.
     */
    private List<EventListBean.BodyBean.ActivesBean> mEventList;
    /**上下文*/
    private Context mContext;
    private NetWorkErrorView mErrorLayout;


    @Override
    protected Store getStore() {
        // Supplies no Store; list data arrives only through mEventListListener.
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // The adapter is built before any view exists, so setRecyclerview can attach it and
        // updateEventState can reach it.
        mAdapter = new EventListRecyclerViewAdapter_17(mContext);
    }
    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters are not resolved against the
        // container.
        mContentView = inflater.inflate(R.layout.fragment_event_list, null);
        return mContentView;
    }

    @Override
    protected void initview(View view) {
        setRecyclerview();
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) mContentView.findViewById(R.id.swiperefreshlayout);
    }
    /**
     * 设置RecyclerView的样式
     */
    private void setRecyclerview() {
        mRecyclerview = (RecyclerView) mContentView.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        mRecyclerview.addItemDecoration(new SimplePaddingDecoration(getActivity(),OrientationHelper.VERTICAL,R.color.color_eceef2,15,15));
        mRecyclerview.setAdapter(mAdapter);
        // This listener is what loads pages after the first.
        mRecyclerview.addOnScrollListener(mScrollListener);

        mErrorLayout = (NetWorkErrorView) mContentView.findViewById(R.id.error_layout);
    }

    /**
     * 设置监听
     */
    @Override
    protected void setlistener() {
        mSwipeRefreshLayout.setonRefreshListener(mOnRefreshListener);

        mErrorLayout.setonRefreshClickListener(new NetWorkErrorView.onRefreshClickListener() {
            @Override
            public void onNetWorkRefresh() {
                // A retry from the error view restarts at page 1, the same as a pull-to-refresh.
                mSwipeRefreshLayout.setRefreshing(true);
                mPageIndex = 1;
                LearningUtils.getEventList(mSegmentId, mStudyId, mStageId, Integer.toString(mPageIndex), Integer.toString(PAGE_SIZE), mEventListListener);
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getString returns null for an absent key, so the "0" defaults survive only
            // when there are no arguments at all.
            mStageId = bundle.getString("stageId");
            mSegmentId = bundle.getString("segmentId");
            mStudyId = bundle.getString("studyId");
        }

        mSwipeRefreshLayout.setProgressViewOffset(true, Utils.convertDpToPx(getActivity(), 10), Utils.convertDpToPx(getActivity(), 70));
        mSwipeRefreshLayout.autoRefresh();
    }

    /**
     * 更新活动列表
     * @param segmentId 学段Id
     * @param studyId 学科Id
     */
    public void updateData(String segmentId, String studyId) {
        mSegmentId = segmentId;
        mStudyId = studyId;
        // A filter change restarts paging at page 1; the stage id from the arguments is kept.
        mPageIndex = 1;
        mSwipeRefreshLayout.setRefreshing(true);
        LearningUtils.getEventList(mSegmentId, mStudyId, mStageId, Integer.toString(mPageIndex), Integer.toString(PAGE_SIZE), mEventListListener);
    }

    /**
     * eventPosition is an adapter position, the one the row's click stored on its bean, so it
     * counts any head row.
     */
    public void updateEventState(int eventPosition) {
        // 参加活动成功--> 更新adapter中的数据
        mAdapter.updateEventState(eventPosition);
    }

    /**
     * 服务器数据监听
     */
    private HttpCallback<EventListBean> mEventListListener = new HttpCallback<EventListBean>() {
        @Override
        public void onSuccess(RequestBase request, EventListBean ret) {
            // A reply to a page asked before a refresh is dropped, so it cannot stand for page 1.
            if (!Integer.toString(mPageIndex).equals(((EventListRequest) request).page)) {
                return;
            }
            // 数据获取成功
            mSwipeRefreshLayout.setRefreshing(false);
            ErrorShowUtils.dismiss(mErrorLayout);
            // Code "0" means success; any other code shows the resource error view and leaves the
            // rows as they were.
            if(ret.getCode().equals("0")){
                if(ret.getBody() == null){
                    // A null body shows the no-eligible-activities view instead of rows.
                    ErrorShowUtils.showNoEligibilityActivities(mErrorLayout);
                } else {
                    EventListBean.BodyBean mEventListBody = ret.getBody();
                    mEventList = ret.getBody().getActives();
                    // 根据页数处理Adapter
                    if (mPageIndex == 1) {
                        // 第一页-->重置数据内容
                        mAdapter.setContent(mEventListBody,0);
                    } else {
                        // 其它页--> 增加显示的内容
                        mAdapter.setContent(mEventListBody,1);
                    }
                    // The page advances only after a page has been applied, so after page 1 loads
                    // the next request asks for page 2. A full page of 20 keeps scrolling enabled;
                    // a page of 7 marks the last page.
                    mPageIndex++;
                    // 假如获取到的数据小于PAGE_SIZE
                    if (mEventList.size() < PAGE_SIZE) {
                        // 不允许继续滑动加载
                        mContinueScrollFlag = false;
                    } else {
                        // 允许继续滑动加载
                        mContinueScrollFlag = true;
                    }
                }
            }else{
                ErrorShowUtils.showResouceError(mErrorLayout);
            }

        }

        @Override
        public void onFail(RequestBase request, Error error) {
            // A failed load of any page shows the no-network view; mPageIndex and
            // mContinueScrollFlag keep their values.
            mSwipeRefreshLayout.setRefreshing(false);
            ErrorShowUtils.showNoNet(mErrorLayout);

        }
    };

    /**
     * 下拉刷新时使用的监听
     */
    SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // 重置页数
            mPageIndex = 1;

            mSwipeRefreshLayout.setRefreshing(true);
            // 进行网络请求
            LearningUtils.getEventList(mSegmentId, mStudyId, mStageId, Integer.toString(mPageIndex), Integer.toString(PAGE_SIZE), mEventListListener);
        }
    };

    /**
     * RecyclerView的滑动监听
     */
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The flag is true only after a full page has arrived and while no next-page request
            // is pending.
            if (mContinueScrollFlag) {

                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Fires when the very last adapter row is visible at a scroll-state change; any
                // head row counts toward getItemCount.
                if (manager.findLastVisibleItemPosition() ==
                        mAdapter.getItemCount() - 1) {

                    // Cleared before the request so that more scroll events cannot send the same
                    // page twice; onSuccess sets it again.
                    mContinueScrollFlag = false;

                    mSwipeRefreshLayout.setRefreshing(true);

                    LearningUtils.getEventList(mSegmentId, mStudyId, mStageId, Integer.toString(mPageIndex), Integer.toString(PAGE_SIZE), mEventListListener);
                }

            }
        }
    };

    /**
     * Number of rows asked for per page, and also the threshold for detecting the last page.
     */
    private static final int PAGE_SIZE = 20;
}
