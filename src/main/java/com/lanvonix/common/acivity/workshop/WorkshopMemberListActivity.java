/*
 * Shows a workshop's members in a four-column grid, loaded 28 at a time from the
 * "workshopMemberList" request. Every load goes through the handler: START_REFRESH clears list and
 * asks for page 1, and END_REFRESH asks for the page after pageIndex. The request callback appends
 * the returned members to list, passes the whole list to the adapter and, on success, moves
 * pageIndex to the page it asked for. The scroll listener sends END_REFRESH when scrolling stops
 * on the last item. Pull-down, the error view's retry button and an empty starting list send
 * START_REFRESH.
 */
package com.lanvonix.common.acivity.workshop;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.rongcheng.frc.androidlib.utils.StringUtils;
import com.lanvonix.common.utils.NetWorkUtils;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.adapter.WorkshopMemberListAdapter;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXRandomCallBack;
import com.lanvonix.yxtrain_android.network.workshop.WorkshopMemberListBean;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.ErrorShowUtils;
import com.lanvonix.yxtrain_android.view.AutoSwipeRefreshLayout;
import com.lanvonix.yxtrain_android.view.NetWorkErrorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkshopMemberListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private TextView mTvTitle;
    private ImageView mImgBack;
    private AutoSwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private WorkshopMemberListAdapter memberListAdapter;
    private NetWorkErrorView mErrorLayout;
    /**
     * Holds the last page that loaded successfully, starting at 1 because the starting list is
     * treated as page 1.
     */
    private int pageIndex = 1;
    /**
     * This also marks the end of the data: the scroll listener asks for more only while the item
     * count is a whole multiple of this value.
     */
    private int pageSize = 28;//为方便4横向展示
    /**
     * Holds every member loaded so far across pages, and each update hands the whole list to the
     * adapter.
     */
    private List<WorkshopMemberListBean.MemberListBean> list = new ArrayList<>();
    /**
     * Holds the workshop id from the "barid" intent extra, which is sent with every request.
     */
    private String barid;
    private static final int START_REFRESH = 1;//开始刷新
    private static final int END_REFRESH = 2;//底部刷新
    @Override
    protected Store getStore() {
        return null;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_workshop_member_list);
        initTitle();
        setSwipeRefresh();
        setRecyclerView();
        mErrorLayout = (NetWorkErrorView) findViewById(R.id.error_layout);
    }

    private void initTitle() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText(R.string.workshop_member);
        mImgBack = (ImageView) findViewById(R.id.img_left);
    }

    private void setSwipeRefresh() {
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) findViewById(R.id.srl_workshop_member);
        // The spinner travels from the top down to 24dp, and applyDimension converts 24dp to
        // pixels for the screen, giving 72px at density 3.0.
        mSwipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    private void setRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_workshop_member_list);
        // With four columns and a pageSize of 28, each full page fills seven rows.
        mLayoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(mLayoutManager);
        memberListAdapter = new WorkshopMemberListAdapter();
        mRecyclerView.setAdapter(memberListAdapter);
    }

    @Override
    protected void initData() {
        WorkshopMemberListBean workshopMemberListBean = (WorkshopMemberListBean) getIntent().getSerializableExtra("member_list");
        barid = getIntent().getStringExtra("barid");
        // A non-empty list from the caller is shown without a network call and counts as page 1,
        // so the first scroll to the end asks for page 2.
        if (workshopMemberListBean != null && workshopMemberListBean.getMemberList().size() > 0) {
            list.addAll(workshopMemberListBean.getMemberList());
            memberListAdapter.update(WorkshopMemberListActivity.this, list);
        } else {
            handler.sendEmptyMessage(START_REFRESH);
        }
    }

    @Override
    protected void initListener() {

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRecyclerView.addOnScrollListener(onScrollListener);

        mErrorLayout.setonRefreshClickListener(new NetWorkErrorView.onRefreshClickListener() {
            @Override
            public void onNetWorkRefresh() {
                handler.sendEmptyMessage(START_REFRESH);
            }
        });

        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true while a refresh runs swallows touches, so the grid can't be
                // scrolled or tapped until the load ends.
                return mSwipeRefreshLayout.isRefreshing();
            }
        });
    }

    @Override
    public void onRefresh() {
        handler.sendEmptyMessage(START_REFRESH);
    }

    private int lastVisibleItem;
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            //判断是否到了最底部
            if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == memberListAdapter.getItemCount() && memberListAdapter.getItemCount() % pageSize == 0) {
                // This runs only when scrolling stops on the last item and the count is a multiple
                // of pageSize. With 56 items it asks for page 3, while with 50 the last page came
                // back short and nothing is requested.
                handler.sendEmptyMessage(END_REFRESH);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // GridLayoutManager extends LinearLayoutManager, so this cast holds for the grid set
            // up in setRecyclerView.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        }
    };

    /**
     * 获取会员列表
     */
    private void getWorkshopMemberList(String barid, String pagesize, final String pageindex) {
        Map<String, String> params = new HashMap<>();
        params.put("barid", barid);
        params.put("pagesize",pagesize);
        params.put("pageindex",pageindex);
        LogInfo.frc("pageIndex::"+pageindex);
        // All parameters are sent as strings, and pageindex is final so the callback can read the
        // page it asked for.
        YXNetWorkManager.getInstance().invoke(this, "workshopMemberList", params, new YXRandomCallBack() {
            @Override
            public void onError(String message, boolean isMockData) {
                ErrorShowUtils.showNetError(mErrorLayout);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Turns off the spinner that the handler switched on before sending the request.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(String response, boolean isMock) {
                if (!StringUtils.isEmpty(response)) {
                    // The error view is hidden as soon as a body arrives, before the code is
                    // checked.
                    mErrorLayout.setGone();
                    WorkshopMemberListBean workshopMemberListBean = JSON.parseObject(response, WorkshopMemberListBean.class);
                    if (workshopMemberListBean != null) {
                        // Only code "0" counts as success. Any other code shows the no-content
                        // view and leaves list and pageIndex unchanged.
                        if (workshopMemberListBean.getCode().equals("0")) {
                            final List<WorkshopMemberListBean.MemberListBean> memberList = workshopMemberListBean.getMemberList();
                            if (null != memberList) {
                                list.addAll(memberList);
                            }
                            // This runs even when memberList is null, so the adapter is refreshed
                            // with the list as it stands.
                            memberListAdapter.update(WorkshopMemberListActivity.this, list);
                            // A failed request therefore retries the same page: with pageIndex at
                            // 2, a failed request for "3" leaves it at 2, and the next end-of-list
                            // scroll asks for 3 again.
                            pageIndex = Integer.parseInt(pageindex);
                        } else {
                            ErrorShowUtils.showNoContent(mErrorLayout);
                        }
                    } else {
                        ErrorShowUtils.showResouceError(mErrorLayout);
                    }
                } else {
                    ErrorShowUtils.showResouceError(mErrorLayout);
                }
            }
        });
    }
    /**
     * Built without a Looper, it handles messages on the looper of the thread that creates the
     * activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case START_REFRESH://下拉刷新
                    // Clearing first makes page 1 replace what was shown, rather than add to it,
                    // once the response arrives.
                    list.clear();
                    pageIndex = 1;
                    mSwipeRefreshLayout.setRefreshing(true);
                    if (NetWorkUtils.isNetworkAvailable(WorkshopMemberListActivity.this)) {
                        getWorkshopMemberList(barid, pageSize+"", pageIndex+"");
                    } else {
                        // With no network no request is made and no callback will follow, so the
                        // spinner has to be stopped here.
                        mSwipeRefreshLayout.setRefreshing(false);
                        ErrorShowUtils.showNoNet(mErrorLayout);
                    }
                    break;
                case END_REFRESH://底部刷新
                    mSwipeRefreshLayout.setRefreshing(true);
                    // Asks for the next page; pageIndex moves only once that page has loaded.
                    if (NetWorkUtils.isNetworkAvailable(WorkshopMemberListActivity.this)) {
                        getWorkshopMemberList(barid, pageSize + "", (pageIndex + 1) + "");
                    } else {
                        mSwipeRefreshLayout.setRefreshing(false);
                        ErrorShowUtils.showNoNet(mErrorLayout);
                    }
                    break;
            }

        }
    };

}
