/*
 * Shows one page at a time of a course list, with a floating progress header for one scheme,
 * driven by store events and HTTP replies. initData reads the fragment arguments, picks mToolId
 * from the type and calls autoRefresh. Pull-to-refresh, the error view's retry, filter events and
 * scrolling to the last item all call requestCourseList. Its callback fills the adapter, matches
 * the scheme for the header, decides whether another page may load and advances mPageIndex. Click
 * events open a course detail screen, and the result that screen returns adds time to the clicked
 * row and to the header.
 */
package com.lanvonix.yxtrain_android.course_17.course;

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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainDeyang_2018.course.ui.activity.CourseDetailActivity_Deyang2018;
import com.lanvonix.yxtrain_android.course.CourseConstants;
import com.lanvonix.yxtrain_android.course_17.CourseDetailActivity_17_new;
import com.lanvonix.yxtrain_android.course_17.CourseListBean;
import com.lanvonix.yxtrain_android.course_17.CourseUtils;
import com.lanvonix.yxtrain_android.course_17.CoursesBean;
import com.lanvonix.yxtrain_android.course_17.SchemeBeanX;
import com.lanvonix.yxtrain_android.fragment.BaseFragment;
import com.lanvonix.yxtrain_android.store.LearningStore;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.ErrorShowUtils;
import com.lanvonix.yxtrain_android.utils.SimplePaddingDecoration;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.view.AutoSwipeRefreshLayout;
import com.lanvonix.yxtrain_android.view.NetWorkErrorView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseMandatoryFragment extends BaseFragment{
    /**
     * Segment and study filter values sent with every list request; initData and the filter event
     * replace them.
     */
    public String mStudyId = "0";
    public String mSegmentId = "0";
    public String mStageId = "0";
    private NetWorkErrorView mErrorLayout;
    private CourseListAdapter_17 mAdapter;
    private View mContentView;
    /**
     * Sent as the limit of each request; a reply with fewer courses than this ends paging.
     */
    private final static int PAGE_SIZE = 20;
    private Context mContext;
    /**
     * One-based number of the next page to ask for; set back to 1 on refresh, filter change or
     * retry, and raised by one only after a good reply.
     */
    private int mPageIndex = 1;
    private AutoSwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerview;
    /**
     * When true, reaching the last item loads the next page; it is cleared before each
     * scroll-triggered request so one page is asked for only once.
     */
    private boolean mContinueScrollFlag;
    /**
     * Scheme whose tool id equals mToolId, kept so later time and count updates can change its
     * finish number in place.
     */
    private SchemeBeanX mSchemeBean;
    private RelativeLayout mFloatingHeader;
    private TextView mContentRequest;
    private TextView mTotalNum;
    private TextView mUserFinishNum;
    private ProgressBar mProgressBar;
    private String mThemeId = "0";
    private String mLayerId = "0";
    public String getType() {
        return mType;
    }

    public void setType(String mType) {
        this.mType = mType;
    }
    /**
     * Sent as the course type; the values 101, 102 and 0 also decide which click and time events
     * this fragment acts on.
     */
    private String mType = "102";
    private List<CoursesBean> mCourseList;
    /**
     * Adapter position of the last opened course, so the detail screen's result is applied to that
     * row.
     */
    private int mSelectPosition;
    /**
     * Set once a reply carries scheme data; until then scrolling keeps the floating header hidden.
     */
    private boolean shouldShowFloatingHeader;
    private boolean mIsDeyang2018 = false;
    private String mToolId;
    /**
     * Set when the matched scheme has type 1; progress is then counted per course rather than by
     * time, and it is never set back to false.
     */
    private boolean mIsByCount;
    /**
     * When true the floating header appears only after the first item scrolls out of view; a
     * locked study clears it.
     */
    private boolean mShowFilter;

    /**
     * Does nothing if scheme or process is missing. A required total of 0 shows 100 and higher
     * values are capped, so 3 done of 4 shows 75 and 6 of 4 shows 100.
     */
    private void fillFloatingHeader(SchemeBeanX bean) {
        if (bean.getScheme() == null || bean.getProcess() == null) {
            return;
        }
        mTotalNum.setText("/" + bean.getScheme().getFinishnum());
        mUserFinishNum.setText(Integer.toString(bean.getProcess().getUserfinishnum()));
        int total = bean.getScheme().getFinishnum();
        int progress;
        if (total == 0) {
            progress = 100;
        } else {
            // Integer division rounds down: 7 done of 30 gives 700 / 30 = 23.
            progress = (bean.getProcess().getUserfinishnum() * 100) / total;
        }
        if (progress > 100) {
            progress = 100;
        }
        mProgressBar.setProgress(progress);
        // The hint uses count wording or time wording, with the required total filled in.
        if (mIsByCount) {
            mContentRequest.setText(mContext.getResources().getString(R.string.learning_course_count_hint, Integer.toString(total)));
        } else {
            mContentRequest.setText(mContext.getResources().getString(R.string.learning_course_hint, Integer.toString(total)));
        }
    }

    @Override
    protected Store getStore() {
        return LearningStore.getInstance();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Context and adapter are made here, before any view exists, because setRecyclerview
        // attaches this same adapter.
        mContext = getActivity();
        mAdapter = new CourseListAdapter_17(mContext);
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mContentView is the root that every findViewById in initview searches.
        mContentView = inflater.inflate(R.layout.fragment_course_mandatory, null);
        return mContentView;
    }

    @Override
    protected void initview(View view) {
        // Also binds the swipe layout and error view, which setlistener and initData use
        // afterwards.
        setRecyclerview();
        mFloatingHeader = (RelativeLayout)mContentView.findViewById(R.id.floating_header);
        mContentRequest = (TextView)mContentView.findViewById(R.id.content_request);
        mTotalNum = (TextView)mContentView.findViewById(R.id.total_length);
        mUserFinishNum = (TextView)mContentView.findViewById(R.id.complete_length);
        mProgressBar = (ProgressBar)mContentView.findViewById(R.id.progressBar);
    }

    private void setRecyclerview() {
        mRecyclerview = (RecyclerView) mContentView.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        mRecyclerview.addItemDecoration(new SimplePaddingDecoration(mContext, LinearLayout.VERTICAL,R.color.color_eceef2, 15,15));
        mRecyclerview.setAdapter(mAdapter);
        // One listener drives both paging and the floating header's visibility.
        mRecyclerview.addOnScrollListener(mScrollListener);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) mContentView.findViewById(R.id.swiperefreshlayout);
        mErrorLayout =  (NetWorkErrorView) mContentView.findViewById(R.id.error_layout);
    }

    @Subscribe
    public void LearnigStoreChanged(LearningStore.LearningStoreChanged storeChanged) {
        try {
            String type = storeChanged.getType();
            switch (type) {
                case "learning_type_course_filter":
                    // Entry 0 is the segment and entry 1 the study; the page goes back to 1 so the
                    // reload replaces the list instead of adding to it.
                    List<String> index = storeChanged.getCourseFilterIndex();
                    mSegmentId = index.get(0);
                    mStudyId = index.get(1);
                    mPageIndex = 1;
                    requestCourseList();
                    break;
                case "learning_type_course_mandatory_item_click":
                    // Mandatory clicks are taken by types 102 and 0, optional clicks by type 101,
                    // so only the fragment whose type matches opens the detail screen.
                    if (TextUtils.equals(mType, "102") || TextUtils.equals(mType, "0")) {
                        CoursesBean courseDetailBean = storeChanged.getCoursesBean();
                        mSelectPosition = courseDetailBean.getPosition();
                        handleCourseListClick(courseDetailBean);
                    }
                    break;
                case "learning_type_course_optional_item_click":
                    if (TextUtils.equals(mType, "101")) {
                        CoursesBean courseDetailBean = storeChanged.getCoursesBean();
                        mSelectPosition = courseDetailBean.getPosition();
                        handleCourseListClick(courseDetailBean);
                    }
                    break;
                case "learning_type_update_course_time_from_history":
                    // The event carries both kinds of values; type 101 uses the optional pair and
                    // every other type uses the mandatory pair.
                    int optionalTime = storeChanged.getOptionalTime();
                    int mandatoryTime = storeChanged.getMandatoryTime();
                    int optionalCount = storeChanged.getOptionalCount();
                    int mandatoryCount = storeChanged.getMandatoryCount();
                    if (TextUtils.equals(mType, "101")) {
                        updateFloatingHeader(optionalTime, optionalCount);
                        mAdapter.updateCourseHead(optionalTime, optionalCount);
                    } else {
                        updateFloatingHeader(mandatoryTime, mandatoryCount);
                        mAdapter.updateCourseHead(mandatoryTime, mandatoryCount);
                    }
                    break;
            }

        } catch (Exception e) {
        }
    }

    /**
     * Courses not supported on the app only show a toast. Others open one of two detail screens,
     * chosen by mIsDeyang2018, passing id, selection flag, stage id and picture.
     */
    private void handleCourseListClick(CoursesBean courseDetailBean) {
        if (!courseDetailBean.isSupportApp()) {
            ToastMaster.showToast(mContext, R.string.to_pc);
        } else {
            Intent intent;
            if (mIsDeyang2018) {
                intent = new Intent(mContext, CourseDetailActivity_Deyang2018.class);
            } else {
                intent = new Intent(mContext, CourseDetailActivity_17_new.class);
            }
            intent.putExtra("courses_id", courseDetailBean.getId());
            intent.putExtra("is_selected", courseDetailBean.getIsSelected());
            intent.putExtra("module_id", courseDetailBean.getStageid());
            intent.putExtra("course_img", courseDetailBean.getPic());
            startActivityForResult(intent, CourseConstants.INTENT_FROM_COURSELIST);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // The course-list constant is compared with resultCode here, not requestCode. A time of 0
        // changes nothing; a completed course adds a count of 1 to the header, otherwise 0.
        if (resultCode == CourseConstants.INTENT_FROM_COURSELIST) {
            int time = data.getIntExtra("time", 0);
            boolean status = data.getBooleanExtra("hasCompleted", false);
            boolean isDyang2018Reset = data.getBooleanExtra("deyang2018", false);
            if (time != 0) {
                mAdapter.updateCourseDetail(time, status, mSelectPosition, isDyang2018Reset);
                if (status) {
                    updateFloatingHeader(time, 1);
                } else {
                    updateFloatingHeader(time, 0);
                }
            }
        }
    }

    /**
     * Does nothing until a reply has set mSchemeBean. In time mode time is divided by 60 and
     * rounded down, so 150 adds 2 and anything under 60 adds nothing. In count mode the count is
     * added, and a count of 0 leaves the number as it was.
     */
    private void updateFloatingHeader(int time, int count) {
        if (mSchemeBean == null || mSchemeBean.getScheme() == null || mSchemeBean.getProcess() == null) {
            return;
        }
        if (mIsByCount == false) {
            mSchemeBean.getProcess().setUserfinishnum(mSchemeBean.getProcess().getUserfinishnum() + (time / 60));
        } else if (count != 0){
            mSchemeBean.getProcess().setUserfinishnum(mSchemeBean.getProcess().getUserfinishnum() + count);
        }

        // After the stored number changes, the header is redrawn in the same way as
        // fillFloatingHeader.
        mTotalNum.setText("/" + mSchemeBean.getScheme().getFinishnum());
        mUserFinishNum.setText(Integer.toString(mSchemeBean.getProcess().getUserfinishnum()));
        int total = mSchemeBean.getScheme().getFinishnum();
        int progress;
        if (total == 0) {
            progress = 100;
        } else {
            progress = (mSchemeBean.getProcess().getUserfinishnum() * 100) / total;
        }
        if (progress > 100) {
            progress = 100;
        }
        mProgressBar.setProgress(progress);
        if (mIsByCount) {
            mContentRequest.setText(mContext.getResources().getString(R.string.learning_course_count_hint, Integer.toString(total)));
        } else {
            mContentRequest.setText(mContext.getResources().getString(R.string.learning_course_hint, Integer.toString(total)));
        }
    }

    public void requestCourseList() {
        // Shows the spinner and asks for page mPageIndex with the current filters;
        // mCourseListListener takes the reply and moves the page on.
        mSwipeRefreshLayout.setRefreshing(true);
        CourseUtils.getCourseListData(mStageId, mSegmentId, mStudyId, mThemeId, mLayerId, mType, Integer.toString(mPageIndex), Integer.toString(PAGE_SIZE), mCourseListListener);
    }

    /**
     * Casts each request to CouseListRequest to read back the page it asked for.
     */
    private HttpCallback<String> mCourseListListener = new HttpCallback<String>() {
        @Override
        public void onSuccess(RequestBase request, String ret) {
            // A reply to a page asked before a refresh is dropped, so it cannot stand for page 1.
            if (!Integer.toString(mPageIndex).equals(((CouseListRequest) request).page)) {
                return;
            }
            mSwipeRefreshLayout.setRefreshing(false);
            if (CourseUtils.isDataError(ret)) {
                // After an error on a later page, paging is allowed again so scrolling retries the
                // same page, since mPageIndex was not raised.
                if (mPageIndex > 1) {
                    mContinueScrollFlag = true;
                }
                ErrorShowUtils.showResouceError(mErrorLayout);
            } else {
                mErrorLayout.setGone();
                int isLockStudy = 0;
                try {
                    // Reads searchTerm.isLockStudy; if the JSON cannot be parsed or the key is
                    // missing, the JSONException is caught and 0 is kept.
                    JSONObject json = new JSONObject(ret);
                    isLockStudy = (Integer) ((JSONObject) json.get("searchTerm")).get("isLockStudy");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // a locked study hides the filter
                if (isLockStudy == 1) {
                    mShowFilter = false;
                }
                List<SchemeBeanX> schemeBeanXList = CourseUtils.generateSchemeData(ret);
                // The first scheme whose tool id equals mToolId is stored and drawn, and the
                // search stops there.
                if (schemeBeanXList != null && schemeBeanXList.size() > 0) {
                    shouldShowFloatingHeader = true;
                    for (int i = 0; i < schemeBeanXList.size(); i ++) {
                        SchemeBeanX bean = schemeBeanXList.get(i);
                        if (bean != null && TextUtils.equals(bean.getScheme().getToolid(), mToolId)) {
                            mSchemeBean = bean;
                            if (mSchemeBean.getScheme().getType() == 1) {
                                mIsByCount = true;
                            }
                            fillFloatingHeader(bean);
                            break;
                        }
                    }
                }
                if (mPageIndex == 1) {
                    mAdapter.setContent(ret, mType, mIsByCount, mShowFilter, mSegmentId, mStudyId, 0);
                } else {
                    mAdapter.setContent(ret, mType, mIsByCount, mShowFilter, mSegmentId, mStudyId, 1);
                }
                CourseListBean bean = CourseUtils.generateCourseList(ret);
                if (bean != null) {
                    mCourseList = bean.getObjs();
                    if (mCourseList != null) {
                        // A full page of 20 means more may follow; 19 or fewer stops paging. A
                        // reply with no course list also stops it, while a null list leaves the
                        // flag unchanged.
                        if (mCourseList.size() < PAGE_SIZE) {
                            mContinueScrollFlag = false;
                        } else {
                            mContinueScrollFlag = true;
                        }
                    }
                } else {
                    mContinueScrollFlag = false;
                }
                // Raised only after a good reply, so a failed page is asked for again next time.
                mPageIndex++;
            }
        }

        @Override
        public void onFail(RequestBase request, Error error) {
            // The page index is kept on failure. Later pages allow paging again, and the error
            // view shows no-network or resource error depending on connectivity.
            mSwipeRefreshLayout.setRefreshing(false);
            if (mPageIndex > 1) {
                mContinueScrollFlag = true;
            }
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
            // Checked only when the scroll state changes, so a load starts only if the last item
            // is visible at that moment.
            if(mContinueScrollFlag){
                LinearLayoutManager manager = (LinearLayoutManager)recyclerView.getLayoutManager();
                int lastItemPosition = manager.findLastVisibleItemPosition();
                if(lastItemPosition == mAdapter.getItemCount() - 1){
                    mContinueScrollFlag =false;
                    requestCourseList();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Header visibility is worked out again on every scroll step.
            LinearLayoutManager manager = (LinearLayoutManager)recyclerView.getLayoutManager();
            if (shouldShowFloatingHeader) {
                if (mShowFilter) {
                    int firstPosition = manager.findFirstVisibleItemPosition();
                    if (firstPosition >= 1) {
                        mFloatingHeader.setVisibility(View.VISIBLE);
                    } else {
                        mFloatingHeader.setVisibility(View.GONE);
                    }
                } else {
                    mFloatingHeader.setVisibility(View.VISIBLE);
                }
            } else {
                mFloatingHeader.setVisibility(View.GONE);
            }

        }
    };

    @Override
    protected void setlistener() {
        // Pull-to-refresh and the error view's retry both start again from page 1.
        mSwipeRefreshLayout.setonRefreshListener(mOnRefreshListener);
        mErrorLayout.setonRefreshClickListener(new NetWorkErrorView.onRefreshClickListener() {
            @Override
            public void onNetWorkRefresh() {
                mPageIndex = 1;
                requestCourseList();
            }
        });
    }

    SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mPageIndex = 1;
            requestCourseList();
        }
    };

    @Override
    protected void initData() {
        // Arguments replace the defaults; a missing string key gives null and a missing int gives
        // 0. autoRefresh runs last, after mToolId is set, since scheme matching in the reply needs
        // it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mStageId = bundle.getString("stageId");
            mLayerId = bundle.getString("layerId");
            mThemeId = bundle.getString("themeId");
            mType = bundle.getString("type");
            mShowFilter = bundle.getBoolean("showFilter");
            mSegmentId = Integer.toString(bundle.getInt("segmentId"));
            mStudyId = Integer.toString(bundle.getInt("studyId"));
            mIsDeyang2018 = bundle.getBoolean("deyang2018");
        }
        if (TextUtils.equals(mType, "101")) {
            mToolId = "223";
        } else {
            mToolId = "201";
        }
        mSwipeRefreshLayout.autoRefresh();
    }
}
