/*
 * Shows a paged, pull-to-refresh list of courses for one stage and keeps a progress header in step
 * with the user's study. initData reads the stage, filter and tool ids from the arguments, fills
 * the header from the matching scheme and asks CourseUtils for page 1. mCenterListListener hands
 * each accepted page to CenterListAdapter and advances mPageIndex, and the scroll listener asks
 * for the next page once the last row shows. LearningStore change events switch the segment and
 * study filters, open a course detail screen or add studied progress, and the detail screen's
 * result adds progress too. These paths share mSchemeBean, mIsByCount, mCourseType and
 * mSelectPosition.
 */
package com.lanvonix.yxtrain_android.course_17.selectcenter;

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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.course.CourseConstants;
import com.lanvonix.yxtrain_android.course.CourseDetailActivity;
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

public class  SelectCenterFragment extends BaseFragment{

    private View mContentView;
    /**
     * Next page to request, starting at 1. Each refresh, retry or filter change resets it to 1,
     * and each accepted reply raises it by one; replies are also matched against it.
     */
    private int mPageIndex = 1;
    /**
     * Sent as the page size, and also the test for more data: a reply with at least this many
     * courses lets scrolling load another page.
     */
    private static final int PAGE_SIZE = 20;
    private CenterListAdapter mAdapter;
    private Context mContext;
    private NetWorkErrorView mErrorLayout;
    private AutoSwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerview;
    /**
     * When both stage ids are set, requests use the select stage. Each id also gates its own
     * item-click event, so a fragment only opens clicks for the stage kind it was given.
     */
    public String mSelectStageId = null;
    private String mLocalStageId = null;
    /**
     * These defaults hold only without arguments; initData overwrites them from the bundle, and a
     * missing key leaves null.
     */
    public String mSegmentId ="0";
    public String mStudyId ="0";
    private String mThemeId ="0";
    private String mLayerId ="0";
    private String mStatus = "0";
    private String mTab = "all";
    /**
     * Decides which filter side this fragment answers to ("215" left, "217" right) and which
     * scheme feeds the header.
     */
    private String mToolId = "215";
    /**
     * Adapter position of the last opened course, so a result from the detail screen updates that
     * row.
     */
    private int mSelectPosition;
    private String mFilterInfo;
    /**
     * Set to "2" only when a local-stage item is opened; then history updates use the optional
     * time and count instead of the mandatory ones.
     */
    private String mCourseType;
    List<CoursesBean> mCourseList;
    /**
     * True once the filter info yields at least one scheme; only then can scrolling show the
     * floating header.
     */
    private boolean shouldShowFloatingHeader;
    private String fragmentFilterFlag;
    private RelativeLayout mFloatingHeader;

    private TextView mContentRequest;
    private TextView mTotalNum;
    private TextView mUserFinishNum;
    private ProgressBar mProgressBar;
    /**
     * Scheme matched by tool id in initData. updateFloatingHeader raises its finished number in
     * place, so the header keeps a running total across updates.
     */
    private SchemeBeanX mSchemeBean;
    /**
     * True means the header counts finished courses; false means it counts minutes, so studied
     * seconds are divided by 60.
     */
    private boolean mIsByCount;

    public interface OnCourseFilterSelectedListener{
        void onCourseFilterSelected(String SegmentId,String StudyId,String flag);
    }
    /**
     * Writes the target and the user's finished number into the header and sets the bar to their
     * integer percentage, capped at 100, with a zero target shown as 100; for example 7 of 20
     * gives 7*100/20 = 35. Scheme type 1 switches to count mode.
     */
    private void fillFloatingHeader(SchemeBeanX bean) {
        if(bean.getScheme() != null && bean.getProcess() != null) {
            mTotalNum.setText("/"+bean.getScheme().getFinishnum());
            mUserFinishNum.setText(Integer.toString(bean.getProcess().getUserfinishnum()));
            int total = bean.getScheme().getFinishnum();
            int progress = total == 0 ? 100 : (bean.getProcess().getUserfinishnum()*100 /total);
            if(progress > 100) progress = 100;
            mProgressBar.setProgress(progress);
            if(bean.getScheme().getType() == 1){
                mIsByCount = true;
            }
            if(mIsByCount){
                mContentRequest.setText(mContext.getResources().getString(R.string.learning_course_count_hint,
                        Integer.toString(total)));
            }else{
                mContentRequest.setText(mContext.getResources().getString(R.string.learning_course_hint,
                        Integer.toString(total)));
            }
        }
    }

    /**
     * The host activity, set in onAttach; told the new segment and study ids after each filter
     * change this fragment acts on.
     */
    OnCourseFilterSelectedListener mOnCourseFilterSelectedListener;
    /**
     * True when the last accepted page was full. Cleared before the next page is requested, so one
     * arrival at the list end starts one request.
     */
    private boolean mContinueScrollFlag;

    public SelectCenterFragment() {
        super();
    }

    @Override
    protected Store getStore() {
        return LearningStore.getInstance();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Context and adapter are made before the view exists, so setRecyclerview can attach the
        // adapter.
        mContext = getActivity();
        mAdapter = new CenterListAdapter(mContext);
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mContentView = inflater.inflate(R.layout.fragment_course_mandatory,null);
        return mContentView;
    }

    @Override
    protected void initview(View view) {
        // Also looks up the swipe layout and error view that requests and the request callback
        // use.
        setRecyclerview();

        mFloatingHeader = (RelativeLayout)mContentView.findViewById(R.id.floating_header);
        mContentRequest = (TextView)mContentView.findViewById(R.id.content_request);
        mTotalNum = (TextView)mContentView.findViewById(R.id.total_length);
        mUserFinishNum = (TextView)mContentView.findViewById(R.id.complete_length);
        mProgressBar = (ProgressBar)mContentView.findViewById(R.id.progressBar);
    }

    /**
     * Adds new progress to the shared scheme, then redraws the header. Time mode turns seconds
     * into whole minutes, so 150 adds 2 and 59 adds 0; count mode adds count only when it is not
     * zero. Without a scheme and both its parts, nothing changes.
     */
    private void updateFloatingHeader(int time,int count) {
        if(mSchemeBean == null || mSchemeBean.getScheme() == null || mSchemeBean.getProcess() == null){
            return;
        }
        if(!mIsByCount){
            mSchemeBean.getProcess().setUserfinishnum(mSchemeBean.getProcess().getUserfinishnum() + time/60);
        }else if(count != 0){
            mSchemeBean.getProcess().setUserfinishnum(mSchemeBean.getProcess().getUserfinishnum() + count);
        }
        mTotalNum.setText("/"+mSchemeBean.getScheme().getFinishnum());
        mUserFinishNum.setText(Integer.toString(mSchemeBean.getProcess().getUserfinishnum()));
        int total = mSchemeBean.getScheme().getFinishnum();
        // Integer percent, for example 25 of 40 minutes gives 2500/40 = 62; a zero target shows as
        // full.
        int progress = total == 0 ? 100 : (mSchemeBean.getProcess().getUserfinishnum()*100)/total;
        if(progress > 100 )progress = 100;
        mProgressBar.setProgress(progress);
        if(mIsByCount){
            mContentRequest.setText(mContext.getResources().getString(R.string.learning_course_count_hint,
                    Integer.toString(total)));
        }else{
            mContentRequest.setText(mContext.getResources().getString(R.string.learning_course_hint,
                    Integer.toString(total)));
        }

    }

    private void setRecyclerview() {
        mRecyclerview = (RecyclerView)mContentView.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        mRecyclerview.addItemDecoration(new SimplePaddingDecoration(mContext, LinearLayoutManager.VERTICAL, R.color.color_eceef2, 15 , 15));
        mRecyclerview.setAdapter(mAdapter);
        // This one listener drives both paging and the floating header.
        mRecyclerview.addOnScrollListener(mScrollListener);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout)mContentView.findViewById(R.id.swiperefreshlayout);
        mErrorLayout = (NetWorkErrorView)mContentView.findViewById(R.id.error_layout);
    }
    /**
     * Any exception ends handling and is logged. Steps after the failing one are skipped, and state
     * already changed stays changed.
     */
    @Subscribe
    public void LearnigStoreChanged(LearningStore.LearningStoreChanged storeChanged) {
        try {
            String type = storeChanged.getType();
            switch (type) {
                case "learning_type_course_filter":
                    // Index 0 is the segment id and index 1 the study id; the optional index 2
                    // names the filter side, and without it the side seen last is kept.
                    List<String> index = storeChanged.getCourseFilterIndex();
                    if (index.size() > 2){
                        fragmentFilterFlag = index.get(2);
                    }
                    // tool 215 reacts to the "left" filter, tool 217 to the "right" filter
                    if(TextUtils.equals(mToolId, "215") && TextUtils.equals(fragmentFilterFlag, "left")) {
                        // Paging restarts at 1 so the reply replaces the list, then the host
                        // activity learns the new ids.
                        mSegmentId = index.get(0);
                        mStudyId = index.get(1);
                        mPageIndex = 1;
                        requestCenterList();
                        mOnCourseFilterSelectedListener.onCourseFilterSelected(mSegmentId,mStudyId,"left");
                    }else if(TextUtils.equals(mToolId, "217") && TextUtils.equals(fragmentFilterFlag, "right")){
                        // Same steps as the left side, for the right-hand filter.
                        mSegmentId = index.get(0);
                        mStudyId = index.get(1);
                        mPageIndex = 1;
                        requestCenterList();
                        mOnCourseFilterSelectedListener.onCourseFilterSelected(mSegmentId,mStudyId,"right");
                    }
                    break;
                case "learning_type_course_select_item_click":
                    // Opens a course only on a select stage. The position is kept so the time
                    // returned later reaches the right row.
                    if (mSelectStageId != null){
                        CoursesBean courseDetailBean = storeChanged.getCoursesBean();
                        mSelectPosition = courseDetailBean.getPosition();
                        handleCourseListClick(courseDetailBean);
                    }
                    break;
                case "learning_type_course_local_item_click":
                    if (mLocalStageId != null){
                        CoursesBean courseDetailBean = storeChanged.getCoursesBean();
                        mSelectPosition = courseDetailBean.getPosition();
                        // Marks the course as type "2"; this also makes later history updates use
                        // the optional figures.
                        mCourseType = "2";
                        handleCourseListClick(courseDetailBean);
                    }
                    break;
                case "learning_type_update_course_time_from_history":
                    int optionalTime = storeChanged.getOptionalTime();
                    int localTime = storeChanged.getMandatoryTime();
                    int optionalCount = storeChanged.getOptionalCount();
                    int localCount = storeChanged.getMandatoryCount();
                    // Time and count come from the same pair, chosen by course type, for both the
                    // header and the adapter.
                    if (TextUtils.equals(mCourseType, "2")){
                        updateFloatingHeader(optionalTime,optionalCount);
                        mAdapter.updateCourseHead(optionalTime,optionalCount);
                    }else{
                        updateFloatingHeader(localTime,localCount);
                        mAdapter.updateCourseHead(localTime,localCount);
                    }
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void handleCourseListClick(CoursesBean courseDetailBean) {
        // Started for a result, so studied time and completion come back through onActivityResult.
        Intent intent = new Intent(mContext,CourseDetailActivity.class);
        intent.putExtra("courses_id", courseDetailBean.getId());
        intent.putExtra("is_selected", courseDetailBean.getIsSelected());
        intent.putExtra("module_id", courseDetailBean.getStageid());
        intent.putExtra("course_img", courseDetailBean.getPic());
        intent.putExtra("course_type", mCourseType);
        startActivityForResult(intent,CourseConstants.INTENT_FROM_COURSELIST);

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check is on resultCode INTENT_FROM_COURSELIST, not on the request code. A result
        // with time 0 leaves both the row and the header unchanged.
        if(data!= null && resultCode == CourseConstants.INTENT_FROM_COURSELIST) {
            int time = data.getIntExtra("time", 0);
            boolean status = data.getBooleanExtra("hasCompleted", false);
            if(time != 0){
                mAdapter.updateCourseDetail(time, status, mSelectPosition);
                // A completed course adds one finished course in count mode; in time mode the time
                // is added either way.
                if(status){
                    updateFloatingHeader(time,1);
                }else{
                    updateFloatingHeader(time,0);
                }
            }
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try{
            // The host activity must implement OnCourseFilterSelectedListener, or attaching fails
            // with a ClassCastException.
            mOnCourseFilterSelectedListener = (OnCourseFilterSelectedListener)getActivity();
        }catch (ClassCastException e){
            throw new ClassCastException(getActivity().toString() + "must implement onLocationGotListener");
        }
    }

    public void requestCenterList() {
        // The spinner starts before a stage id is chosen; with neither id set no request is sent.
        mSwipeRefreshLayout.setRefreshing(true);
        if (mSelectStageId != null) {
            // Page number and page size are sent as strings along with every filter id.
            CourseUtils.getCenterListData(mSelectStageId,mSegmentId,mStudyId,mThemeId,mLayerId,mStatus,mTab,Integer.toString(mPageIndex),Integer.toString(PAGE_SIZE),mCenterListListener);
        } else if (mLocalStageId != null) {
            CourseUtils.getCenterListData(mLocalStageId,mSegmentId,mStudyId,mThemeId,mLayerId,mStatus,mTab,Integer.toString(mPageIndex),Integer.toString(PAGE_SIZE),mCenterListListener);
        }
    }
    private HttpCallback<CenterListBean> mCenterListListener = new HttpCallback<CenterListBean> (){
        @Override
        public void onSuccess(RequestBase request, CenterListBean ret) {
            // A reply to a page asked before a refresh is dropped, so it cannot stand for page 1.
            if (!Integer.toString(mPageIndex).equals(((CenterListRequest) request).page)) {
                return;
            }
            // Only a reply for the current page gets here and clears the spinner and the error
            // view.
            mSwipeRefreshLayout.setRefreshing(false);
            ErrorShowUtils.dismiss(mErrorLayout);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            // Only the last argument differs between the first page and later ones.
            if (mPageIndex == 1) {
                mAdapter.setContent(ret,mToolId,false, 0);
            } else {
                mAdapter.setContent(ret,mToolId,false, 1);

            }
            mCourseList = ret.getCourses();
            if (mCourseList != null) {
                // A full page, 20 or more courses, means more may follow; a short or missing list
                // stops paging, so 13 courses ends it.
                if (mCourseList.size() >= PAGE_SIZE) {
                    mContinueScrollFlag = true;
                }else {
                    mContinueScrollFlag = false;
                }
            }else {
                mContinueScrollFlag = false;
            }
            // Raised only after an accepted reply. A failure leaves it unchanged, so a retry asks
            // for the same page.
            mPageIndex++;
        }
        @Override
        public void onFail(RequestBase request, Error error) {
            mSwipeRefreshLayout.setRefreshing(false);
            // The network check chooses between the resource-error and no-network screens.
            if (Utils.isNetworkAvailable(mContext))
                ErrorShowUtils.showResouceError(mErrorLayout);
            else
                ErrorShowUtils.showNoNet(mErrorLayout);
        }
    };
    @Override
    protected void setlistener() {
        // Pull-to-refresh and the error view's retry both restart at page 1.
        mSwipeRefreshLayout.setonRefreshListener(mOnRefreshListener);
        mErrorLayout.setonRefreshClickListener(new NetWorkErrorView.onRefreshClickListener(){

            @Override
            public void onNetWorkRefresh() {
                mPageIndex = 1;
                requestCenterList();
            }
        });

    }

    @Override
    protected void initData() {
        // Each missing key sets its field to null and replaces the defaults; a null mToolId
        // matches neither filter side.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mLocalStageId = bundle.getString("localstageId");
            mSelectStageId = bundle.getString("selectstageId");
            mSegmentId = bundle.getString("segmentId");
            mStudyId = bundle.getString("studyId");
            mFilterInfo = bundle.getString("filterInfo");
            mLayerId = bundle.getString("layerId");
            mThemeId = bundle.getString("themeId");
            mToolId = bundle.getString("toolId");
            mIsByCount = bundle.getBoolean("byCount");
        }
        // Header data comes only from the filter info: the first scheme whose tool id equals
        // mToolId is kept and shown. If none matches, shouldShowFloatingHeader is still true but
        // the header stays unfilled.
        if(mFilterInfo != null) {
            mAdapter.setCourseFilterandSchemeItem(mSegmentId,mStudyId,mFilterInfo,mToolId);
            List<SchemeBeanX> schemeBeanXList = CourseUtils.generateSchemeData(mFilterInfo);
            if (schemeBeanXList != null && schemeBeanXList.size() > 0) {
                shouldShowFloatingHeader = true;
                for (int i = 0; i < schemeBeanXList.size(); i++) {
                    SchemeBeanX schemeBeanX = schemeBeanXList.get(i);
                    if (schemeBeanX != null && TextUtils.equals(schemeBeanX.getScheme().getToolid(), mToolId)) {
                        mSchemeBean = schemeBeanX;
                        fillFloatingHeader(schemeBeanX);
                        break;
                    }
                }
            }
        }
        // The first page is requested whether or not filter info was given.
        requestCenterList();
    }
    /**
     * loads the next page at the end of the list and toggles the floating header
     */
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Runs on each scroll-state change and does nothing until a full page has arrived.
            if(mContinueScrollFlag) {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Loads when the last adapter item is on screen; for example with 21 items,
                    // position 20 must be visible.
                    if (manager.findLastVisibleItemPosition() == mAdapter.getItemCount()-1) {
                        mContinueScrollFlag = false;
                        requestCenterList();
                    }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // The header shows once the first row has scrolled off, and only when a scheme list
            // was found.
            if (linearLayoutManager.findFirstVisibleItemPosition() >= 1 && shouldShowFloatingHeader) {
                mFloatingHeader.setVisibility(View.VISIBLE);
            } else {
                mFloatingHeader.setVisibility(View.GONE);
            }
        }
    };

    SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener(){
        @Override
        public void onRefresh() {
            // Pull-to-refresh reloads from page 1.
            mPageIndex = 1;
            requestCenterList();
        }
    };


}
