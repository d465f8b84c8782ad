/*
 * Shows a paged, filterable list of courses, loading each page with AllCourseList_MasterRequest
 * and showing the rows through CourseListAdapter_Master. onCreate builds the views, wires the
 * listeners and asks for page 1. Pull-to-refresh, load-more, retry and a new filter all go back
 * through requestData, which reads the shared isRefreshing and isLoadMore flags and mPage to
 * choose which loading and error views to show. The first successful response also carries search
 * terms, which parseStageJson turns into stage, segment and study lists for the FilterView.
 * Tapping a row opens course detail for a result that updates that row and the header progress
 * counters.
 */
package com.lanvonix.yxtrainMaster_android.course.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;
import com.lanvonix.common.bean.StageBean;
import com.lanvonix.common.customview.PublicLoadLayout;
import com.lanvonix.common.customview.filterView.FilterView;
import com.lanvonix.common.utils.PopupWindowUtil;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.refreshview.XRefreshView;
import com.lanvonix.yxtrainMaster_android.base.MasterBaseActivity;
import com.lanvonix.yxtrainMaster_android.course.adapter.CourseListAdapter_Master;
import com.lanvonix.yxtrainMaster_android.course.net.AllCourseList_MasterRequest;
import com.lanvonix.yxtrainMaster_android.course.net.AllCourseList_MasterResponse;
import com.lanvonix.yxtrain_android.course_17.CourseDetailActivity_17_new;
import com.lanvonix.yxtrain_android.course_17.CoursesBean;
import com.lanvonix.yxtrain_android.course_17.SchemeBeanX;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 所有课程
 */
public class CourseAllActivity_Master extends MasterBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, FilterView.OnFilterViewLitener {
    private ListView mListView;
    private PublicLoadLayout mRootView;
    private TextView mTitle;
    private View mBackView;
    private AllCourseList_MasterRequest mRequest;
    private ArrayList<CoursesBean> mCourseList;
    //XRefreshView
    private XRefreshView mRefreshView;
    /**
     * One-based page to fetch next. It is raised before a load-more and lowered again when that
     * load fails or returns nothing, so it matches the last page actually shown.
     */
    public int mPage = 1;
    /**
     * Mode flags set by the refresh listener before requestData. When both are false the call is a
     * first load, retry or filter change, which shows the full-screen loading view. Both are
     * cleared after every successful response.
     */
    private boolean isRefreshing = false;
    private boolean isLoadMore = false;
    private CourseListAdapter_Master mAdapter;
    private SchemeBeanX mSchemeBean;
    private TextView mTitle_right;
    private ArrayList<StageBean> mStagesList;
    private ArrayList<StageBean> mSegmentsList;
    /**
     * One map per segment, each holding a single entry keyed by that segment id with its sorted
     * study list; entries follow the JSON key order of the segments, not the sorted segment list.
     */
    private ArrayList<HashMap<String, ArrayList<StageBean>>> mStudysList;
    private FilterView mFilter_view;
    /**
     * Latest filter choice; the keys stageid, status, type, segmentId and studyId are copied into
     * request fields, and any other key is ignored.
     */
    private HashMap<String, String> mFilterResultMap;
    private View mKaohe_icon;
    /**
     * Row of the last tapped course, kept so the detail screen's result updates the same row.
     */
    private int mSelectPosition;
    /**
     * Set when the scheme type is 1; progress is then counted in finished courses instead of
     * minutes.
     */
    private boolean mIsByCount;
    /**
     * Server-side count of matching courses, compared with what is loaded to decide whether
     * another page exists.
     */
    public int mTotalCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The load layout wraps the inflated content so it can switch between content, loading and
        // error views, and every findViewById below goes through it.
        mRootView = new PublicLoadLayout(this);
        mRootView.setContentView(R.layout.activity_course_all);
        setContentView(mRootView);
        initView();
        initListener();
        // Runs after the listeners are set; both flags are false here, so the full loading view is
        // shown.
        requestData();
    }

    private void initView() {
        mTitle = (TextView) mRootView.findViewById(com.facebook.stetho.R.id.title);
        mTitle.setText(R.string.course_list_all);
        mBackView = mRootView.findViewById(R.id.title_left);
        mTitle_right = (TextView)mRootView.findViewById(R.id.title_right);
        mTitle_right.setText("筛选");
        mTitle_right.setTextColor(getResources().getColor(R.color.color_0067be));
        mFilter_view = new FilterView(this);
        // The filter popup is anchored to the divider view below the title bar.
        mFilter_view.setAnchorView(mRootView.findViewById(R.id.line));
        mRefreshView = (XRefreshView) mRootView.findViewById(R.id.course_SrtRefreshView);
        initRefreshView();
        initListView();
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
                // A refresh goes back to page 1 and clears load-more, so its result replaces the
                // list instead of being appended.
                isRefreshing = true;
                isLoadMore = false;
                mPage = 1;
                requestData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                isRefreshing = false;
                isLoadMore = true;
                // Fetches only while fewer rows are held than the total; for example 20 held of 45
                // moves mPage from 1 to 2, while 45 of 45 marks loading complete without a
                // request.
                if (mCourseList.size() < mTotalCount){
                    mPage++;
                    requestData();
                }else {
                    mRefreshView.setLoadComplete(true);
                }
            }
        });
    }

    private void initListView() {
        mListView = (ListView) mRootView.findViewById(R.id.course_listView);
        // The adapter is created here but attached to the ListView only in setCourseData, once the
        // first page arrives.
        mAdapter = new CourseListAdapter_Master(this);
    }

    private void initListener() {
        mRootView.setRetryButtonOnclickListener(this);
        mBackView.setOnClickListener(this);
        mTitle_right.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        mFilter_view.setFilterViewClickLitener(this);
    }

    /**
     * Used for page-1 and refresh results: it gives the adapter the whole new list and attaches it
     * again, and fixes the progress mode from the current scheme.
     */
    private void setCourseData() {
        if (mSchemeBean != null && mSchemeBean.getScheme() != null && mSchemeBean.getScheme().getType() == 1){
            mIsByCount = true;
        }
        mAdapter.setData(mCourseList);
        mListView.setAdapter(mAdapter);
    }

    private void requestData() {
        // Only a first load, retry or filter change covers the screen with the loading view; pull
        // gestures show their own indicators.
        if (!isRefreshing && !isLoadMore) {
            mRootView.showLoadingView();
        }
        if (!isLoadMore) {
            // Any request that replaces the list clears the load-complete state, so pulling up
            // works again after a refresh or a new filter.
            mRefreshView.setLoadComplete(false);
        }
        // A new request object is built each time; a field whose key is absent from the filter map
        // is left at its default.
        mRequest = new AllCourseList_MasterRequest();
        mRequest.page = "" + mPage;
        if (mFilterResultMap != null && !mFilterResultMap.isEmpty()) {
            for (Map.Entry<String, String> entry : mFilterResultMap.entrySet()) {
                switch (entry.getKey()) {
                    case "stageid":
                        mRequest.stageid = entry.getValue();
                        break;

                    case "status":
                        mRequest.status = entry.getValue();
                       break;

                    case "type":
                        mRequest.type = entry.getValue();
                        break;

                    case "segmentId":
                        mRequest.segment = entry.getValue();
                        break;

                    case "studyId":
                        mRequest.study = entry.getValue();
                        break;
                }
            }
        }
        mRequest.startRequest(AllCourseList_MasterResponse.class, new HttpCallback<AllCourseList_MasterResponse>() {
            @Override
            public void onSuccess(RequestBase request, AllCourseList_MasterResponse ret) {
                // This finish call is on the load layout, not on the activity.
                mRootView.finish();
                if (isRefreshing)mRefreshView.stopRefresh();
                if (ret != null && ret.getCode() == 0) {
                    // The count is stored before the list is updated, so the load-complete check
                    // below uses this response's total.
                    mTotalCount = ret.getCount();
                    //更新顶部
                    if (ret.getScheme() != null && !ret.getScheme().isEmpty()){
                        // Only the first scheme entry is kept for the header and the assessment
                        // popup.
                        mSchemeBean = ret.getScheme().get(0);
                    }
                    //解析筛选数据
                    if (parseStageJson(request.getJson())){
                        if (mFilterResultMap == null || mFilterResultMap.isEmpty()) {
                            mFilter_view.setAllCourseActivityData( mStagesList, mSegmentsList, mStudysList );
                        }
                    }

                    //更新列表
                    if (ret.getObjs() != null && !ret.getObjs().isEmpty()) {
                        if (isLoadMore) {
                            ArrayList<CoursesBean> list = ret.getObjs();
                            if (list != null && !list.isEmpty()){
                                mAdapter.addData(list);
                                // For example, 40 rows after this page with a total of 45 lets the
                                // footer load again, and the next page bringing 45 marks loading
                                // complete.
                                if (mAdapter.getCount() >= mTotalCount){
                                    mRefreshView.setLoadComplete(true);
                                }else {
                                    mRefreshView.stopLoadMore(true);
                                }
                            }
                        } else {
                            // A page-1 or refresh result replaces the whole list.
                            mCourseList = ret.getObjs();
                            setCourseData();
                        }
                    }else {
                        //如果第一页请求到的数据为空，刷新完数据后直接显示错误页面
                        if (isLoadMore) {
                            mRefreshView.stopLoadMore(false);
                            // Undoes the increment made in onLoadMore, so the next pull asks for
                            // the same page again.
                            mPage--;
                        }else {
                            mRootView.showOtherErrorView();
                        }
                    }
                } else {
                    if (isLoadMore){
                        mRefreshView.stopLoadMore(false);
                        mPage--;
                    }else {
                        mRootView.showOtherErrorView();
                    }
                }
                // Both flags are cleared on every success branch, so the next call starts in the
                // right mode.
                isRefreshing = false;
                isLoadMore = false;
            }

            @Override
            public void onFail(RequestBase request, Error error) {
                // A failed refresh shows the network error view, a failed load-more only stops the
                // footer and rolls the page back while keeping the list visible, and a failed
                // first load shows the network error view.
                if (isRefreshing){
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
     * Expects searchTerm with a stages array of id and name objects, a segments object from id to
     * name, and a studys object keyed by segment id whose c object maps study id to name. It
     * returns true only when parsing ran and completed. The lists are created before parsing, so
     * after any exception they stay non-null and partly filled, and later calls return false
     * without parsing again.
     */
    private boolean parseStageJson( String json){
        boolean isSuccsee = true;
        if (mSegmentsList == null && mStudysList == null){
            //解析数据
            mStagesList = new ArrayList<>();
            mSegmentsList = new ArrayList<>();
            mStudysList = new ArrayList<HashMap<String, ArrayList<StageBean>>>();
            try {
                JSONObject jsonroot = new JSONObject(json);
                JSONObject allresponse = (JSONObject) jsonroot.get("searchTerm");
                JSONArray jsonStagesArray =(JSONArray) allresponse.get("stages");
                JSONObject jsonSegments = (JSONObject)allresponse.get("segments");
                JSONObject jsonStudys = (JSONObject)allresponse.get("studys");
                if (jsonStagesArray != null && jsonStagesArray.length() > 0){
                    for (int i = 0; i < jsonStagesArray.length(); i++) {
                        JSONObject  jsonStageItem = (JSONObject)jsonStagesArray.get(i);
                        StageBean stageBean = new StageBean();
                        String stageId = jsonStageItem.getString("id");
                        String stageName = jsonStageItem.getString("name");
                        stageBean.setId(stageId);
                        stageBean.setName(stageName);
                        mStagesList.add(stageBean);
                    }
                }

                // For each segment key, a segment entry is added and its studies are read from
                // studys, then c; if a segment has no studys entry, a JSONException ends the whole
                // parse.
                for (Iterator iter = jsonSegments.keys(); iter.hasNext();) {
                    StageBean segmentBean = new StageBean();
                    String segmentId = iter.next().toString();
                    String segmentName = jsonSegments.getString(segmentId);
                    segmentBean.setId(segmentId);
                    segmentBean.setName(segmentName);
                    mSegmentsList.add(segmentBean);
                    JSONObject studyMiddle = jsonStudys.getJSONObject(segmentId);
                    JSONObject c = studyMiddle.getJSONObject("c");
                    Iterator<String> studysIter = c.keys();
                    HashMap<String, ArrayList<StageBean>> studtMap = new HashMap<>();
                    ArrayList<StageBean> list = new ArrayList<>();
                    while (studysIter.hasNext()) {
                        StageBean studyBean = new StageBean();
                        String studyId = studysIter.next();
                        studyBean.setId(studyId);
                        studyBean.setName(c.getString(studyId));
                        list.add(studyBean);
                    }
                    // Studies are sorted within each segment by StageBean's own ordering.
                    Collections.sort(list);
                    studtMap.put(segmentId, list);
                    mStudysList.add(studtMap);
                }

                // Segments are sorted only after the loop, so this order differs from the order of
                // mStudysList.
                Collections.sort(mSegmentsList);
            }catch (Exception e){
                isSuccsee = false;
                e.printStackTrace();
            }
        }else {
            isSuccsee = false;
        }
        return isSuccsee;
    }

    //供外部调用
    public static void invoke(Activity activity) {
        // Starts the screen with no extras; it loads with no filter.
        Intent intent = new Intent(activity, CourseAllActivity_Master.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kaohe_icon:
                PopupWindowUtil.showPop(this, mKaohe_icon, mSchemeBean.getScheme().getDescripe());
                TCAgent.onEvent(this, "考核说明", "全部课程");
                break;

            case R.id.title_right:
                mFilter_view.showPopupwindow();
                break;

            case R.id.title_left:
                finish();
                break;

            // Retry runs the same request again with the current page and filters.
            case R.id.retry_button:
                requestData();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is stored before navigating so the returned result can find it.
        mSelectPosition = position;
        CoursesBean bean = (CoursesBean) parent.getAdapter().getItem(position);
        Intent intent = new Intent(this, CourseDetailActivity_17_new.class);
        intent.putExtra("courses_id", bean.getId());
        intent.putExtra("is_selected", bean.getIsSelected());
        intent.putExtra("module_id",bean.getStageid());
        intent.putExtra("course_img",bean.getPic());
        // Request code 1020 starts the detail screen; onActivityResult checks for 1020 as the
        // result code.
        startActivityForResult(intent, 1020);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
            // This checks the result code, not the request code.
            if (resultCode == 1020) {
                int time = data.getIntExtra("time",0);
                boolean status = data.getBooleanExtra("hasCompleted", false);
                // A time of 0 means there is nothing to apply, so neither the row nor the header
                // changes.
                if (time != 0){
                    //更新此条课程item状态
                    mAdapter.updateCourseDetail(time, status, mSelectPosition);
                    // A completed course passes a count of 1, otherwise 0, which the count-based
                    // mode ignores.
                    if (status){
                        //更新顶部进度
                        updateFloatingHeader(time, 1);
                    }else {
                        updateFloatingHeader(time, 0);
                    }
                }
            }
    }
    /**
     * In time mode it adds whole minutes, so a time of 150 adds 150 / 60 = 2 and the remainder is
     * dropped. In count mode it adds the count only when it is not zero. Nothing changes unless
     * the scheme and its process are present.
     */
    private void updateFloatingHeader(int time, int count) {
        if (mSchemeBean != null && mSchemeBean.getScheme() != null && mSchemeBean.getProcess() != null){
            if (!mIsByCount) {
                mSchemeBean.getProcess().setUserfinishnum(mSchemeBean.getProcess().getUserfinishnum() + time / 60);
            }else {
                if (count != 0)
                    mSchemeBean.getProcess().setUserfinishnum(mSchemeBean.getProcess().getUserfinishnum() + count);
            }
        int percent = mSchemeBean.getScheme().getFinishnum();
        }
    }

    @Override
    public void onFilterViewClickLitener(View view) {
        // Records an analytics event when the filter view is tapped.
        TCAgent.onEvent(this, "筛选", "全部课程");
    }

    @Override
    public void onFilterPopViewDismiss() {

    }

    @Override
    public void onFilterViewResult(HashMap<String, String> filterResultMap) {
        // The new map replaces the old one, and the next request reads its fields from it; while
        // it is non-empty, filter options are not pushed again.
        mFilterResultMap = filterResultMap;
        // 新的筛选条件从第一页开始加载
        mPage = 1;
        requestData();
    }
}
