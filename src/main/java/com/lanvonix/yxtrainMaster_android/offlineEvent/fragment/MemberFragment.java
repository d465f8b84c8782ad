/*
 * Loads the members who joined one offline event, 20 per page, into a pull-to-refresh list, and
 * reports the total to the hosting OffLineDetailActivity. The event id comes from the "aid"
 * argument. onCreate builds the adapter before onCreateView wires the views and starts the first
 * load. Every load goes through getMemberList, which is steered by two flags: isRefreshing for a
 * pull-down, isLoadMore for a pull-up, and neither for the first load or a retry, which use the
 * full-screen loading and error views. mPage holds the next page to request, and mTotalPage holds
 * the page count derived from the server total.
 */
package com.lanvonix.yxtrainMaster_android.offlineEvent.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;
import com.lanvonix.common.customview.PublicLoadLayout;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.refreshview.XRefreshView;
import com.lanvonix.yxtrainMaster_android.base.MasterBaseFragment;
import com.lanvonix.yxtrainMaster_android.offlineEvent.activity.OffLineDetailActivity;
import com.lanvonix.yxtrainMaster_android.offlineEvent.adapter.OffLineEventMemberListAdapter;
import com.lanvonix.yxtrainMaster_android.offlineEvent.net.OffLineEventJoinUsersRequest;
import com.lanvonix.yxtrainMaster_android.offlineEvent.net.OffLineEventJoinUsersResponse;

public class MemberFragment extends MasterBaseFragment {

    /**
     * Kept as a string because the request takes it as one; it is parsed back to an int when the
     * page count is computed.
     */
    private static final String PAGE_SIZE = "20";
    private PublicLoadLayout mRootView;
    private RecyclerView mRecyclerView;
    private XRefreshView mRefreshView;
    private Activity mContext;
    private OffLineEventMemberListAdapter mAdapter;
    /**
     * The next page to request, starting at 1. It advances only after a successful response with a
     * positive total.
     */
    private int mPage = 1;
    private boolean isLoadMore;
    private boolean isRefreshing;
    /**
     * Derived from the latest response's total. It is 1 until the first response arrives, so a
     * load-more before then still sends a request.
     */
    private int mTotalPage = 1;
    private OffLineEventJoinUsersResponse.BodyBean mData;
    private String mActiveId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mRootView = new PublicLoadLayout(getContext());
        mRootView.setContentView(R.layout.fragment_member);
        mRootView.setErrorLayoutFullScreen();

        // The event id must be read before initData, since getMemberList sends it in the request.
        Bundle bundle = getArguments();
        if(bundle!=null){
            mActiveId = bundle.getString("aid");
        }

        initView();
        initData();
        return mRootView;
    }

    private void initData(){
        mPage = 1;
        isLoadMore = false;
        mRefreshView.setLoadComplete(false);
        getMemberList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mAdapter = new OffLineEventMemberListAdapter(mContext);
    }

    protected void initView() {
        mContext = getActivity();
        mRefreshView = (XRefreshView) mRootView.findViewById(R.id.statistic_SrtRefreshView);
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.list_member_detail);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        initRefreshView();
        // Retry repeats the first-page load with isLoadMore cleared, so the full-screen loading
        // view shows again.
        mRootView.setRetryButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPage = 1;
                isLoadMore = false;
                mRefreshView.setLoadComplete(false);
                getMemberList();
            }
        });
    }

    private void initRefreshView(){
        mRefreshView.setPinnedTime(1000);
        mRefreshView.setMoveForHorizontal(true);
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.enableReleaseToLoadMore(true);
        mRefreshView.enablePullUpWhenLoadCompleted(true);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // A pull-down restarts from page 1, and its result replaces the list through
                // setData instead of being appended.
                isRefreshing = true;
                isLoadMore = false;
                mPage = 1;
                mRefreshView.setLoadComplete(false);
                getMemberList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                isRefreshing = false;
                isLoadMore = true;
                // Requests only while the next page is within the total. Once mPage passes
                // mTotalPage, the view is told nothing more is left.
                if (mPage <= mTotalPage) {
                    getMemberList();
                } else {
                    mRefreshView.setLoadComplete(true);
                }
            }
        });
    }

    private void getMemberList(){
        // Only the first load and retries cover the screen with the loading view; pull gestures
        // keep the list visible.
        if(!isRefreshing&&!isLoadMore){
            mRootView.showLoadingView();
        }

        OffLineEventJoinUsersRequest request = new OffLineEventJoinUsersRequest();
        request.aid = mActiveId;
        request.projectId = UserInfoMrg.getInstance().getTrainDetail().getPid();
        request.page = Integer.toString(mPage);
        request.pageSize = PAGE_SIZE;
        request.startRequest(OffLineEventJoinUsersResponse.class, new HttpCallback<OffLineEventJoinUsersResponse>() {
            @Override
            public void onSuccess(RequestBase request, OffLineEventJoinUsersResponse ret) {
                mRootView.finish();
                if(isRefreshing){
                    mRefreshView.stopRefresh();
                }

                // A missing response or non-zero code is shown as a failed load-more when paging,
                // otherwise as the full-screen error view.
                if(ret==null || ret.getCode() != 0){
                    if(isLoadMore){
                        mRefreshView.stopLoadMore(false);
                    }else{
                        mRootView.showOtherErrorView();
                    }
                }else{
                    // A total of zero or less is handled the same way, so an event with no members
                    // shows the error view rather than an empty list.
                    if(ret.getBody()==null || ret.getBody().getTotal()<=0){
                        if(isLoadMore){
                            mRefreshView.stopLoadMore(false);
                        }else{
                            mRootView.showOtherErrorView();
                        }
                    }else{
                        mPage++;
                        mData = ret.getBody();
                        int pageSize = Integer.parseInt(PAGE_SIZE);
                        // This is a rounded-up division. For example, a total of 45 gives (45 +
                        // 19) / 20 = 3 pages; after page 3 arrives mPage becomes 4, which exceeds
                        // 3 and marks loading complete.
                        mTotalPage = (mData.getTotal() + pageSize - 1) / pageSize;
                        if(isLoadMore){
                            mAdapter.addContent(mData.getJoinUsers());
                            if(mPage > mTotalPage){
                                mRefreshView.setLoadComplete(true);
                            }else {
                                mRefreshView.stopLoadMore(true);
                            }
                        }else{
                            // A first load or refresh replaces the adapter contents with this page
                            // and updates the activity title.
                            setData();
                        }
                    }
                }
                isRefreshing = false;
                isLoadMore = false;
            }

            @Override
            public void onFail(RequestBase request, Error error) {
                // A network failure during a refresh or the first load shows the full-screen
                // network error; during load-more only the footer stops with failure.
                if(isRefreshing){
                    mRefreshView.stopRefresh();
                    isRefreshing = false;
                    mRootView.showNetErrorView();
                }else if(isLoadMore){
                        mRefreshView.stopLoadMore(false);
                        isLoadMore = false;
                    } else {
                        mRootView.showNetErrorView();
                    }
            }
        });
    }


    /**
     * Requires mData from a successful response and a host activity of type OffLineDetailActivity,
     * since mContext is cast to it.
     */
    public void setData() {
        ((OffLineDetailActivity)mContext).updateTitle(mData.getTotal());
        if (mAdapter != null) {
            mAdapter.setContent(mData.getJoinUsers());
        }
    }

}
