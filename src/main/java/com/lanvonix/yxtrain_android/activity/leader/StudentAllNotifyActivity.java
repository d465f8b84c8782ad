/*
 * Shows the paged list of students taking part in study, starting from the page index and data the
 * caller passes in the intent. Page requests go out through LeaderStudyListActionCreator, and
 * results come back as LeaderStudyStore change events to the @Subscribe method, which merges each
 * page into one StudyStudentBean that feeds the adapter. Pull-to-refresh reloads page 1, and an
 * idle scroll at the end asks for the next page of two. The back key is swallowed, so the
 * title-left button is the exit, and it hands the current page index and merged data back to the
 * caller.
 */
package com.lanvonix.yxtrain_android.activity.leader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.LeaderStudyListActionCreator;
import com.lanvonix.yxtrain_android.activity.YxBaseActivity;
import com.lanvonix.yxtrain_android.adapter.StudyNotifyListRecyclerViewAdapter;
import com.lanvonix.yxtrain_android.model.bean.StudyStudentBean;
import com.lanvonix.yxtrain_android.store.LeaderStudyStore;
import com.lanvonix.yxtrain_android.store.YxStore;
import com.lanvonix.yxtrain_android.utils.ErrorShowUtils;
import com.lanvonix.yxtrain_android.utils.SimplePaddingDecoration;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.view.AutoSwipeRefreshLayout;
import com.lanvonix.yxtrain_android.view.NetWorkErrorView;

import java.util.HashMap;
import java.util.Map;

/**
 * 参加学习的学生列表Activity
 */
public class StudentAllNotifyActivity extends YxBaseActivity implements View.OnClickListener{
    private TextView mTvTitle;
    private TextView mTvTitleLeft;
    private RecyclerView mStudyNotifyRecyclerView;
    private StudyNotifyListRecyclerViewAdapter mStudyNotifyListRecyclerViewAdapter;
    private AutoSwipeRefreshLayout swipe_refresh_layout_study_list;
    /**
     * Adapter position of the last visible row, written in onScrolled and read in
     * onScrollStateChanged to detect the end of the list.
     */
    private int lastVisibleItem;
    private LeaderStudyListActionCreator mLeaderStudyListActionCreator;
    /**
     * One-based page number sent as "page". It is reset to 1 on refresh and compared with the item
     * count to decide whether another page may exist.
     */
    private int mPageIndex = 1;
    private Context mContext;
    /**
     * Holds every page loaded so far. Its list is cleared on page 1 and appended to after that,
     * and the whole bean is returned to the caller on exit.
     */
    private StudyStudentBean mStudyStudentBean = new StudyStudentBean();
    private NetWorkErrorView error_layout;
    private LinearLayout ll_title_bar;
    private int totalChange;//总滑动距离
    private int maxDist;
    /**
     * The first student-list success event after creation is not displayed, so the list keeps the
     * data passed in through the intent.
     */
    private boolean isFirst = true;//是否初始化

    @Override
    protected void doBeforeSetContentView() {

    }

    @Override
    protected int setContentViewID() {
        return R.layout.activity_student_notify;
    }

    @Override
    protected YxStore getStore() {
        // Assigns the inherited store field as well as returning the shared LeaderStudyStore
        // instance.
        return store = LeaderStudyStore.getInstance();
    }

    @Override
    protected void initView() {
        mContext = this;
        mTvTitle = (TextView) findViewById(R.id.title);
        mTvTitleLeft = (TextView) findViewById(R.id.title_left);
        mTvTitleLeft.setOnClickListener(this);
        swipe_refresh_layout_study_list = (AutoSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout_student_study_list);
        swipe_refresh_layout_study_list.setProgressViewOffset(true, Utils.convertDpToPx(this, 10),Utils.convertDpToPx(this, 70));
        swipe_refresh_layout_study_list.autoRefresh();
        mStudyNotifyRecyclerView = (RecyclerView) findViewById(R.id.recycler_student_study_notify_list);
        error_layout = (NetWorkErrorView) findViewById(R.id.networkerrorview);
        ll_title_bar = (LinearLayout) findViewById(R.id.ll_title_bar);
        // 51dp converted to pixels for this screen's density.
        maxDist = Utils.convertDpToPx(mContext, 51);
        mLeaderStudyListActionCreator = LeaderStudyListActionCreator.getInstance(dispatcher);
        setEventListRecyclerView();
    }

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.tv_study_student);
        // The caller must supply extras, since getExtras is used without a null check. The
        // "page_size" key carries the page index, not a size.
        Bundle bundle = getIntent().getExtras();
        mPageIndex = bundle.getInt("page_size");
        mStudyStudentBean = (StudyStudentBean) bundle.getSerializable("study_data");
        mStudyNotifyListRecyclerViewAdapter.updateData(mStudyStudentBean);
    }

    @Override
    protected void setViewListener() {
        mStudyNotifyRecyclerView.addOnScrollListener(mOnScrollListener);
        swipe_refresh_layout_study_list.setonRefreshListener(mOnRefreshListener);
        // Calls the listener directly so page 1 is requested as soon as the listeners are
        // attached.
        swipe_refresh_layout_study_list.getListener().onRefresh();
        error_layout.setonRefreshClickListener(new NetWorkErrorView.onRefreshClickListener() {
            @Override
            public void onNetWorkRefresh() {
                swipe_refresh_layout_study_list.autoRefresh();
                swipe_refresh_layout_study_list.setRefreshing(true);
            }
        });
    }

    SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Resetting to 1 makes showEventList clear the accumulated list instead of appending
            // to it.
            mPageIndex = 1;
            mLeaderStudyListActionCreator.getStudentStudyList(StudentAllNotifyActivity.this, getGetEventListParams());
        }
    };


    /**
     * 滚动加载
     */
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Loads more only when scrolling stops on the last row and the item count equals pages
            // times the page size of 2. For example, page 2 with 4 items requests page 3, but 3
            // items means the last page was short, so it stops.
            if ((newState == RecyclerView.SCROLL_STATE_IDLE) &&
                    (lastVisibleItem + 1 == mStudyNotifyListRecyclerViewAdapter.getItemCount()) &&
                    (mStudyNotifyListRecyclerViewAdapter.getItemCount() == (mPageIndex * 2))) {
                mPageIndex++;
                // The page index still advances during a refresh, but no request is sent while the
                // refresh indicator is showing.
                if (!swipe_refresh_layout_study_list.isRefreshing()) {
                    mLeaderStudyListActionCreator.getStudentStudyList(StudentAllNotifyActivity.this, getGetEventListParams());
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The cast relies on the LinearLayoutManager installed in setEventListRecyclerView.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mStudyNotifyRecyclerView.getLayoutManager();
            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        }

    };


    private void setEventListRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mStudyNotifyRecyclerView.setLayoutManager(linearLayoutManager);
        mStudyNotifyRecyclerView.addItemDecoration(new SimplePaddingDecoration(this, 2, R.color.color_eceef2, 0, 0));
        mStudyNotifyListRecyclerViewAdapter = new StudyNotifyListRecyclerViewAdapter(this);
        mStudyNotifyRecyclerView.setAdapter(mStudyNotifyListRecyclerViewAdapter);
    }

    private void dismissSwipeRefreshLayout() {
        if (swipe_refresh_layout_study_list.isRefreshing()) {
            swipe_refresh_layout_study_list.setRefreshing(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                // Uses the same keys that initData reads, so the caller can pass them straight
                // back in when it reopens this screen.
                Intent studyNotifyIntent =new Intent();
                Bundle bundle=new Bundle();
                bundle.putInt("page_size",mPageIndex);
                bundle.putSerializable("study_data",mStudyStudentBean);
                studyNotifyIntent.putExtras(bundle);
                setResult(RESULT_OK,studyNotifyIntent);
                finish();
                break;
        }
    }

    private Map<String, String> getGetEventListParams() {
        Map<String, String> params = new HashMap<String, String>();
        // getTrainDetail() is used without a null check, so train details must already be loaded
        // in UserInfoMrg.
        params.put("projectId", UserInfoMrg.getInstance().getTrainDetail().getPid());
        params.put("segmentId", "0");
        params.put("studyId", "0");
        params.put("stageId", "974");
        params.put("page", String.valueOf(mPageIndex));
        // The page size of 2 must match the multiplier in the scroll check, or load-more will
        // never trigger or will trigger too early.
        params.put("pageSize", String.valueOf(2));
        return params;
    }


    @Override
    protected void unRegister() {

    }

    @Subscribe
    public void EventListStoreChanged(LeaderStudyStore.LeaderStudyStoreChanged leaderStudyStoreChanged) {
        // Dispatches on the store's string event type, and any other type is ignored.
        switch (leaderStudyStoreChanged.getType()) {
            case "ACTION_GET_STUDENT_LIST_SUCCESS":
                ErrorShowUtils.dismiss(error_layout);
                mStudyNotifyRecyclerView.setVisibility(View.VISIBLE);
                if (!isFirst) {
                    showEventList(leaderStudyStoreChanged.getStudyStudentBean());
                }
                isFirst = false;
                break;
            case "ACTION_SHOW_LOADING":
                // The refresh indicator is hidden only when the loading flag turns off.
                if (!leaderStudyStoreChanged.ismShowLoading()) {
                    dismissSwipeRefreshLayout();
                }
                break;
        }
    }

    private void showEventList(StudyStudentBean studentData) {
        // Page 1 replaces the list rather than extending it.
        if (mPageIndex == 1) {
            mStudyStudentBean.learningInfoList.clear();
        }
        mStudyStudentBean.learningInfoList.addAll(studentData.learningInfoList);
        // An empty result only counts as empty when nothing at all has been collected. On page 1
        // that shows the no-data view, and on a later page it shows a toast instead.
        if (mStudyStudentBean.learningInfoList.size() > 0) {
            mStudyNotifyListRecyclerViewAdapter.updateData(mStudyStudentBean);
        } else {
            if (mPageIndex == 1) {
                ErrorShowUtils.showNoEligibilityActivities(error_layout);
            } else {
                ToastMaster.showToast(this, getString(R.string.no_more_events));
            }
        }
    }
    /**
     * 屏蔽返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key, so the screen closes only through the title-left button, which
        // always sets the result first.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
