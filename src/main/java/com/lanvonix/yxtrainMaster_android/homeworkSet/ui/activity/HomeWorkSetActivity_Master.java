/*
 * Shows a paged, filterable list of homework entries that can be pulled to refresh and loaded
 * further, with a filter bar that pins to the top when scrolled past. Every load goes through
 * requestData, which builds a request from mPage and the current filter map; the isRefreshing and
 * isLoadMore flags decide whether the reply replaces mData and redraws through setData or is
 * appended to the adapter. onWindowFocusChanged records the filter bar's resting offset, and
 * onScroll uses it to move the filter view between its inline container and a floating one.
 * Filter, scroll and item-click callbacks all read shared fields, so mData must hold a response
 * before they are used.
 */
package com.lanvonix.yxtrainMaster_android.homeworkSet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;
import com.lanvonix.common.customview.CustomScrollView;
import com.lanvonix.common.customview.PublicLoadLayout;
import com.lanvonix.common.customview.filterView.FilterView;
import com.lanvonix.common.customview.recyclerView.RecyclerLayoutManager.FullyLinearLayoutManager;
import com.lanvonix.common.listener.RecyclerViewItemClickListener;
import com.lanvonix.common.utils.PopupWindowUtil;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.refreshview.XRefreshView;
import com.lanvonix.yxtrainMaster_android.base.MasterBaseActivity;
import com.lanvonix.yxtrainMaster_android.homework.adapter.HomeworkManger_HomeWorkAdapter;
import com.lanvonix.yxtrainMaster_android.homework.bean.HomeWorkManagerResponeBody;
import com.lanvonix.yxtrainMaster_android.homeworkSet.net.HomeWorkSetRequest;
import com.lanvonix.yxtrainMaster_android.homeworkSet.net.HomeWorkSetResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Acts as its own click, filter, scroll and list-item listener, so every callback below works on
 * this activity's shared fields.
 */
public class HomeWorkSetActivity_Master extends MasterBaseActivity implements View.OnClickListener, FilterView.OnFilterViewLitener, CustomScrollView.OnScrollListener, RecyclerViewItemClickListener {
    private PublicLoadLayout mRootView;
    private RecyclerView mHomework_recyclerView;
    private RelativeLayout filter_container, float_container;
    private CustomScrollView mScroolView;
    private FilterView mFilter_view;
    private int mFilterViewiew_top;
    private View mKaoheLayout, mKaohe_icon;
    private HomeworkManger_HomeWorkAdapter mHomeworkAdapter;
    private View mList_nodata_layout;
    private TextView mTitle;
    private ImageView mBackView;
    private XRefreshView mRefreshView;
    /**
     * Tell requestData's callbacks what started the request: both false means a first load, a
     * filter change or a retry.
     */
    private boolean isLoadMore, isFloating, isRefreshing;

    private HomeWorkSetRequest mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = new PublicLoadLayout(this);
        mRootView.setContentView(R.layout.activity_homework_set);
        setContentView(mRootView);
        initView();
        initListener();
        requestData();
    }

    /**
     * Pages are counted from 1, and mTotalCount is refreshed by setData from each non-append
     * reply.
     */
    public int mPage = 1;
    public int mTotalCount;
    private HomeWorkManagerResponeBody mData;
    /**
     * Holds the latest choices from the filter view, keyed by the names requestData matches on.
     */
    private HashMap<String, String> mFilterResultMap;

    private void initView() {
        filter_container = (RelativeLayout) mRootView.findViewById(R.id.filter_container);
        float_container = (RelativeLayout) mRootView.findViewById(R.id.float_container);
        mTitle = (TextView) mRootView.findViewById(R.id.tv_title);
        mTitle.setText(R.string.homeworkset_manager);
        mBackView = (ImageView) mRootView.findViewById(R.id.img_left);
        mRefreshView = (XRefreshView) mRootView.findViewById(R.id.homeworkManger_SrtRefreshView);
        mScroolView = (CustomScrollView) mRootView.findViewById(R.id.homeworkManger_scrollView);
        mFilter_view = (FilterView) mRootView.findViewById(R.id.filter_view);
        mKaohe_icon = mRootView.findViewById(R.id.kaohe_icon);
        mKaoheLayout = mRootView.findViewById(R.id.kaohe_layout);
        mList_nodata_layout = mRootView.findViewById(R.id.common_list_nodata_layout);
        initHomeworkRecyclerView();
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
            public void onRefresh(boolean pullDown) {
                isRefreshing = true;
                isLoadMore = false;
                mPage = 1;
                requestData();
            }

            @Override
            public void onLoadMore(boolean autoLoadMore) {
                isRefreshing = false;
                isLoadMore = true;
                // Relies on a first page already being stored in mData; with a total of 25 and 10
                // homeworks in that list, the page advances and the next page is requested.
                if (mData.getHomeworks() != null && mData.getHomeworks().size() < mTotalCount) {
                    mPage++;
                    requestData();
                } else {
                    // Nothing more to fetch, so the footer is switched to its finished state
                    // without a request.
                    mRefreshView.setLoadComplete(true);
                }
            }
        });
    }

    private void initHomeworkRecyclerView() {
        mHomework_recyclerView = (RecyclerView) mRootView.findViewById(R.id.homework_recyclerView);
        mHomeworkAdapter = new HomeworkManger_HomeWorkAdapter(this, 2);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mHomework_recyclerView.setLayoutManager(linearLayoutManager);
    }

    private void initListener() {
        mFilter_view.setFilterViewClickLitener(this);
        mRootView.setRetryButtonOnclickListener(this);
        mBackView.setOnClickListener(this);
        mKaohe_icon.setOnClickListener(this);
        mScroolView.setOnScrollListener(this);
        mHomeworkAdapter.addItemClickListener(this);
    }


    private void setData() {
        mTotalCount = mData.getTotal();
        // Filter bars are loaded only from an unfiltered response, so applying a filter keeps the
        // original options in place.
        if (mFilterResultMap == null || mFilterResultMap.isEmpty()) {
            mFilter_view.setHomeWorkManagerData(mData.getBars());
        }
        String descripe = getDescripe();
        // With no assessment text the header is hidden and the stored filter offset drops to 0,
        // which stops onScroll from floating the filter.
        if (TextUtils.isEmpty(descripe)) {
            mKaoheLayout.setVisibility(View.GONE);
            mFilterViewiew_top = 0;
            Log.e("dyf", "setData: " + mFilterViewiew_top);
        }
        setHomeworkData();
    }

    private void setHomeworkData() {
        ArrayList<HomeWorkManagerResponeBody.Homeworks> homeworksArrayList = mData.getHomeworks();
        if (homeworksArrayList == null || homeworksArrayList.isEmpty()) {
            mList_nodata_layout.setVisibility(View.VISIBLE);
            mHomework_recyclerView.setVisibility(View.GONE);
        } else {
            mList_nodata_layout.setVisibility(View.GONE);
            mHomework_recyclerView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = mHomework_recyclerView.getLayoutParams();
            // -1 is MATCH_PARENT, letting the list fill its parent once there is data to show.
            lp.height = -1;
            mHomework_recyclerView.setLayoutParams(lp);
            mHomeworkAdapter.setData(homeworksArrayList);
            mHomework_recyclerView.setAdapter(mHomeworkAdapter);
        }
    }

    private void requestData() {
        // The full-screen loading view appears only when no pull gesture already shows progress.
        if (!isRefreshing && !isLoadMore) {
            mRootView.showLoadingView();
        }
        if (!isLoadMore) {
            // Any new first-page load clears a finished load-more state left over from an earlier
            // list.
            mRefreshView.setLoadComplete(false);
        }
        mRequest = new HomeWorkSetRequest();
        mRequest.page = "" + mPage;
        // Only these keys are copied onto the request; any other key in the map is ignored.
        if (mFilterResultMap != null && !mFilterResultMap.isEmpty()) {
            Iterator iter = mFilterResultMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                switch ((String) entry.getKey()) {
                    case "barId":
                        mRequest.barId = (String) entry.getValue();
                        break;
                    case "readStatus":
                        mRequest.readStatus = (String) entry.getValue();
                        break;
                    case "commendStatus ":
                        mRequest.commendStatus = (String) entry.getValue();
                        break;
                    case "recommendStatus":
                        mRequest.recommendStatus = (String) entry.getValue();
                        break;
                }
            }
        }
        mRequest.startRequest(HomeWorkSetResponse.class, new HttpCallback<HomeWorkSetResponse>() {
            @Override
            public void onSuccess(RequestBase request, HomeWorkSetResponse ret) {
                mRootView.finish();
                if (isRefreshing) {
                    mRefreshView.stopRefresh();
                }
                if (ret != null && ret.getCode() == 0) {
                    if (ret.getBody() != null) {
                        // Load-more replies are appended to the adapter instead of replacing
                        // mData.
                        if (isLoadMore) {
                            HomeWorkManagerResponeBody body = ret.getBody();
                            if (body != null) {
                                ArrayList<HomeWorkManagerResponeBody.Homeworks> homeworksArrayList = body.getHomeworks();
                                mHomeworkAdapter.addData(homeworksArrayList);
                                // With a total of 25 and 10 items per page, 20 items keeps loading
                                // enabled, and the third page brings the count to 25 and marks
                                // loading finished.
                                if (mHomeworkAdapter.getItemCount() >= mTotalCount) {
                                    mRefreshView.setLoadComplete(true);
                                } else {
                                    mRefreshView.stopLoadMore(true);
                                }
                            }
                        } else {
                            // First loads, refreshes and filter results replace the stored body
                            // completely.
                            mData = ret.getBody();
                            if (!isRefreshing) {
                                // The scroll is reset only when the request was not started by a
                                // pull.
                                scrollToOriginalLocation(isFloating, 0);
                            }
                            setData();
                        }
                    } else {
                        if (isLoadMore) {
                            mRefreshView.stopLoadMore(false);
                            // Stepping back the page number lets the next load-more ask for the
                            // same page again.
                            mPage -= 1;
                        } else {
                            mRootView.showOtherErrorView();
                        }
                    }
                } else {
                    if (isLoadMore) {
                        mRefreshView.stopLoadMore(false);
                        mPage -= 1;
                    } else {
                        mRootView.showOtherErrorView();
                    }
                }
                // Both flags are cleared on every successful reply, so the next request is treated
                // as a plain load unless a gesture sets them again.
                isRefreshing = false;
                isLoadMore = false;
            }

            @Override
            public void onFail(RequestBase request, Error error) {
                // A failed refresh shows the network error screen, and a failed load-more only
                // rolls back the page and keeps the list already shown.
                if (isRefreshing) {
                    mRefreshView.stopRefresh();
                    isRefreshing = false;
                    mRootView.showNetErrorView();
                } else if (isLoadMore) {
                    mRefreshView.stopLoadMore(false);
                    mPage -= 1;
                    isLoadMore = false;
                } else {
                    mRootView.showNetErrorView();
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mFilterViewiew_top = filter_container.getTop();
        Log.i("dyf", "onWindowFocusChanged: " + mFilterViewiew_top);
        onScroll(mScroolView.getScrollY());
    }

    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void invoke(Activity activity) {
        Intent intent = new Intent(activity, HomeWorkSetActivity_Master.class);
        activity.startActivity(intent);
    }

    @Override
    public void onFilterViewClickLitener(View view) {
        // Scrolls the filter bar up to the top before its popup opens, but only when it is not
        // already floating.
        scrollToOriginalLocation(!isFloating, mFilterViewiew_top);
        TCAgent.onEvent(this, "筛选", "作品集管理");
    }

    @Override
    public void onFilterPopViewDismiss() {
        // Scrolls back to the top when the popup closes, again only when the bar was not floating.
        scrollToOriginalLocation(!isFloating, 0);

    }

    @Override
    public void onFilterViewResult(HashMap<String, String> filterResultMap) {
        // A new filter always starts again at page 1 and replaces the list.
        mFilterResultMap = filterResultMap;
        mPage = 1;
        requestData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.kaohe_icon:
                PopupWindowUtil.showPop(this, mKaohe_icon, getDescripe());
                TCAgent.onEvent(this, "考核说明", "作品集管理");
                break;
            case R.id.img_left:
                finish();
                break;
            // The retry button comes from the load layout and reruns the request using the flags
            // and page left by the last attempt.
            case R.id.retry_button:
                requestData();
                break;
        }
    }

    /**
     * Joins every scheme description with newlines between them, adding a newline only once some
     * text has collected and not after the last entry; for two schemes "a" and "b" it gives
     * "a\nb", and for "" and "b" just "b".
     */
    private String getDescripe() {
        String descripe = "";
        // Requires mData and its scheme list to be present, which holds after a successful first
        // load.
        ArrayList<HomeWorkManagerResponeBody.Schemes> list = mData.getSchemes();
        for (int i = 0; i < list.size(); i++) {
            descripe += list.get(i).getDescripe();
            if (!TextUtils.isEmpty(descripe) && i < list.size() - 1) {
                descripe += "\n";
            }
        }
        return descripe;
    }

    /**
     * Passes both list views so the scroll view can work out where to scroll whichever one is
     * showing.
     */
    private void scrollToOriginalLocation(boolean isScroll, int scrollToY) {
        if (isScroll) {
            mScroolView.smoothScrollToTargetView(scrollToY, mList_nodata_layout, mHomework_recyclerView);
        }
    }

    @Override
    public void onScroll(int scrollY) {
        int scroll = Math.max(scrollY, mFilterViewiew_top);
        Log.i("dyf", "onScroll: scrollY" + scrollY);
        Log.i("dyf", "onScroll: mFilterViewiew_top" + mFilterViewiew_top);

        // An offset of 0 means the position was never measured or the header is hidden, and the
        // filter bar is then left where it is.
        if (mFilterViewiew_top > 0) {
            // With an offset of 300, a scroll of 350 moves the filter view into the floating
            // container so it stays pinned at the top.
            if (scrollY > mFilterViewiew_top) {
                if (mFilter_view.getParent().equals(filter_container)) {
                    filter_container.removeView(mFilter_view);
                    float_container.addView(mFilter_view);
                }
                isFloating = true;
            } else if (scrollY == mFilterViewiew_top) {
                // At exactly the offset the bar already sits at the top, so it is marked as
                // floating without being moved.
                isFloating = true;
            } else {
                // Scrolling back above the offset returns the filter view to its inline container.
                if (mFilter_view.getParent().equals(float_container)) {
                    float_container.removeView(mFilter_view);
                    filter_container.addView(mFilter_view);
                }
                isFloating = false;
            }
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // The position indexes the list stored in mData, which items added by load-more do not
        // update.
        HomeWorkManagerResponeBody.Homeworks homeworks = mData.getHomeworks().get(position);
        HomeWorkSetDetaiActivity_Master.invoke(this, homeworks);
    }
}
