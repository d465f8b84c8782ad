/*
 * Shows a paged list of homework items under an optional strip of assessment schemes and a filter
 * bar, loading them from the server and letting the filter bar float while the page scrolls.
 * onCreate builds the layout, wires the listeners and calls requestData, which copies the page
 * number and filter map into a HomeWorkManagerRequest. Its callback either replaces mData and
 * redraws everything through setData or, during load-more, appends to the homework adapter. The
 * flags isRefreshing and isLoadMore are set by the pull-refresh listener before requestData; they
 * decide which loading views appear and how a result or failure is handled. onScroll moves the
 * filter view between its inline and floating containers using mFilterViewiew_top, and EventBus
 * messages replace edited homework items in place.
 */
package com.lanvonix.yxtrainMaster_android.homework.ui.activity;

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
import com.lanvonix.common.eventbusMsg.HomeworkMsg;
import com.lanvonix.common.listener.RecyclerViewItemClickListener;
import com.lanvonix.common.utils.PopupWindowUtil;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.refreshview.XRefreshView;
import com.lanvonix.yxtrainMaster_android.base.MasterBaseActivity;
import com.lanvonix.yxtrainMaster_android.homework.adapter.HomeworkManger_HomeWorkAdapter;
import com.lanvonix.yxtrainMaster_android.homework.adapter.HomeworkManger_KaoheAdapter;
import com.lanvonix.yxtrainMaster_android.homework.bean.HomeWorkManagerResponeBody;
import com.lanvonix.yxtrainMaster_android.homework.net.HomeWorkManagerRequest;
import com.lanvonix.yxtrainMaster_android.homework.net.HomeWorkManagerResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own listener for clicks, filter-bar callbacks, scroll changes and homework item
 * clicks, so every event is handled on the fields below.
 */
public class HomeWorkManagerActivity_Master extends MasterBaseActivity implements View.OnClickListener
        , FilterView.OnFilterViewLitener, CustomScrollView.OnScrollListener, RecyclerViewItemClickListener {
    private PublicLoadLayout mRootView;//总布局
    private FilterView mFilter_view, mFilter_view2;
    private RecyclerView mKaohe_recyclerView;
    private RecyclerView mHomework_recyclerView;
    private HomeworkManger_HomeWorkAdapter mHomeworkAdapter;
    private HomeworkManger_KaoheAdapter mKaoheAdapter;
    /**
     * Total item count reported by the server; paging stops once the loaded count reaches it.
     */
    public int mTotalCount;
    private XRefreshView mRefreshView;
    private RelativeLayout filter_container, float_container;
    /**
     * True while the filter bar counts as pinned at the top; it decides whether the scroll helpers
     * actually scroll.
     */
    private boolean isFloating;
    private CustomScrollView mScroolView;
    private View mKaohe_icon, mKaoheLayout, mKaoheView;
    private View mList_nodata_layout;
    private ImageView mBackView;
    private TextView mTitle;
    /**
     * Filter choices keyed by name; requestData reads only the keys it matches exactly and ignores
     * any others.
     */
    private HashMap<String, String> mFilterResultMap;
    private HomeWorkManagerRequest mRequest;
    /**
     * Last full response body; load-more results are added to the adapter, not written into this
     * object.
     */
    private HomeWorkManagerResponeBody mData;
    private boolean isRefreshing;
    private boolean isLoadMore;
    /**
     * One-based page number sent as a string; it is raised before a load-more and lowered again
     * when that load fails, so a retry asks for the same page.
     */
    public int mPage = 1;
    /**
     * Scroll offset at which the filter bar starts to float; a value of 0 turns floating off in
     * onScroll.
     */
    private int mFilterViewiew_top;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mRootView = new PublicLoadLayout(this);
        mRootView.setContentView(R.layout.activity_homework_manager);
        setContentView(mRootView);

        EventBus.getDefault().register(this);
        initView();
        initListener();
        requestData();
    }
    private void initView() {
        mTitle = (TextView)mRootView.findViewById(R.id.tv_title);
        mTitle.setText(R.string.homework_manager);
        mBackView = (ImageView)mRootView.findViewById(R.id.img_left);
        mRefreshView = (XRefreshView) mRootView.findViewById(R.id.homeworkManger_SrtRefreshView);
        mScroolView = (CustomScrollView)mRootView.findViewById(R.id.homeworkManger_scrollView);
        mKaohe_icon = mRootView.findViewById(R.id.kaohe_icon);
        mKaoheLayout =  mRootView.findViewById(R.id.kaohe_layout);
        mKaoheView = mRootView.findViewById(R.id.kaohe_view);
        mList_nodata_layout = mRootView.findViewById(R.id.common_list_nodata_layout);
        initFilterView();
        initKaoheRecyclerView();
        initHomeworkRecyclerView();
        initRefreshView();

    }
    private void initFilterView() {
        filter_container = (RelativeLayout)mRootView.findViewById(R.id.filter_container);
        float_container = (RelativeLayout)mRootView.findViewById(R.id.float_container);
        mFilter_view = (FilterView) mRootView.findViewById(R.id.filter_view);
    }
    /**
     * Pull-down resets to page 1, and pull-up fetches the next page only while fewer items are
     * held than the total. For example, with 25 in total and 10 held, mPage goes from 1 to 2; with
     * 25 held, the view is marked complete and no request is sent.
     */
    private void initRefreshView() {
        mRefreshView.setPinnedTime(1000);
        mRefreshView.setMoveForHorizontal(true);
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.enableReleaseToLoadMore(true);
        mRefreshView.enablePullUpWhenLoadCompleted(true);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener(){
            @Override
            public void onRefresh(boolean isPullRefresh) {
                isRefreshing = true;
                isLoadMore = false;
                mPage = 1;
                requestData();

            }
            @Override
            public void onLoadMore(boolean isSilence) {
                isRefreshing = false;
                isLoadMore = true;
                if (mData.getHomeworks() == null || mData.getHomeworks().size()>=mTotalCount){
                    mRefreshView.setLoadComplete(true);
                }else {
                    mPage++;
                    requestData();
                }

            }
        });

    }
    /**
     * The scheme list scrolls horizontally; its adapter is attached only when setKaoheData finds
     * schemes.
     */
    private void initKaoheRecyclerView() {
        mKaohe_recyclerView = (RecyclerView) mRootView.findViewById(R.id.kaohe_recyclerView);
        mKaoheAdapter = new HomeworkManger_KaoheAdapter(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mKaohe_recyclerView.setLayoutManager(linearLayoutManager);

    }
    private void initHomeworkRecyclerView() {
        mHomework_recyclerView = (RecyclerView) mRootView.findViewById(R.id.homework_recyclerView);
        mHomeworkAdapter = new HomeworkManger_HomeWorkAdapter(this, 1);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mHomework_recyclerView.setLayoutManager(linearLayoutManager);

    }
    /**
     * Retry, back, scheme-icon clicks, scroll changes and item clicks are all routed back to this
     * activity.
     */
    private void initListener() {
        mRootView.setRetryButtonOnclickListener(this);
        mFilter_view.setFilterViewClickLitener(this);
        mBackView.setOnClickListener(this);
        mKaohe_icon.setOnClickListener(this);
        mScroolView.setOnScrollListener(this);
        mHomeworkAdapter.addItemClickListener(this);
    }


    /**
     * The filter bar's options are rebuilt only when no filter is applied, so picking a filter
     * does not reset the bar's choices.
     */
    private void setData() {
        mTotalCount = mData.getTotal();
        if (mFilterResultMap == null || mFilterResultMap.isEmpty()){//默认没有筛选哦条件
            mFilter_view.setHomeWorkManagerData(mData.getBars());
        }
        setKaoheData();
        setHomeworkData();

    }

    /**
     * Both checks write mFilterViewiew_top, and the empty-scheme check runs second, so a missing
     * scheme list always leaves the offset at 0 and the bar does not float.
     */
    private void setKaoheData() {
        ArrayList<HomeWorkManagerResponeBody.Schemes> kaoheList = mData.getSchemes();
        String descripe = getDescripe();
        if (TextUtils.isEmpty(descripe)){
            mKaoheView.setVisibility(View.GONE);
            mFilterViewiew_top = filter_container.getTop() - mKaohe_recyclerView.getTop();
        }else {
            mKaoheView.setVisibility(View.VISIBLE);
        }
        if (kaoheList == null || kaoheList.isEmpty()){
            mKaoheLayout.setVisibility(View.GONE);
            mFilterViewiew_top = 0;
        }else {
            mKaoheLayout.setVisibility(View.VISIBLE);
            mKaoheAdapter.setData(kaoheList);
            mKaohe_recyclerView.setAdapter(mKaoheAdapter);
        }

    }

    /**
     * An empty or null list shows the no-data layout instead of the list; otherwise the height is
     * forced to MATCH_PARENT and the adapter is given the new data and set again.
     */
    private void setHomeworkData() {
        ArrayList<HomeWorkManagerResponeBody.Homeworks> homeworksArrayList = mData.getHomeworks();
        if (homeworksArrayList == null || homeworksArrayList.isEmpty()){
            mList_nodata_layout.setVisibility(View.VISIBLE);
            mHomework_recyclerView.setVisibility(View.GONE);
        }else {
            mList_nodata_layout.setVisibility(View.GONE);
            mHomework_recyclerView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = mHomework_recyclerView.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mHomework_recyclerView.setLayoutParams(lp);
            mHomeworkAdapter.setData(homeworksArrayList);
            mHomework_recyclerView.setAdapter(mHomeworkAdapter);
        }
    }

    private void requestData() {

        // The full-screen loading view is only for first loads, filter changes and retries;
        // refresh and load-more use the refresh view's own indicators.
        if (!isRefreshing && !isLoadMore) {
            mRootView.showLoadingView();
        }
        // Any request that is not an append clears the load-complete state, so paging works again
        // after a refresh or new filter.
        if (!isLoadMore) {
            mRefreshView.setLoadComplete(false);
        }
        // A fresh request is built each time, so a filter field is only sent when the current map
        // holds its key.
        mRequest = new HomeWorkManagerRequest();

        mRequest.page = "" + mPage;
        if (mFilterResultMap != null && !mFilterResultMap.isEmpty()){
            for (Map.Entry<String,String> entry:mFilterResultMap.entrySet()){
                String key = entry.getKey();
                switch (key) {
                    case "barId":
                        mRequest.barId = entry.getValue();
                        break;
                    case "readStatus":
                        mRequest.readStatus = entry.getValue();
                        break;
                    case "commendStatus ":
                        mRequest.commendStatus = entry.getValue();
                        break;
                    case "recommendStatus":
                        mRequest.recommendStatus = entry.getValue();
                        break;
                    default:
                        break;
                }
            }
        }

        mRequest.startRequest(HomeWorkManagerResponse.class, new HttpCallback<HomeWorkManagerResponse>() {
            @Override
            public void onSuccess(RequestBase request, HomeWorkManagerResponse ret) {
                mRootView.finish();
                if (isRefreshing) {

                    mRefreshView.stopRefresh();
                }
                // Only a non-null response with code 0 counts as success; anything else follows
                // the error paths below.
                if (ret != null && ret.getCode() == 0) {
                    if (ret.getBody()!=null){
                        // On load-more the new page is appended, and the adapter's item count is
                        // compared to the total: with a total of 25, 20 shown and 5 received, 25
                        // >= 25 marks loading complete; otherwise the footer is released for the
                        // next pull.
                        if (isLoadMore){
                            HomeWorkManagerResponeBody body = ret.getBody();
                            if (body != null){
                                ArrayList<HomeWorkManagerResponeBody.Homeworks> homeworksArrayList = body.getHomeworks();
                                mHomeworkAdapter.addData(homeworksArrayList);
                                if (mHomeworkAdapter.getItemCount()>=mTotalCount){
                                    mRefreshView.setLoadComplete(true);
                                }else {
                                    mRefreshView.stopLoadMore(true);
                                }
                            }
                        }else {
                            // A non-append result replaces mData; the list scrolls back only for a
                            // non-refresh load while the bar is floating, because
                            // scrollToOriginalLocation does nothing when passed false.
                            mData = ret.getBody();
                            if (!isRefreshing){
                                scrollToOriginalLocation(isFloating,0);
                            }
                            setData();
                        }

                    }else {

                        // A failed append keeps the current list and steps the page back; a failed
                        // full load shows the error view with its retry button.
                        if (isLoadMore){
                            mRefreshView.stopLoadMore(false);
                            mPage--;
                        }else {
                            mRootView.showOtherErrorView();
                        }
                    }
                }else {

                    if (isLoadMore){
                        mRefreshView.stopLoadMore(false);
                        mPage--;
                    }else {
                        mRootView.showOtherErrorView();
                    }
                }
                // Both flags are cleared after every success path so the next call starts as a
                // plain load unless the refresh listener sets them again.
                isRefreshing = false;
                isLoadMore = false;
            }

            @Override
            public void onFail(RequestBase request, Error error) {
                if (isRefreshing) {
                    mRefreshView.stopRefresh();
                    isRefreshing = false;
                    mRootView.showNetErrorView();
                }else if (isLoadMore){
                    mRefreshView.stopLoadMore(false);
                    mPage--;
                    isLoadMore = false;
                }else {
                    mRootView.showNetErrorView();
                }
            }
        });
    }

    /**
     * Joins each scheme's description, adding a newline after every item except the last once the
     * joined text is non-empty. For "A", "", "C" it goes "A\n", then "A\n\n", then "A\n\nC",
     * because the check looks at the joined text, not the current item.
     */
    private String getDescripe() {
        String descripe = "";
        ArrayList<HomeWorkManagerResponeBody.Schemes> list = mData.getSchemes();
        if (list == null) {
            return descripe;
        }
        for (int i = 0; i < list.size(); i++) {
            descripe += list.get(i).getDescripe();
            if (!TextUtils.isEmpty(descripe) && i< list.size()-1){
                descripe += "\n";
            }
        }
        return descripe;
    }

    /**
     * Starts this screen with no extras; all data comes from its own request.
     */
    public static void invoke(Activity activity) {
        Intent i = new Intent(activity, HomeWorkManagerActivity_Master.class);
        activity.startActivity(i);
    }

    @Override
    public void onClick(View view) {
        // The scheme icon shows all descriptions in a popup and records a TCAgent event; the retry
        // button repeats the last request with the current page and filters.
        switch (view.getId()) {
            case R.id.kaohe_icon:
                PopupWindowUtil.showPop(this, mKaohe_icon,getDescripe());
                TCAgent.onEvent(this, "考核说明","作业管理");
                break;
            case R.id.img_left:
                finish();
                break;
            case R.id.retry_button:
                requestData();
                break;
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // Only homework whose supportTemplate is "1" opens the detail screen; any other value
        // shows a toast.
        HomeWorkManagerResponeBody.Homeworks homeworks = mData.getHomeworks().get(position);
        if ("1".equals(homeworks.getSupportTemplate())){
            HomeWorkDetaiActivity_Master.invoke(this, homeworks);
        }else {
            ToastMaster.showToast(this, getString(R.string.template_no_support));
        }

    }
    //筛选回调
    @Override
    public void onFilterViewClickLitener(View view) {
        // Scrolls to the bar's offset only when the bar is not already floating, so opening the
        // filter brings it to the top.
        scrollToOriginalLocation(!isFloating, mFilterViewiew_top);
        TCAgent.onEvent(this, "筛选", "作业管理");
    }

    @Override
    public void onFilterPopViewDismiss() {
        // Scrolls back to the top after the filter popup closes, again only when the bar is not
        // floating.
        scrollToOriginalLocation(!isFloating,0);
    }

    @Override
    public void onFilterViewResult(HashMap<String, String> filterResultMap) {
        // A new filter restarts from page 1; with both flags false this shows the full loading
        // view and replaces the list.
        mFilterResultMap = filterResultMap;
        mPage = 1;
        requestData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-reads the bar's offset whenever window focus changes, overwriting the value set in
        // setKaoheData, then runs onScroll so the bar's placement matches the current scroll
        // position.
        mFilterViewiew_top = filter_container.getTop();
        onScroll(mScroolView.getScrollY());//同一处理
    }

    private void scrollToOriginalLocation(boolean isScroll, int scrollToY) {
        if (isScroll){
            mScroolView.smoothScrollToTargetView(scrollToY,mList_nodata_layout,mHomework_recyclerView);
        }
    }
    @Override
    public void onScroll(int scrollY) {
        int scrollYY = Math.max(scrollY,mFilterViewiew_top);
        Log.i("dyf", "onScroll: scrollY" + scrollY);
        Log.i("dyf", "onScroll: mFilterViewiew_top" + mFilterViewiew_top);

        // 滑过筛选栏原位置时把它移到悬浮容器，滑回时放回原容器
        if (mFilterViewiew_top > 0){
            if (scrollY > mFilterViewiew_top){
                if (mFilter_view.getParent().equals(filter_container)){
                    filter_container.removeView(mFilter_view);
                    float_container.addView(mFilter_view);
                }
                isFloating = true;
            }else if (scrollY == mFilterViewiew_top){
                isFloating = true;
            }else {
                if (mFilter_view.getParent().equals(float_container)){
                    float_container.removeView(mFilter_view);
                    filter_container.addView(mFilter_view);
                }
                isFloating = false;
            }

        }

    }

    @Override
    protected void onDestroy() {
        // Unregisters the subscription made in onCreate so events stop reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /**
     * EventBus calls this on the main thread; the first homework in mData with the message's id is
     * replaced and only that row is redrawn, while ids not found are ignored.
     */
    public void onEventMainThread(HomeworkMsg msg) {
        HomeWorkManagerResponeBody.Homeworks msgHomework = msg.getHomeworks();
        if (msgHomework != null) {
            int id = msgHomework.getId();
            for (int i = 0; i < mData.getHomeworks().size(); i++) {
                HomeWorkManagerResponeBody.Homeworks homework = mData.getHomeworks().get(i);
                if (homework.getId() == id) {
                    mData.getHomeworks().set(i,msgHomework);
                    mHomeworkAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }
}
