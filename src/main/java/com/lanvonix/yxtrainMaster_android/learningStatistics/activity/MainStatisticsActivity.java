/*
 * Shows learning statistics for the current training project: a paged member list, the selected
 * bar's name and head count, an assessment summary strip and a filter bar. Every load goes through
 * getStasticsDetail. It builds a request from the project id, the filter map and mPage. Its
 * callback then either rebuilds the screen via setData or appends a page to the member adapter.
 * The flags isRefreshing and isLoadMore, set before a refresh or load-more request and cleared in
 * the callback, decide whether the full-screen loading and error views or the pull-to-refresh
 * indicators report the outcome. A pull-down refresh or a new filter result resets mPage to 1
 * before loading, and the title-right button sends a study reminder for mCurrentBarId.
 */
package com.lanvonix.yxtrainMaster_android.learningStatistics.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;
import com.lanvonix.common.bean.BarBean1;
import com.lanvonix.common.customview.PublicLoadLayout;
import com.lanvonix.common.customview.filterView.FilterView;
import com.lanvonix.common.customview.recyclerView.RecyclerLayoutManager.FullyLinearLayoutManager;
import com.lanvonix.common.db.TrainDetail;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.utils.PopupWindowUtil;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.refreshview.XRefreshView;
import com.lanvonix.yxtrainMaster_android.base.MasterBaseActivity;
import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseResponse;
import com.lanvonix.yxtrainMaster_android.learningStatistics.adapter.MainStatistics_KaoheAdapter;
import com.lanvonix.yxtrainMaster_android.learningStatistics.adapter.MemberListAdapter;
import com.lanvonix.yxtrainMaster_android.learningStatistics.net.NotifyStudyRequest;
import com.lanvonix.yxtrainMaster_android.learningStatistics.net.StatisticsRequest;
import com.lanvonix.yxtrainMaster_android.learningStatistics.net.StatisticsResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MainStatisticsActivity extends MasterBaseActivity implements View.OnClickListener, FilterView.OnFilterViewLitener {

    /**
     * Page size sent with every statistics request; how many pages exist comes back from the
     * server as mTotalPage.
     */
    private static final String PAGE_SIZE = "20";
    private Context mContext;
    private PublicLoadLayout mRootView;
    //成员列表
    private RecyclerView mRecyclerview;
    private XRefreshView mRefreshView;
    /**
     * Next page to request, starting at 1 and incremented after each accepted response, so it
     * stays one past the last loaded page. Example: after page 1 loads with totalPage 3, mPage is
     * 2, so load-more may fetch pages 2 and 3; then mPage 4 exceeds 3 and the list is marked
     * complete.
     */
    private int mPage = 1;
    /**
     * Set only in setData, so only non-load-more responses update it; load-more responses leave it
     * unchanged.
     */
    private int mTotalPage = 1;
    private MemberListAdapter mAdapter;

    //学情概况
    private TextView mBarName;
    private TextView mBarNum;

    //筛选
    private FilterView mFilter_view;
    //考核规则
    private View mKaohe_icon;

    private LinearLayout mNoDataLayout;

    //考核时间与人数统计
    private View mKaoheLayout;
    private View mKaoheView;
    private RecyclerView mKaohe_recyclerView;
    private MainStatistics_KaoheAdapter mKaoheAdapter;

    private TextView mTitleLeft;
    private TextView mTitleRight;

    /**
     * Mode flags for the request in flight; both false means an initial, retry or filter load,
     * which uses the full-screen loading and error views.
     */
    private boolean isRefreshing;
    private boolean isLoadMore;
    /**
     * Body of the latest accepted response; load-more responses overwrite it too, and getDescripe
     * reads its schemes.
     */
    private StatisticsResponse.BodyBean mData;
    private ArrayList<BarBean1> mBarsList;
    /**
     * Last result from the filter view, read for the keys "barId" and "statisticsStatus"; null
     * until the user filters, and each new result replaces the whole map.
     */
    private HashMap<String, String> mFilterResultMap;
    /**
     * Bar whose name is shown and to which reminders are sent: the filtered bar when the filter
     * map has a barId, otherwise the first bar of the response.
     */
    private String mCurrentBarId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The load layout wraps the page so it can swap in loading, net-error and other-error
        // views; it must be the content view before initView looks up the page's views.
        mRootView = new PublicLoadLayout(this);
        mRootView.setContentView(R.layout.activity_main_statistics);
        setContentView(mRootView);

        // initView must run before initData, because the first request's callback writes into the
        // views and adapters created there.
        initView();
        initData();
        initListener();
    }

    private void initData() {
        getStasticsDetail();
    }

    private void initView() {
        mTitleLeft = (TextView) findViewById(R.id.title_left);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.statistic_title);
        mTitleRight = (TextView) findViewById(R.id.title_right);
        mTitleRight.setText(R.string.notify_learning);
        mTitleRight.setTextColor(getResources().getColor(R.color.color_0070c9));

        mBarName = (TextView) mRootView.findViewById(R.id.bar_name);
        mBarNum = (TextView) mRootView.findViewById(R.id.bar_total_num);

        mFilter_view = (FilterView) mRootView.findViewById(R.id.filter_view);
        mKaohe_icon = mRootView.findViewById(R.id.kaohe_icon);

        mRefreshView = (XRefreshView) mRootView.findViewById(R.id.statistic_SrtRefreshView);
        mNoDataLayout = (LinearLayout) mRootView.findViewById(R.id.no_member_list);
        mKaoheLayout = mRootView.findViewById(R.id.kaohe_layout);
        mKaoheView = mRootView.findViewById(R.id.kaohe_view);

        initKaoheRecyclerView();
        setRecyclerview();
        initRefreshView();

    }

    private void initRefreshView() {
        mRefreshView.setPinnedTime(1000);
        mRefreshView.setMoveForHorizontal(true);
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.enableReleaseToLoadMore(true);
        mRefreshView.enablePullUpWhenLoadCompleted(true);
        // Each gesture sets exactly one mode flag before requesting, so the shared callback knows
        // which indicator to stop.
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                isRefreshing = true;
                isLoadMore = false;
                // A refresh restarts paging and clears the load-complete state so load-more works
                // again afterwards.
                mPage = 1;
                mRefreshView.setLoadComplete(false);
                getStasticsDetail();

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                isRefreshing = false;
                isLoadMore = true;
                // Since mPage is one past the last loaded page, this still loads while pages
                // remain; e.g. mPage 3 with mTotalPage 3 fetches the third page.
                if (mPage <= mTotalPage) {
                    getStasticsDetail();
                } else {
                    mRefreshView.setLoadComplete(true);
                }
            }
        });
    }

    private void initKaoheRecyclerView() {
        mKaohe_recyclerView = (RecyclerView) mRootView.findViewById(R.id.kaohe_recyclerView);
        mKaoheAdapter = new MainStatistics_KaoheAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // No adapter is attached here; setKaoheData attaches it once a response carries count
        // data.
        mKaohe_recyclerView.setLayoutManager(linearLayoutManager);

    }

    private void setRecyclerview() {
        mRecyclerview = (RecyclerView) findViewById(R.id.list_member_detail);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        mAdapter = new MemberListAdapter(this);
        mRecyclerview.setAdapter(mAdapter);


        // Tapping a member opens the detail screen with that member's user id and mobile.
        mAdapter.setItemOnClickListener(new MemberListAdapter.ItemOnClickListener() {
            @Override
            public void ItemClick(StatisticsResponse.BodyBean.XueqingBean.LearningInfoListBean bean) {
                MemberExamDetailActivity.invoke(MainStatisticsActivity.this, bean.getUserid(), bean.getMobile());
            }
        });
    }


    private void initListener() {
        // Retry after a full-screen error reuses the current flags, filter map and mPage.
        mRootView.setRetryButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getStasticsDetail();
            }
        });

        mFilter_view.setFilterViewClickLitener(this);
        mKaohe_icon.setOnClickListener(this);
        mTitleLeft.setOnClickListener(this);
        mTitleRight.setOnClickListener(this);


    }

    private void getStasticsDetail() {
        // Only initial, retry and filter loads cover the screen; refresh and load-more show
        // progress in the XRefreshView instead.
        if (!isRefreshing && !isLoadMore) {
            mRootView.showLoadingView();
        }
        StatisticsRequest request = new StatisticsRequest();
        request.projectId = UserInfoMrg.getInstance().getTrainDetail().getPid();
        // Keys other than barId and statisticsStatus are ignored; with no filter, barId and status
        // are not set on the request here.
        if (mFilterResultMap != null && !mFilterResultMap.isEmpty()) {
            for (Map.Entry<String, String> map : mFilterResultMap.entrySet()) {
                switch (map.getKey()) {
                    case "barId":
                        request.barId = map.getValue();
                        // Storing the filtered bar keeps the shown bar name and the reminder
                        // target in step with the list.
                        mCurrentBarId = map.getValue();
                        break;
                    case "statisticsStatus":
                        request.status = map.getValue();
                        break;
                }
            }
        }


        request.page = Integer.toString(mPage);
        request.pageSize = PAGE_SIZE;

        request.startRequest(StatisticsResponse.class, new HttpCallback<StatisticsResponse>() {
            @Override
            public void onSuccess(RequestBase request, StatisticsResponse ret) {
                // Clears any full-screen state first; an error view may be shown again below.
                mRootView.finish();
                if (isRefreshing) {
                    mRefreshView.stopRefresh();
                }

                if (ret != null && ret.getCode() == 0) {
                    // A load-more response without xueqing is handled like a failure, so
                    // addContent never receives a missing list; any other response with a body
                    // goes to setData, which checks xueqing itself.
                    if (ret.getBody() != null && !(isLoadMore && ret.getBody().getXueqing() == null)) {
                        // Counts the page as loaded before branching, so the comparison below sees
                        // the next page number.
                        mPage++;
                        mData = ret.getBody();
                        if (isLoadMore) {
                            mAdapter.addContent(mData.getXueqing().getLearningInfoList());
                            // Example: with mTotalPage 2, loading page 2 makes mPage 3, which
                            // exceeds 2 and stops further load-more.
                            if (mPage > mTotalPage) {
                                mRefreshView.setLoadComplete(true);
                            } else {
                                mRefreshView.stopLoadMore(true);
                            }
                        } else {
                            setData();
                        }
                    } else {
                        if (isLoadMore) {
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

                // Both flags are cleared on every success, so the next request starts in
                // full-screen mode unless a gesture sets one again.
                isRefreshing = false;
                isLoadMore = false;

            }

            @Override
            public void onFail(RequestBase request, Error error) {
                // On network failure a refresh also shows the full-screen net-error view, while a
                // failed load-more only stops the footer and keeps the loaded rows.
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


    private void setData() {
        // Runs for every non-load-more success and rebuilds the whole screen from mData.
        if (mData == null || mData.getXueqing() == null) {
            mRootView.showOtherErrorView();
            return;
        }
        // setContent replaces the rows; an empty list shows the no-data layout and blocks further
        // load-more.
        if (mData.getXueqing().getLearningInfoList() != null && mData.getXueqing().getLearningInfoList().size() != 0) {
            mNoDataLayout.setVisibility(View.GONE);
            mRecyclerview.setVisibility(View.VISIBLE);
            mAdapter.setContent(mData.getXueqing().getLearningInfoList());
        } else {
            mNoDataLayout.setVisibility(View.VISIBLE);
            mRecyclerview.setVisibility(View.GONE);
            mRefreshView.setLoadComplete(true);
        }

        if (mData.getBars() != null && mData.getBars().size() > 0) {
            mBarsList = mData.getBars();
            // Falls back to the first bar only when the user has not picked one.
            if (mFilterResultMap == null || !mFilterResultMap.containsKey("barId")) {
                mCurrentBarId = mBarsList.get(0).getBarid();
            }
            // The filter view's bar options are set only while no filter is applied, so filtered
            // responses do not reset its choices.
            if (mFilterResultMap == null || mFilterResultMap.isEmpty()) {
                mFilter_view.setMainStatisticsData(mBarsList);
            }

        }
        // A response without bars keeps the earlier list. The name shown is that of the bar whose
        // id matches mCurrentBarId.
        if (mBarsList != null) {
            for (BarBean1 bar : mBarsList
            ) {
                if (TextUtils.equals(bar.getBarid(), mCurrentBarId)) {
                    mBarName.setText(bar.getName());
                }
            }

        }
        if (mData.getCount() != null) {
            mBarNum.setText("共 " + mData.getCount().getXys() + " 人");
        }

        // onLoadMore refuses to request pages beyond this count.
        mTotalPage = mData.getXueqing().getTotalPage();
        setKaoheData();
    }

    private void setKaoheData() {
        //考核说明是否有值，没值界面隐藏
        String descripe = getDescripe();
        if (TextUtils.isEmpty(descripe)) {
            mKaoheView.setVisibility(View.GONE);
        } else {
            mKaoheView.setVisibility(View.VISIBLE);
        }

        // Without count data the whole assessment strip is hidden; otherwise the adapter receives
        // the counts and is attached to the list.
        if (mData.getCount() == null) {
            mKaoheLayout.setVisibility(View.GONE);
        } else {
            mKaoheAdapter.setData(mData.getCount());
            mKaohe_recyclerView.setAdapter(mKaoheAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kaohe_icon:
                // The popup shows the same joined descriptions that decide the info area's
                // visibility.
                PopupWindowUtil.showPop(this, mKaohe_icon, getDescripe());
                TCAgent.onEvent(this, "考核说明", "学情统计");
                break;
            case R.id.title_right:
                notifyStudy();
                TCAgent.onEvent(this, "一键督促学情", "学情统计");
                break;
            case R.id.title_left:
                finish();
                break;
        }
    }

    /**
     * Joins each scheme's description with newlines and puts none after the last; e.g. two schemes
     * "A" and "B" give "A\nB". It reads mData, so a response must have been accepted first.
     */
    private String getDescripe() {
        String descripe = "";
        ArrayList<StatisticsResponse.BodyBean.SchemesBean> list = mData.getSchemes();
        for (int i = 0; i < list.size(); i++) {
            descripe = descripe + list.get(i).getDescripe();
            if (i < list.size() - 1) {
                descripe = descripe + "\n";
            }
        }
        return descripe;
    }


    /**
     * Sends the reminder for mCurrentBarId, which stays null until a response with bars or a
     * filtered bar has set it.
     */
    private void notifyStudy() {
        mRootView.showLoadingView();
        NotifyStudyRequest request = new NotifyStudyRequest();
        request.projectId = UserInfoMrg.getInstance().getTrainDetail().getPid();
        request.barId = mCurrentBarId;

        request.startRequest(MasterBaseResponse.class, new HttpCallback<MasterBaseResponse>() {
            @Override
            public void onSuccess(RequestBase request, MasterBaseResponse ret) {
                mRootView.finish();
                // A null or non-zero-code response only shows a toast; success shows a popup built
                // from the project's name and end date.
                if (ret == null || ret.getCode() != 0) {
                    ToastMaster.showToast(MainStatisticsActivity.this, "发送失败");
                } else {
                    TrainDetail project = UserInfoMrg.getInstance().getTrainDetail();
                    PopupWindowUtil.showPop(MainStatisticsActivity.this, mTitleRight, mContext.getResources().getString(R.string.notify_info, project.getName(), project.getEndDate()));
                }
            }

            @Override
            public void onFail(RequestBase request, Error error) {
                // A network failure replaces the page with the net-error view, whose retry button
                // reloads the statistics rather than resending the reminder.
                mRootView.showNetErrorView();
                ToastMaster.showToast(MainStatisticsActivity.this, getString(R.string.network_error));
            }
        });
    }

    public static void invoke(Activity activity) {
        Intent intent = new Intent(activity, MainStatisticsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onFilterPopViewDismiss() {

    }

    @Override
    public void onFilterViewResult(HashMap<String, String> resultMap) {
        // A new filter result resets paging and the load-complete state, then reloads; with both
        // mode flags normally false here, the full-screen loading view is shown.
        mFilterResultMap = resultMap;
        mPage=1;
        mRefreshView.setLoadComplete(false);
        getStasticsDetail();
    }

    @Override
    public void onFilterViewClickLitener(View view) {
        TCAgent.onEvent(this, "筛选", "学情统计");
    }
}
