/*
 * Shows a workshop's members in a four-column grid and pages through them from the
 * "workshopMemberList" service. initData either shows a member list passed in the intent or posts
 * START_REFRESH to the handler. Pull-to-refresh and the error view's retry also post
 * START_REFRESH, while the scroll listener posts END_REFRESH when the last row of a full page
 * settles into view. Both handler cases call getWorkshopMemberList, whose callback appends the
 * returned members to the shared list, hands the list to the adapter and stops the spinner. The
 * list, barid and pageSize are shared by the handler, the scroll listener and the callback.
 */
package com.lanvonix.yxtrain_android.activity.workshop;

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
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.adapter.WorkshopMemberListAdapter;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXRandomCallBack;
import com.lanvonix.yxtrain_android.network.workshop.WorkshopMemberListBean;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.ErrorShowUtils;
import com.lanvonix.yxtrain_android.utils.NetWorkUtils;
import com.lanvonix.yxtrain_android.view.AutoSwipeRefreshLayout;
import com.lanvonix.yxtrain_android.view.NetWorkErrorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工作坊成员列表
 */
public class WorkshopMemberListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private TextView mTvTitle;
    private ImageView mImgBack;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private AutoSwipeRefreshLayout mSwipeRefreshLayout;
    private WorkshopMemberListAdapter memberListAdapter;
    private NetWorkErrorView mErrorLayout;

    /**
     * Workshop id read from the intent extra "barid" in initData and sent as the "barid" parameter
     * on every page request.
     */
    private String barid;

    /**
     * Page to request; it is reset to 1 on a refresh and recomputed from the list size when
     * loading more, so it never counts up on its own.
     */
    private int pageIndex = 1;
    private int pageSize = 28;

    /**
     * All members loaded so far, in page order; each successful response is appended here and the
     * whole list is handed to the adapter again.
     */
    private List<WorkshopMemberListBean.MemberListBean> list = new ArrayList<WorkshopMemberListBean.MemberListBean>();

    private final static int START_REFRESH = 1;
    private final static int END_REFRESH = 2;
    /**
     * Both load actions run through this handler on the thread that created the activity, so
     * refresh and scroll triggers queue a message instead of calling the request directly.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case START_REFRESH:

                    //下拉刷新清空之前的数据
                    list.clear();
                    // Starting again from page 1 with an empty list makes the first response's
                    // members the whole list instead of being appended after the old ones.
                    pageIndex = 1;

                    mSwipeRefreshLayout.setRefreshing(true);

                    // Without a network the request is skipped, so the spinner has to be stopped
                    // here; otherwise the callback's onAfter stops it.
                    if (NetWorkUtils.isNetworkAvailable(WorkshopMemberListActivity.this)) {
                        getWorkshopMemberList(barid, pageSize + "", pageIndex + "");
                    } else {
                        mSwipeRefreshLayout.setRefreshing(false);
                        ErrorShowUtils.showNoNet(mErrorLayout);
                    }
                    break;
                case END_REFRESH:
                    mSwipeRefreshLayout.setRefreshing(true);
                    // The page number follows from the members already loaded. After the first 28
                    // members, this asks for page 2.
                    pageIndex = list.size() / pageSize + 1;
                    if (NetWorkUtils.isNetworkAvailable(WorkshopMemberListActivity.this)) {
                        getWorkshopMemberList(barid, pageSize + "", pageIndex + "");
                    } else {
                        mSwipeRefreshLayout.setRefreshing(false);
                        ErrorShowUtils.showNoNet(mErrorLayout);
                    }
                    break;
                default:
                    break;
            }
        }
    };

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

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText(R.string.workshop_member);
        mImgBack = (ImageView) findViewById(R.id.img_left);
    }

    /**
     * 设置刷新器
     */
    private void setSwipeRefresh() {
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) findViewById(R.id.srl_workshop_member);
        // Moves the spinner's end position down by 24dp, converted to pixels for the current
        // screen density.
        mSwipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * 设置RecyclerView
     */
    private void setRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_workshop_member_list);
        // Four columns per row; GridLayoutManager extends LinearLayoutManager, which is what lets
        // onScrolled cast the manager.
        mLayoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(mLayoutManager);

        memberListAdapter = new WorkshopMemberListAdapter();
        mRecyclerView.setAdapter(memberListAdapter);
    }

    @Override
    protected void initData() {
        // A caller can pass an already loaded first page under "member_list"; when it is missing
        // or empty, the first page is fetched instead.
        WorkshopMemberListBean memberListBean = (WorkshopMemberListBean) getIntent().getSerializableExtra("member_list");
        barid = getIntent().getStringExtra("barid");

        if (null != memberListBean && memberListBean.getMemberList().size() > 0) {
            list.addAll(memberListBean.getMemberList());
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

        // Returning true while a load runs consumes the touch, so the list cannot be scrolled or
        // tapped until the spinner stops.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return mSwipeRefreshLayout.isRefreshing();
            }
        });

    }

    /**
     * 刷新器的刷新事件
     */
    @Override
    public void onRefresh() {
        handler.sendEmptyMessage(START_REFRESH);
    }

    /**
     * The string parameters shadow the fields of the same names; the request goes to the
     * "workshopMemberList" operation with barid, pagesize and pageindex.
     */
    private void getWorkshopMemberList(String barid, String pageSize, String pageIndex) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("barid", barid);
        params.put("pagesize", pageSize);
        params.put("pageindex", pageIndex);

        LogInfo.frc("pageIndex::" + pageIndex);

        YXNetWorkManager.getInstance().invoke(WorkshopMemberListActivity.this, "workshopMemberList", params, new YXRandomCallBack() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Runs after either a response or an error, so the spinner is stopped on every
                // outcome of the request.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(String response, boolean isMock) {
                // An empty body counts as a resource error; a non-empty one first hides the error
                // view.
                if (!StringUtils.isEmpty(response)) {
                    mErrorLayout.setGone();

                    WorkshopMemberListBean memberListBean = JSON.parseObject(response, WorkshopMemberListBean.class);

                    if (null != memberListBean) {
                        // Only code "0" counts as success; a successful reply with no member list
                        // still refreshes the adapter with the members already held, while any
                        // other code shows the no-content view.
                        if (memberListBean.getCode().equals("0")) {
                            List<WorkshopMemberListBean.MemberListBean> memberList = memberListBean.getMemberList();

                            if (null != memberList) {
                                list.addAll(memberList);
                            }

                            memberListAdapter.update(WorkshopMemberListActivity.this, list);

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

            @Override
            public void onError(String error, boolean isMock) {
                // A failed request leaves the list and pageIndex as they were; the error view's
                // retry then starts over with START_REFRESH.
                ErrorShowUtils.showNetError(mErrorLayout);
            }
        });
    }

    /**
     * 滚动监听
     */
    private int lastVisibleItem = 0;
    /**
     * Loads the next page when scrolling stops at the end. onScrolled records the last visible
     * position, and onScrollStateChanged, once idle, checks that it is the final item and that the
     * item count is a whole number of pages. With 28 items and position 27 visible, 27 + 1 == 28
     * and 28 % 28 == 0, so END_REFRESH is posted; with 20 items, 20 % 28 != 0 and nothing more is
     * requested.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                    lastVisibleItem + 1 == memberListAdapter.getItemCount() &&
                    memberListAdapter.getItemCount() % pageSize == 0) {
                handler.sendEmptyMessage(END_REFRESH);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        }
    };
}
