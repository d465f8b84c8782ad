/*
 * Shows a paged list of courses from the select-center query and opens a course detail screen when
 * a store event reports a click on a list item. Pages of PAGE_SIZE are requested through
 * CourseUtils.getCenterListData, and mPageIndex is shared between the paths that start a request
 * (first load, pull-to-refresh, error-view retry, scrolling to the end) and the reply callback
 * that advances it. Watch time and completion results returned by the detail screen are summed per
 * course type and sent through LearningAction only when the fragment is destroyed.
 */
package com.lanvonix.yxtrain_android.course_17.selectcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;
import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.LearningAction;
import com.lanvonix.yxtrain_android.course.CourseConstants;
import com.lanvonix.yxtrain_android.course.CourseDetailActivity;
import com.lanvonix.yxtrain_android.course_17.CourseUtils;
import com.lanvonix.yxtrain_android.course_17.CoursesBean;
import com.lanvonix.yxtrain_android.fragment.BaseFragment;
import com.lanvonix.yxtrain_android.store.LearningStore;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.ErrorShowUtils;
import com.lanvonix.yxtrain_android.utils.SimplePaddingDecoration;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.view.AutoSwipeRefreshLayout;
import com.lanvonix.yxtrain_android.view.NetWorkErrorView;

import java.util.List;

public class SelectCenterHistoryFragment extends BaseFragment {
    /**
     * Page size sent with each request; a reply with fewer courses than this ends paging.
     */
    private static final int PAGE_SIZE = 20;

    private View mContentView;

    private Context mContext;

    private List<CoursesBean> mCourseList;

    private NetWorkErrorView mErrorLayout;

    private RecyclerView mRecyclerview;

    private AutoSwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * One-based number of the next page to request; refresh and retry reset it to 1, and only an
     * accepted reply in onSuccess advances it.
     */
    private int mPageIndex = 1;

    private String mToolId;

    private CenterListAdapter mAdapter;

    /**
     * mSelectStageId takes precedence over mLocalStageId when a request is built; only
     * mLocalStageId decides mToolId.
     */
    private String mLocalStageId,mSelectStageId;

    /**
     * The "0" defaults for theme and layer are overwritten in initData whenever arguments exist,
     * so a missing key there leaves null.
     */
    private String mSegmentId,mThemeId = "0",mLayerId = "0",mStudyId,mStatus = "0",mTab = "my";

    /**
     * True only after a full page arrives; the scroll listener clears it before loading, so one
     * scroll event starts at most one request.
     */
    private boolean mContinueScrollFlag;

    private static LearningAction mAction = LearningAction.getInstance();

    /**
     * Totals gathered from detail-screen results, split by course type 2 versus any other type,
     * and flushed in onDestroy.
     */
    private int mHasWatchedLocalTime,mHasWatchedOptionalTime;

    private int mHasWatchedLocalCount,mHasWatchedOptionalCount;

    private int mCurrentCourseType;

    /**
     * Adapter row of the clicked course, read in onActivityResult to update that row.
     */
    private int mSelectPosition;

    @Override
    protected Store getStore() {
        return LearningStore.getInstance();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getActivity();
        // The adapter is created once per fragment instance and attached to the list in
        // setRecyclerview.
        mAdapter = new CenterListAdapter(mContext);

    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_course_list,null);

        return mContentView;
    }

    @Override
    protected void initview(View view) {
        setRecyclerview();
    }

    private void setRecyclerview() {
        mRecyclerview = (RecyclerView) mContentView.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        mRecyclerview.addItemDecoration(new SimplePaddingDecoration(mContext ,OrientationHelper.VERTICAL ,R.color.color_eceef2 ,15,15));
        mRecyclerview.setAdapter(mAdapter);
        mRecyclerview.addOnScrollListener(mScrollListener);

        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) mContentView.findViewById(R.id.swiperefreshlayout);

        mErrorLayout = (NetWorkErrorView) mContentView.findViewById(R.id.error_layout);
    }

    /**
     * Only the history item click type is handled; any exception, such as a null course bean, is
     * swallowed and nothing opens.
     */
    @Subscribe
    public void LearnigStoreChanged(LearningStore.LearningStoreChanged storeChanged) {
        try {
            String type = storeChanged.getType();
            switch (type) {
                case "learning_type_course_history_item_click":
                    CoursesBean courseDetailBean = storeChanged.getCoursesBean();
                    // Type and position are saved before the detail screen starts because the
                    // returned result carries neither.
                    mCurrentCourseType = courseDetailBean.getCourseType();
                    mSelectPosition = courseDetailBean.getPosition();
                    handleCourseListClick(courseDetailBean);
                    break;
            }
        } catch (Exception e) {

        }
    }

    private void handleCourseListClick(CoursesBean courseDetailBean) {
        Intent intent =new Intent(mContext,CourseDetailActivity.class);
        intent.putExtra("courses_id",courseDetailBean.getId());
        intent.putExtra("is_selected",courseDetailBean.getIsSelected());
        intent.putExtra("module_id",courseDetailBean.getStageid());
        intent.putExtra("course_img",courseDetailBean.getPic());
        startActivityForResult(intent,CourseConstants.INTENT_FROM_SELECTCENTER_HIST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is accepted only when its result code is INTENT_FROM_SELECTCENTER_HIST. The request
        // code is not checked.
        if (data != null && resultCode  == CourseConstants.INTENT_FROM_SELECTCENTER_HIST) {
            int time = data.getIntExtra("time", 0);
            boolean status = data.getBooleanExtra("hasCompleted", false);

            // A time of 0 changes nothing; for example, a type-2 course returning 30 updates row
            // mSelectPosition and adds 30 to mHasWatchedLocalTime.
            if (time != 0) {
                mAdapter.updateCourseDetail(time,status,mSelectPosition);
                if (mCurrentCourseType == 2) {
                    mHasWatchedLocalTime += time;
                } else {
                    mHasWatchedOptionalTime += time;
                }
            }

            // Completion is counted independently of time, so a result can raise a count without
            // adding time.
            if (status) {
                if (mCurrentCourseType == 2) {
                    mHasWatchedLocalCount ++;
                } else {
                    mHasWatchedOptionalCount ++;
                }
            }
        }
    }

    /**
     * Each of the four totals is sent at most once, only when nonzero, all with the same event
     * type string.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHasWatchedLocalTime != 0) {
            mAction.updateCourseMandatoryTime("learning_type_update_course_time_from_history",mHasWatchedLocalTime);
        }

        if (mHasWatchedOptionalTime != 0) {
            mAction.updateCourseOptionalTime("learning_type_update_course_time_from_history",mHasWatchedOptionalTime);
        }

        if (mHasWatchedLocalCount != 0) {
            mAction.updateCourseMandatoryCount("learning_type_update_course_time_from_history",mHasWatchedLocalCount);
        }

        if (mHasWatchedOptionalCount != 0) {
            mAction.updateCourseOptionalCount("learning_type_update_course_time_from_history",mHasWatchedOptionalCount);
        }
    }

    @Override
    protected void setlistener() {
        mSwipeRefreshLayout.setonRefreshListener(mOnRefreshListener);
        mErrorLayout.setonRefreshClickListener(new NetWorkErrorView.onRefreshClickListener() {
            @Override
            public void onNetWorkRefresh() {
                mPageIndex = 1;
                requestCourseHistory();
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mLocalStageId = bundle.getString("localstageId");
            mSelectStageId = bundle.getString("selectstageId");
            mSegmentId = bundle.getString("segmentId");
            mStudyId = bundle.getString("studyId");
            mLayerId = bundle.getString("layerId");
            mThemeId = bundle.getString("themeId");
        }

        // Tool id is "217" when a local stage id was passed, otherwise "215"; it is handed to the
        // adapter with each page.
        if (mLocalStageId != null) {
            mToolId = "217";
        } else {
            mToolId = "215";
        }

        // Without network the first page is not requested and the error view is shown; its retry
        // starts again from page 1.
        if (Utils.isNetworkAvailable(mContext)) {
            mPageIndex = 1;
            requestCourseHistory();
        } else {
            ErrorShowUtils.showNoNet(mErrorLayout);
        }

    }

    private HttpCallback<CenterListBean> mCenterListListener = new HttpCallback<CenterListBean>() {
        @Override
        public void onSuccess(RequestBase request, CenterListBean ret) {
            // A reply to a page asked before a refresh is dropped, so it cannot stand for page 1.
            if (!Integer.toString(mPageIndex).equals(((CenterListRequest) request).page)) {
                return;
            }
            mSwipeRefreshLayout.setRefreshing(false);
            ErrorShowUtils.dismiss(mErrorLayout);

            if (mPageIndex == 1) {
                mAdapter.setContent(ret, mToolId ,true,0);
            } else {
                mAdapter.setContent(ret, mToolId ,true,1);
            }

            mCourseList = ret.getCourses();
            // a full page means more pages may follow
            if (mCourseList != null) {
                // For example, 20 courses keep paging on; 12 courses or a null list stop it.
                if (mCourseList.size() < PAGE_SIZE) {
                    mContinueScrollFlag = false;
                } else {
                    mContinueScrollFlag = true;
                }
            } else {
                mContinueScrollFlag = false;
            }

            // Advanced only after the reply is accepted, so page 1 with 20 courses leaves
            // mPageIndex at 2 for the next scroll load.
            mPageIndex++;
        }

        @Override
        public void onFail(RequestBase request, Error error) {
            // Page index and scroll flag are left as they were; since the scroll load already
            // cleared the flag, only refresh or retry requests again.
            mSwipeRefreshLayout.setRefreshing(false);
            if (Utils.isNetworkAvailable(mContext)) {
                ErrorShowUtils.showResouceError(mErrorLayout);
            } else {
                ErrorShowUtils.showNoNet(mErrorLayout);
            }
        }
    };

    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (mContinueScrollFlag) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // A load starts when the last adapter item is visible at any scroll state change
                // while more pages may exist.
                if (manager.findLastVisibleItemPosition() == mAdapter.getItemCount() - 1) {
                    mContinueScrollFlag = false;
                    requestCourseHistory();
                }
            }
        }
    };

    SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mPageIndex = 1;
            requestCourseHistory();
        }
    };

    private void requestCourseHistory() {
        mSwipeRefreshLayout.setRefreshing(true);
        // With neither stage id there is nothing to query, so the spinner started above is stopped
        // and no request is sent.
        if (mSelectStageId != null) {
            CourseUtils.getCenterListData(mSelectStageId, mSegmentId, mStudyId, mThemeId, mLayerId,
                    mStatus, mTab,Integer.toString(mPageIndex), Integer.toString(PAGE_SIZE) ,mCenterListListener);
        } else if (mLocalStageId != null){
            CourseUtils.getCenterListData(mLocalStageId ,mSegmentId, mStudyId, mThemeId, mLayerId,
                    mStatus, mTab,Integer.toString(mPageIndex), Integer.toString(PAGE_SIZE) ,mCenterListListener);
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

}
