/*
 * Shows an online event's detail screen: a scrollable description above two tabs, tool statistics
 * and member statistics, each in its own fragment, with data fetched page by page and driven by a
 * pull-to-refresh view. onCreate builds the views, adds both fragments, then requests page 1.
 * Pull-down resets to page 1 and re-renders everything from mData, while pull-up requests the next
 * page and only appends members. The flags isRefreshing and isLoadMore are set by the refresh
 * listener before each request and decide which indicator shows and how results and failures are
 * handled. The tabs appear only when the current user's uid matches the event creator id.
 */
package com.lanvonix.yxtrainMaster_android.onlineEvent.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;
import com.lanvonix.common.customview.PublicLoadLayout;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.refreshview.XRefreshView;
import com.lanvonix.yxtrainMaster_android.base.MasterBaseActivity;
import com.lanvonix.yxtrainMaster_android.onlineEvent.fragment.MemberDetailFragment;
import com.lanvonix.yxtrainMaster_android.onlineEvent.fragment.StatisticsFragment;
import com.lanvonix.yxtrainMaster_android.onlineEvent.net.OnLineEventDetailRequest;
import com.lanvonix.yxtrainMaster_android.onlineEvent.net.OnLineEventDetailResponse;

import java.util.ArrayList;

public class OnLineDetailActivity extends MasterBaseActivity implements View.OnClickListener {
    private XRefreshView mRefreshView;
    private PublicLoadLayout mRootView;
    private TextView mTitleLeft;    //左侧返回
    private String mActiveId;
    private Context mContext;
    /**
     * Body of the latest initial or refresh load; load-more pages go straight to the member
     * fragment and never replace it.
     */
    private OnLineEventDetailResponse.BodyBean mData;
    /**
     * When isRefreshing and isLoadMore are both false, the request is an initial or retry load and
     * gets the full-screen loading view.
     */
    private boolean isRefreshing;
    private boolean isLoadMore;
    private TextView mStatisticsTitle;
    private TextView mMemberStatTitle;
    private LinearLayout mTitleLayout;
    private View mFragment_layout;
    private StatisticsFragment mStatisticsFragment;
    private MemberDetailFragment mMemberDetailFragment;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mTransaction;
    private TextView mEventDiscription;
    private FrameLayout mStatisticsLayout;
    private FrameLayout mMemberStatLayout;
    private ScrollView mEventDiscriptionScroll;
    private View mTabSubline;
    private TextView mTitleRight;
    /**
     * One-based page number sent with each request; a failed load-more rolls it back so the next
     * pull asks for the same page again.
     */
    public int mPage = 1;

    /**
     * Both extras are read back under these keys: eventTitle becomes the title text and eventId
     * becomes the request's aid.
     */
    public static void invoke(Activity actiivty, String aId, String title) {
        Intent intent = new Intent(actiivty, OnLineDetailActivity.class);
        intent.putExtra("eventId", aId);
        intent.putExtra("eventTitle", title);
        actiivty.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The layout is wrapped so that the calls on mRootView below can switch between the
        // loading view, the error views and the content.
        mRootView = new PublicLoadLayout(this);
        mRootView.setContentView(R.layout.activity_online_detail);
        setContentView(mRootView);
        // initView must run first because initData's request and initListener both use the views
        // it looks up.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        // Retry reruns the request with the current flags; after a failed first load both are
        // false, so the full-screen loading view shows again.
        mRootView.setRetryButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEventDetail();
            }
        });
        mTitleLeft.setOnClickListener(this);
        mStatisticsTitle.setOnClickListener(this);
        mMemberStatTitle.setOnClickListener(this);
    }

    private void initData() {
        mActiveId = getIntent().getStringExtra("eventId");
        getEventDetail();
    }

    private void initView() {
        mRefreshView = (XRefreshView) findViewById(R.id.statistic_SrtRefreshView);
        mTitleLeft = (TextView) findViewById(R.id.title_left);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("eventTitle"));
        mTitleRight = (TextView) findViewById(R.id.title_right);
        mTitleRight.setVisibility(View.INVISIBLE);
        mEventDiscription = (TextView) findViewById(R.id.event_discription);
        mEventDiscriptionScroll = (ScrollView) findViewById(R.id.sv_discription);

        setStatisticsView();
        initRefreshView();
    }

    private void initRefreshView() {
        mRefreshView.setPinnedTime(1000);
        mRefreshView.setMoveForHorizontal(true);
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.enableReleaseToLoadMore(true);
        mRefreshView.enablePullUpWhenLoadCompleted(true);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                isRefreshing = true;
                isLoadMore = false;
                // Resetting to page 1 makes the success path replace mData and re-render both
                // fragments through setData(null).
                mPage = 1;
                getEventDetail();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                isRefreshing = false;
                isLoadMore = true;
                // Example: page 1 reports a next page, so mPage becomes 2 and page 2 is requested;
                // otherwise the footer is marked complete and no request is sent.
                if (mData.isHasNextPage()) {
                    mPage++;
                    getEventDetail();
                } else {
                    mRefreshView.setLoadComplete(true);
                }
            }
        });
    }

    private void setStatisticsView() {
        mTitleLayout = (LinearLayout) findViewById(R.id.stat_layout);
        mStatisticsTitle = (TextView) findViewById(R.id.statistics_title);
        mMemberStatTitle = (TextView) findViewById(R.id.member_title);
        mTabSubline = findViewById(R.id.tab_subline);

        mStatisticsFragment = new StatisticsFragment();
        mMemberDetailFragment = new MemberDetailFragment();
        mFragmentManager = getSupportFragmentManager();
        // One transaction adds both fragments into separate containers; the member container is
        // hidden below, so the statistics tab is the default.
        mTransaction = mFragmentManager.beginTransaction();

        mTransaction.add(R.id.fragment_container, mStatisticsFragment, "Statistics");
        mTransaction.add(R.id.fragment_container_right, mMemberDetailFragment, "MemberStat");
        mTransaction.commit();
        mFragment_layout = findViewById(R.id.fragment_layout);
        mStatisticsLayout = (FrameLayout) findViewById(R.id.fragment_container);
        mMemberStatLayout = (FrameLayout) findViewById(R.id.fragment_container_right);

        mStatisticsTitle.setTextColor(getResources().getColor(R.color.color_0067be));
        mMemberStatTitle.setTextColor(getResources().getColor(R.color.color_85898f));
        mMemberStatLayout.setVisibility(View.GONE);
    }

    private void getEventDetail() {
        if (!isRefreshing && !isLoadMore)
            mRootView.showLoadingView();
        // An initial or refresh load clears the load-complete state, so pull-up works again after
        // an earlier load reached the last page.
        if (!isLoadMore)
            mRefreshView.setLoadComplete(false);
        OnLineEventDetailRequest request = new OnLineEventDetailRequest();
        request.projectId = UserInfoMrg.getInstance().getTrainDetail().getPid();
        request.aid = mActiveId;
        // The page number is sent as a string.
        request.page = mPage + "";
        request.startRequest(OnLineEventDetailResponse.class, new HttpCallback<OnLineEventDetailResponse>() {
            @Override
            public void onSuccess(RequestBase request, OnLineEventDetailResponse ret) {
                // The loading view is dismissed before any branch below, which may then replace
                // the content with an error view.
                mRootView.finish();
                if (isRefreshing) {
                    mRefreshView.stopRefresh();
                }
                // A code of 0 with a body counts as success; a non-zero code and a missing body
                // are handled the same way.
                if (ret != null && ret.getCode() == 0) {
                    if (ret.getBody() != null) {
                        if (isLoadMore) {
                            setData(ret.getBody());
                        } else {
                            mData = ret.getBody();
                            setData(null);
                        }
                    } else {
                        if (isLoadMore) {
                            mRefreshView.stopLoadMore(false);
                            // Example: a failed request for page 3 takes mPage back to 2, so the
                            // next pull-up asks for page 3 again.
                            mPage--;
                        } else {
                            mRootView.showOtherErrorView();
                        }
                    }
                } else {
                    if (isLoadMore) {
                        mRefreshView.stopLoadMore(false);
                        mPage--;
                    } else {
                        mRootView.showOtherErrorView();
                    }
                }
                // Both flags are cleared so the next retry or request is treated as a plain load
                // unless the listener sets them again.
                isRefreshing = false;
                isLoadMore = false;
            }

            @Override
            public void onFail(RequestBase request, Error error) {
                // A failed refresh replaces the content with the network error view, a failed
                // load-more only stops the footer and rolls back the page, and a failed initial
                // load shows the error view.
                if (isRefreshing) {
                    mRefreshView.stopRefresh();
                    isRefreshing = false;
                    mRootView.showNetErrorView();
                } else if (isLoadMore) {
                    mRefreshView.stopLoadMore(false);
                    mPage--;
                    isLoadMore = false;
                } else {
                    mRootView.showNetErrorView();
                }
            }
        });
    }

    //加载更多时传入新一页的数据，否则传null并使用mData
    private void setData(OnLineEventDetailResponse.BodyBean loadMoreData) {
        // Load-more path: members are appended only when the page has any, and the footer state
        // comes from that page's hasNextPage.
        if (loadMoreData != null) {
            if (loadMoreData.getCountMemeber() != null && !loadMoreData.getCountMemeber().isEmpty()) {
                ArrayList<OnLineEventDetailResponse.BodyBean.CountMemeberBean> members = loadMoreData.getCountMemeber();
                mMemberDetailFragment.addData(members);
            }
            if (!loadMoreData.isHasNextPage()) {
                mRefreshView.setLoadComplete(true);
            } else {
                mRefreshView.stopLoadMore(true);
            }
        } else {
            // Full render: isGone stays true only when both the tool list and the member list are
            // null or empty.
            mEventDiscription.setText(mData.getActive().getDescX());
            ArrayList<OnLineEventDetailResponse.BodyBean.CountToolBean> list = mData.getCountTool();
            boolean isGone = true;
            if (list != null && list.size() > 0) {
                mStatisticsFragment.setData(list);
                isGone = false;
            }
            ArrayList<OnLineEventDetailResponse.BodyBean.CountMemeberBean> members = mData.getCountMemeber();
            if (members != null && members.size() > 0) {
                mMemberDetailFragment.setData(members);
                isGone = false;
            }
            // The creator id is turned into a string to compare with the uid; for any other user
            // the fragment area and tabs are hidden whatever data arrived.
            if(!UserInfoMrg.getInstance().getUserInfo().getUid().equals(String.valueOf(mData.getActive().getCreateUserid()))) {
                mFragment_layout.setVisibility(View.GONE);
                isGone = true;
            }
            if (isGone) {
                // With no tabs, the description scroll view takes its content's natural height
                // instead of its layout height.
                ViewGroup.LayoutParams lp = mEventDiscriptionScroll.getLayoutParams();
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mEventDiscriptionScroll.setLayoutParams(lp);
                mTitleLayout.setVisibility(View.GONE);
                mTabSubline.setVisibility(View.GONE);
            } else {
                mTitleLayout.setVisibility(View.VISIBLE);
                mTabSubline.setVisibility(View.VISIBLE);
                // The statistics container is set opposite to the member container, so the
                // selected tab survives a refresh.
                mStatisticsLayout.setVisibility(mMemberStatLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                // On touch down the scroll view stops its parents from intercepting and turns on
                // vertical moves in the refresh view, so the description scrolls; up and cancel
                // undo both. Returning false lets the scroll view still handle every event itself.
                mEventDiscriptionScroll.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            mRefreshView.setMoveForVertical(true);
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            mRefreshView.setMoveForVertical(false);
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                            mRefreshView.setMoveForVertical(false);
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            // Example: content measured at 300 px inside a 500 px view gives
                            // control back to the parent on the first move, so pull-to-refresh
                            // still works.
                            int height = v.getHeight();
                            int scrollViewMeasuredHeight = mEventDiscriptionScroll.getChildAt(0).getMeasuredHeight();
                            // 内容不足一屏时不拦截，交给下拉刷新处理
                            if (scrollViewMeasuredHeight <= height) {
                                mRefreshView.setMoveForVertical(false);
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                            }
                        }
                        return false;
                    }
                });
            }
        }

    }

    @Override
    public void onClick(View view) {
        // A tab click swaps the highlight, where color_0067be marks the selected title, and shows
        // only that tab's container.
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.statistics_title:
                mStatisticsTitle.setTextColor(getResources().getColor(R.color.color_0067be));
                mMemberStatTitle.setTextColor(getResources().getColor(R.color.color_85898f));
                mStatisticsLayout.setVisibility(View.VISIBLE);
                mMemberStatLayout.setVisibility(View.GONE);
                break;
            case R.id.member_title:
                mStatisticsTitle.setTextColor(getResources().getColor(R.color.color_85898f));
                mMemberStatTitle.setTextColor(getResources().getColor(R.color.color_0067be));
                mStatisticsLayout.setVisibility(View.GONE);
                mMemberStatLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

}
