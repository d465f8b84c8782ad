/*
 * Loads the course history page by page and keeps track of what is watched from it. A pull to
 * refresh or the error view's retry resets to page 1 and calls requestCourseHistory. Each accepted
 * reply goes to CourseHistoryAdapter and advances mPageIndex, and scrolling to the last row asks
 * for the next page while more may remain. A row click arrives as a LearningStore event and opens
 * a course detail screen. Its result adds watch time and completions to that row and to running
 * totals, which onDestroy sends through LearningAction.
 */
package com.lanvonix.yxtrain_android.course_17.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;
import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainDeyang_2018.course.ui.activity.CourseDetailActivity_Deyang2018;
import com.lanvonix.yxtrain_android.action.LearningAction;
import com.lanvonix.yxtrain_android.course.CourseConstants;
import com.lanvonix.yxtrain_android.course_17.CourseDetailActivity_17_new;
import com.lanvonix.yxtrain_android.course_17.CourseListBean;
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

public class CourseHistoryListFragment extends BaseFragment {
    private View mContentView;
    private Context mContext;

    private RecyclerView mRecyclerview;
    private AutoSwipeRefreshLayout mSwipeRefreshLayout;
    private NetWorkErrorView mErrorLayout;

    /**
     * Next page to request, starting at 1. It is sent as the page string, and onSuccess compares
     * the reply's page against it.
     */
    private int mPageIndex = 1;
    private final static int PAGE_SIZE = 20;
    /**
     * True only while the last page came back full. The scroll listener clears it before asking
     * for more, and onSuccess sets it again.
     */
    private boolean mContinueScrollFlag;
    private List<CoursesBean> mCourseList;
    /**
     * Row of the last clicked course, taken from the event so that onActivityResult can update
     * that row.
     */
    private int mSelectPosition;

    private String mStageId = "0";
    private String mThemeId = "0";
    private String mLayerId = "0";

    private CourseHistoryAdapter mAdapter;
    private String mCurrentCourseType;
    /**
     * Running totals kept while this fragment lives, split into course type "101" and every other
     * type. onDestroy reports the ones that are not zero.
     */
    private int mHasWatchedMandatoryTime;
    private int mHasWatchedOptionalTime;
    private int mHasWatchedMandatoryCount;
    private int mHasWatchedOptionalCount;
    private static LearningAction mAction = LearningAction.getInstance();
    private boolean mIsDeyang2018= false ;

    private HttpCallback<String> mCourseListListener = new HttpCallback<String>() {
        @Override
        public void onSuccess(RequestBase request, String ret) {
            // A reply to a page asked before a refresh is dropped, so it cannot stand for page 1.
            if (!Integer.toString(mPageIndex).equals(((CourseHistoryRequest) request).page)) {
                return;
            }
            // The spinner is stopped only after the page check, so a dropped stale reply leaves
            // the newer request's spinner running.
            mSwipeRefreshLayout.setRefreshing(false);

            if (CourseUtils.isDataError(ret)) {
                ErrorShowUtils.showResouceError(mErrorLayout);
            } else {
                ErrorShowUtils.dismiss(mErrorLayout);
                // Page 1 replaces the rows and may show the empty row; later pages are appended.
                if (mPageIndex == 1) {
                    mAdapter.setContent(ret,0);
                } else {
                    mAdapter.setContent(ret,1);
                }
                // The reply is parsed again here only to size the page. A full page of PAGE_SIZE
                // keeps paging on and a shorter one stops it: 20 objs allows another request, 7
                // does not. A bean whose list is null leaves the flag as it was.
                CourseListBean bean = CourseUtils.generateCourseList(ret);
                if (bean != null) {
                    mCourseList = bean.getObjs();
                    if (mCourseList != null) {
                        if (mCourseList.size() < PAGE_SIZE) {
                            mContinueScrollFlag = false;
                        } else {
                            mContinueScrollFlag = true;
                        }
                    }
                } else {
                    mContinueScrollFlag = false;
                }
                // The index advances only on a non-error reply. After an error reply or a failure,
                // the next request asks for the same page again.
                mPageIndex++;
            }
        }

        @Override
        public void onFail(RequestBase request, Error error) {
            mSwipeRefreshLayout.setRefreshing(false);

            if (Utils.isNetworkAvailable(mContext)) {
                // 显示课程出错
                ErrorShowUtils.showResouceError(mErrorLayout);
            } else {
                // 没网
                ErrorShowUtils.showNoNet(mErrorLayout);
            }
        }
    };

    SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Reset before requesting, so the reply passes the page check in onSuccess and
            // replaces the rows instead of appending.
            mPageIndex = 1;
            requestCourseHistory();
        }
    };

    @Override
    protected Store getStore() {
        return LearningStore.getInstance();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created in onCreate, before the view exists, so setRecyclerview can
        // attach it.
        mContext = getActivity();
        mAdapter = new CourseHistoryAdapter(mContext);
    }

    private void requestCourseHistory() {
        mSwipeRefreshLayout.setRefreshing(true);
        // The limit is the literal 20, the same value as PAGE_SIZE, which decides whether more
        // pages remain.
        CourseUtils.getCourseHistoryData(mStageId,mThemeId,mLayerId,Integer.toString(mPageIndex),Integer.toString(20),mCourseListListener);
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_course_list, null);
        return mContentView;
    }

    @Override
    protected void initview(View view) {
        setRecyclerview();
    }


    /**
     * Sets up the list and looks up the refresh and error views. requestCourseHistory and
     * setlistener use these views, so this must run before them.
     */
    private void setRecyclerview() {
        mRecyclerview =  (RecyclerView) mContentView.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        mRecyclerview.addItemDecoration(new SimplePaddingDecoration(mContext, LinearLayoutManager.VERTICAL, R.color.color_eceef2, 15, 15));
        mRecyclerview.setAdapter(mAdapter);
        mRecyclerview.addOnScrollListener(mScrollListener);

        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) mContentView.findViewById(R.id.swiperefreshlayout);
        mErrorLayout = (NetWorkErrorView) mContentView.findViewById(R.id.error_layout);
    }


    /**
     * Checks on changes of scroll state rather than on every scroll offset, and requests only when
     * the last adapter row is visible.
     */
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (mContinueScrollFlag) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (manager.findLastVisibleItemPosition() == mAdapter.getItemCount() - 1) {
                    // Cleared first, so further state changes while the request is out do not send
                    // it again.
                    mContinueScrollFlag = false;
                    requestCourseHistory();
                }
            }
        }

    };

    /**
     * Only the history item-click type is handled. Anything thrown while handling the event is
     * caught, so the event then has no effect.
     */
    @Subscribe
    public void LearnigStoreChanged(LearningStore.LearningStoreChanged event) {
        try {
            String type = event.getType();
            switch (type) {
                case "learning_type_course_history_item_click":
                    CoursesBean courseDetailBean = event.getCoursesBean();
                    // Position and type are saved now, because onActivityResult needs them after
                    // the detail screen returns.
                    mSelectPosition = courseDetailBean.getPosition();
                    mCurrentCourseType = courseDetailBean.getType();
                    handleCourseListClick(courseDetailBean);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {

        }
    }

    private void handleCourseListClick(CoursesBean courseDetailBean) {
        // A course that is not supported in the app shows only the to_pc toast and opens no
        // screen.
        if (!courseDetailBean.isSupportApp()) {
            ToastMaster.showToast(mContext, R.string.to_pc);
        } else {
            Intent intent ;
            // The flag from the arguments picks which detail screen opens; both receive the same
            // four extras.
            if(mIsDeyang2018){
                intent = new Intent(mContext, CourseDetailActivity_Deyang2018.class);
            }else{
                intent = new Intent(mContext, CourseDetailActivity_17_new.class);
            }
            intent.putExtra("courses_id", courseDetailBean.getId());
            intent.putExtra("is_selected", courseDetailBean.getIsSelected());
            intent.putExtra("module_id", courseDetailBean.getStageid());
            intent.putExtra("course_img", courseDetailBean.getPic());
            // onActivityResult matches on resultCode INTENT_FROM_COURSELIST, not on this request code.
            startActivityForResult(intent, CourseConstants.INTENT_FROM_COURSELIST);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with data and resultCode INTENT_FROM_COURSELIST count. The time extra
        // defaults to 0 and hasCompleted to false, and those defaults change nothing.
        if (data != null && resultCode == CourseConstants.INTENT_FROM_COURSELIST) {
            int time = data.getIntExtra("time", 0);
            boolean status = data.getBooleanExtra("hasCompleted", false);
            if (time != 0) {
                mAdapter.setCurrentTime(time,mSelectPosition);
                // Type "101" counts as optional, and any other type, null included, counts as
                // mandatory. For example, returning time 90 from a "102" course adds 90 to that
                // row and to mHasWatchedMandatoryTime.
                if (TextUtils.equals(mCurrentCourseType, "101")) {
                    mHasWatchedOptionalTime += time;
                } else {
                    mHasWatchedMandatoryTime += time;
                }
            }
            if (status) {
                if (TextUtils.equals(mCurrentCourseType, "101")) {
                    mHasWatchedOptionalCount++;
                } else {
                    mHasWatchedMandatoryCount++;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each total is sent only if it is not zero, all under the same event type, and only once,
        // when the fragment is destroyed.
        if (mHasWatchedMandatoryTime != 0) {
            mAction.updateCourseMandatoryTime("learning_type_update_course_time_from_history", mHasWatchedMandatoryTime);
        }
        if (mHasWatchedOptionalTime != 0) {
            mAction.updateCourseOptionalTime("learning_type_update_course_time_from_history", mHasWatchedOptionalTime);

        }
        if (mHasWatchedMandatoryCount != 0) {
            mAction.updateCourseMandatoryCount("learning_type_update_course_time_from_history", mHasWatchedMandatoryCount);

        }
        if (mHasWatchedOptionalCount != 0) {
            mAction.updateCourseOptionalCount("learning_type_update_course_time_from_history", mHasWatchedOptionalCount);

        }
    }

    @Override
    protected void setlistener() {
        mSwipeRefreshLayout.setonRefreshListener(mOnRefreshListener);
        mErrorLayout.setonRefreshClickListener(new NetWorkErrorView.onRefreshClickListener() {
            @Override
            public void onNetWorkRefresh() {
                // Retrying from the error view starts over at page 1, like a pull to refresh.
                mPageIndex = 1;
                requestCourseHistory();
            }
        });
    }

    @Override
    protected void initData() {

        // Arguments replace the "0" defaults; a key missing from a non-null bundle leaves null.
        Bundle bundle =  getArguments();
        if(null != bundle){
            mStageId = bundle.getString("stageId");
            mLayerId = bundle.getString("layerId");
            mThemeId = bundle.getString("themeId");
            mIsDeyang2018 = bundle.getBoolean("deyang2018",false);
        }
        // Called after the arguments are read, so any load it starts uses these ids.
        mSwipeRefreshLayout.autoRefresh();


    }


}
