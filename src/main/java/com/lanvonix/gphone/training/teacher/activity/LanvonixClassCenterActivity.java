/*
 * Shows a paged, filterable list of courses for the project id taken from the launch jump model.
 * onCreate shows a loading page and requests page one. The first successful response builds the
 * list view, title and filter bar, and each later first-page response (after a filter change,
 * pull-to-refresh or retry) clears and refills the shared courses list. Load more asks for the
 * next page index and appends courses flattened out of each module. Tapping an item or the history
 * button opens another screen for a result, and the returned watch time is pushed into the
 * adapter.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.adapter.ClassItemAdapter;
import com.lanvonix.gphone.training.teacher.bean.ClassCourseItemBean;
import com.lanvonix.gphone.training.teacher.bean.ClassTypeModelBean;
import com.lanvonix.gphone.training.teacher.bean.ClassTypeResult;
import com.lanvonix.gphone.training.teacher.bean.ClassTypeResultFeedBackBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.inteface.ICallback;
import com.lanvonix.gphone.training.teacher.inteface.TypeSelInter;
import com.lanvonix.gphone.training.teacher.jump.LanvonixClassCenterJumpModel;
import com.lanvonix.gphone.training.teacher.jump.LanvonixNationalTrainingDetailsJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.LanvonixNationalTrainingProgramJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestClassTypeTask;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.NetWorkTypeUtils;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.ClassTypeSelView;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;
import com.lanvonix.gphone.training.teacher.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程包列表界面
 */
public class LanvonixClassCenterActivity extends LanvonixJumpBaseActivity implements
        View.OnClickListener {

    private static final String TAG = LanvonixClassCenterActivity.class.getSimpleName();

    /**
     * Filled from the launch jump model. If either this or w is empty, item taps are ignored.
     */
    private String pid;
    private String w;
    private PublicLoadLayout mPublicLoadLayout;
    private XListView mXlistView;
    private ClassItemAdapter classItemAdapter;
    private ClassTypeResult mClassTypeResult;

    private LinearLayout topClassTypeContainer;
    private LinearLayout contentContainer;

    private TextView topTitleText;

    private final int pageSize = 10;
    /**
     * Next page to request. A first-page load resets it to 1 and then bumps it to 2, and each load
     * more that appends data bumps it again.
     */
    private int pageSizeIndex;
    private final int defaultPageSizeIndex = 1;

    private RequestClassTypeTask task;
    /**
     * Flattened courses from every loaded page. The adapter is handed this same list, so clearing
     * or appending here changes what the list shows.
     */
    private List<ClassCourseItemBean> courses = new ArrayList<ClassCourseItemBean>();
    /**
     * Total course count reported by the latest response. It is compared with courses.size() to
     * decide whether pull-up loading stays enabled.
     */
    private int totalSize;

    private int currentIndex;

    private String topTitle;

    /**
     * Stays true until a load leaves the adapter non-empty. While it is true, errors show
     * full-page views, and the next success runs initView and builds the filter bar again.
     */
    private boolean isFirstLoad = true;

    /**
     * Filter ids sent with every request. Each stays empty until the user picks an option with a
     * non-empty id, and nothing here resets it afterwards.
     */
    private String studyid = "";
    private String segid = "";
    private String typeid = "";
    private String stageid = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPublicLoadLayout = Util.createPage(this, R.layout.class_center_layout);
        setContentView(mPublicLoadLayout);
        contentContainer = (LinearLayout) mPublicLoadLayout.findViewById(R.id.contentContainer);
        topClassTypeContainer = (LinearLayout) mPublicLoadLayout
                .findViewById(R.id.topClassTypeContainer);
        // Both containers stay hidden until the first response arrives, so only the loading page
        // is visible.
        contentContainer.setVisibility(View.GONE);
        topClassTypeContainer.setVisibility(View.GONE);

        initTopView();
        mPublicLoadLayout.loading(true);
        // The retry action of the loading layout reloads page one through the refresh field.
        mPublicLoadLayout.setmRefreshData(refresh);

        requestClassType();
    }

    /**
     * 请求课程包列表(筛选）
     * 
     * @param pid 项目id
     * @param pagesize 每页请求多少条
     * @param pageIndex 第几页
     * @param callBack
     */
    public void initClassTypeFilter(String pid, String pagesize, String pageIndex,
            AsyncCallBack callBack) {
        // The previous task is cancelled and dropped before the new one starts, so the task field
        // only ever holds the latest request.
        cancelTask();
        task = new RequestClassTypeTask(this, pid, pagesize, pageIndex, studyid, segid, typeid,
                stageid, callBack);
        task.start();
    }

    /**
     * Always requests page 1, and its result goes to classTypeFilter, which replaces the list
     * instead of appending to it.
     */
    private void requestClassType() {
        initClassTypeFilter(pid, String.valueOf(pageSize), String.valueOf(defaultPageSizeIndex),
                classTypeFilter);
    }

    private void requestLoadMore() {
        initClassTypeFilter(pid, String.valueOf(pageSize), String.valueOf(pageSizeIndex),
                loadMoreCallBack);
    }

    /**
     * Handles a load more. For example, with total 25 and 10 courses shown: 10 < 25, so the index
     * goes to 3, ten courses are appended (20), and pull-up stays on. The next page adds 5, giving
     * 25, and pull-up turns off.
     */
    AsyncCallBack loadMoreCallBack = new AsyncCallBack() {

        @Override
        public void update(LanvonixBaseBean result) {
            if (result != null) {
                stopExecute();
                mClassTypeResult = (ClassTypeResult) result;
                totalSize = Integer.valueOf(mClassTypeResult.getBody().getTotal());

                // The check runs before the new page is appended. It compares only the courses
                // already shown with the total.
                if (courses.size() >= totalSize) {
                    mXlistView.setPullLoadEnable(false);
                } else {
                    pageSizeIndex++;
                    refreshAdapterData(mClassTypeResult);
                    setPullLoadEnable();
                }
            }
        }

        @Override
        public void dataError(int type, String msg) {
            stopExecute();
            showError(type, msg);
        }
    };

    /**
     * Handles every first-page response. It replaces the shown list and sets up the list view and
     * filter bar while isFirstLoad is still true.
     */
    AsyncCallBack classTypeFilter = new AsyncCallBack() {

        @Override
        public void update(LanvonixBaseBean result) {
            if (result != null) {
                LogInfo.log(TAG, "initClassTypeFilter--->update");
                mPublicLoadLayout.finish();
                mClassTypeResult = (ClassTypeResult) result;
                totalSize = Integer.valueOf(mClassTypeResult.getBody().getTotal());
                // initView creates the adapter and list listeners, so it must run before
                // setTopItemParams reaches refreshAdapterData.
                if (isFirstLoad) {
                    initView();
                }
                stopExecute();
                // Page 1 was just loaded, so the next load more must ask for page 2.
                resetParams();
                pageSizeIndex++;
                // Old courses are cleared here so that updateUI refills the list only from this
                // response.
                if (courses.size() > 0) {
                    courses.clear();
                }
                topClassTypeContainer.setVisibility(View.VISIBLE);
                contentContainer.setVisibility(View.VISIBLE);
                setTopItemParams();
            } else {
                // A null result shows the empty-data view only when nothing is displayed yet.
                // Otherwise the current list is left as it was.
                if (!checkAdapterData(classItemAdapter)) {
                    showDataException();
                }
            }
        }

        @Override
        public void dataError(int type, String msg) {
            stopExecute();
            LogInfo.log(TAG, "initClassTypeFilter--->dataErrormsg: " + msg);
            showError(type, msg);
        }
    };

    /**
     * Flattens the response's modules into courses in module order and hands the list to the
     * adapter. If the response has no modules, nothing is added, so a cleared list stays empty.
     */
    private void refreshAdapterData(ClassTypeResult mClassTypeResult) {
        if (checkModule(mClassTypeResult)) {
            List<ClassTypeModelBean> modelList = mClassTypeResult.getBody().getModules();
            for (ClassTypeModelBean modelBean : modelList) {
                String module_id = modelBean.getModule_id();
                // Each course is tagged with its module's id, because the item click later passes
                // that id as mid.
                for (ClassCourseItemBean mBean : modelBean.getCourses()) {
                    mBean.setModule_id(module_id);
                }
                courses.addAll(modelBean.getCourses());
            }
            classItemAdapter.setList(courses);
        }
    }

    /**
     * Pull-up loading is enabled only while fewer courses are shown than the reported total.
     */
    private void setPullLoadEnable() {
        if (courses.size() >= totalSize) {
            mXlistView.setPullLoadEnable(false);
        } else {
            mXlistView.setPullLoadEnable(true);
        }
    }

    private void setPullRefreshEnable() {
        mXlistView.setPullRefreshEnable(true);
    }

    /**
     * The filter bar is built only while isFirstLoad is true, and only if the response has at
     * least one non-empty segment, stage, study or type list. In every case the list itself is
     * refreshed through updateUI.
     */
    private void setTopItemParams() {
        if (isFirstLoad) {
            if (checkClassTypeItem(mClassTypeResult)) {
                TypeSelInter mClassTypeSelView = (ClassTypeSelView) mPublicLoadLayout
                        .findViewById(R.id.classTypeSelView);
                ((ClassTypeSelView) mClassTypeSelView).setVisibility(View.VISIBLE);
                mClassTypeSelView.createTypeItem(mClassTypeResult);
                mClassTypeSelView.setTypeSelCallBack(new ICallback() {

                    @Override
                    public void callback(Object result) {
                        if (result != null) {
                            ClassTypeResultFeedBackBean bean = (ClassTypeResultFeedBackBean) result;
                            if ("segment_key".equals(bean.getCataCodeName())) {
                                if (!StringUtils.isEmpty(bean.getBean().getId())) {
                                    segid = bean.getBean().getId();
                                    LogInfo.log(TAG, "segId: " + segid);
                                }
                            } else if ("stage_key".equals(bean.getCataCodeName())) {
                                if (!StringUtils.isEmpty(bean.getBean().getId())) {
                                    stageid = bean.getBean().getId();
                                    LogInfo.log(TAG, "stageid: " + stageid);
                                }
                            } else if ("study_key".equals(bean.getCataCodeName())) {
                                if (!StringUtils.isEmpty(bean.getBean().getId())) {
                                    studyid = bean.getBean().getId();
                                    LogInfo.log(TAG, "studyid: " + studyid);
                                }
                            } else if ("type_key".equals(bean.getCataCodeName())) {
                                if (!StringUtils.isEmpty(bean.getBean().getId())) {
                                    typeid = bean.getBean().getId();
                                    LogInfo.log(TAG, "typeid: " + typeid);
                                }
                            }
                            mPublicLoadLayout.loading(true);
                            requestClassType();
                        }

                    }
                });
            }
            updateUI();
        } else {
            updateUI();
        }

    }

    private void updateUI() {
        // Fills the list first, then checks the adapter count to pick between the empty-data view
        // and the normal view.
        refreshAdapterData(mClassTypeResult);
        if (!checkAdapterData(classItemAdapter)) {
            showDataException();
        } else {
            showNormalData();
        }
    }

    private void showDataException() {
        // The filter bar stays visible so the user can change filters after a selection returns no
        // courses.
        contentContainer.setVisibility(View.GONE);
        topClassTypeContainer.setVisibility(View.VISIBLE);
        mPublicLoadLayout.setFileDataError(true, R.drawable.home_page_no_data_bg, R.string.sel_null);
    }

    private void showNormalData() {
        topClassTypeContainer.setVisibility(View.VISIBLE);
        contentContainer.setVisibility(View.VISIBLE);
        setPullLoadEnable();
        // This is the only place isFirstLoad becomes false, so it takes at least one non-empty
        // result to end first-load behaviour.
        setPullRefreshEnable();
        isFirstLoad = false;
    }

    /**
     * True only when the body has a non-null, non-empty module list.
     */
    private boolean checkModule(ClassTypeResult mClassTypeResult) {
        if (mClassTypeResult != null && mClassTypeResult.getBody() != null
                && mClassTypeResult.getBody().getModules() != null
                && mClassTypeResult.getBody().getModules().size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * True when at least one of the four filter lists exists and is non-empty, which is what the
     * filter bar is built from.
     */
    private boolean checkClassTypeItem(ClassTypeResult mClassTypeResult) {
        if (mClassTypeResult != null && mClassTypeResult.getBody() != null) {
            if ((mClassTypeResult.getBody().getSegments() != null && mClassTypeResult.getBody()
                    .getSegments().size() > 0)
                    || (mClassTypeResult.getBody().getStages() != null && mClassTypeResult
                            .getBody().getStages().size() > 0)
                    || (mClassTypeResult.getBody().getStudys() != null && mClassTypeResult
                            .getBody().getStudys().size() > 0)
                    || (mClassTypeResult.getBody().getTypes() != null && mClassTypeResult.getBody()
                            .getTypes().size() > 0)) {
                LogInfo.log(TAG, "body is sunccess");
                return true;
            } else {
                LogInfo.log(TAG, "body is fail");
            }
        } else {
            LogInfo.log(TAG, "mClassTypeResult is fail");
        }
        return false;
    }

    private boolean checkAdapterData(ClassItemAdapter classItemAdapter) {
        if (classItemAdapter != null && classItemAdapter.getCount() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Before the first non-empty load, errors replace the page with a no-network or data-error
     * view. After it, a toast is shown and the current list stays.
     */
    private void showError(int type, String msg) {
        mPublicLoadLayout.finish();
        switch (type) {
            case LanvonixDataHull.DATA_NO_NET:
                if (isFirstLoad) {
                    mPublicLoadLayout.netError(true);
                } else {
                    Util.showToast(getResources().getString(
                            R.string.public_loading_net_null_errtxt));
                }
                break;
            case LanvonixDataHull.DATA_NET_ERROR:
            case LanvonixDataHull.DATA_NULL:
            case 300:
                if (isFirstLoad) {
                    mPublicLoadLayout.dataError(true);
                } else {
                    Util.showToast(getResources().getString(R.string.data_request_fail));
                }
                break;
            default:
                break;
        }
        LogInfo.log(TAG, msg);
    }

    /**
     * Ends any pull-down or pull-up animation. The null check covers errors that arrive before
     * initView has created the list view.
     */
    private void stopExecute() {
        if (mXlistView != null) {
            mXlistView.stopLoadMore();
            mXlistView.stopRefresh();
        }
    }

    /**
     * listview view初始化
     */
    private void initView() {
        // An empty title from the server falls back to a fixed string.
        if (StringUtils.isEmpty(mClassTypeResult.getBody().getTitle())) {
            topTitleText.setText(this.getResources().getString(R.string.no_data_show));
        } else {
            topTitleText.setText(mClassTypeResult.getBody().getTitle());
        }
        mXlistView = (XListView) mPublicLoadLayout.findViewById(R.id.xListView);
        // Pull-to-refresh and load more both go through xListViewListener.
        mXlistView.setXListViewListener(xListViewListener);
        classItemAdapter = new ClassItemAdapter(this);
        mXlistView.setAdapter(classItemAdapter);
        mXlistView.setPullLoadEnable(true);
        mXlistView.setPullRefreshEnable(true);
        mXlistView.setOnItemClickListener(onItemClick);
    }

    // 下拉刷新和加载更多监听
    final XListView.IXListViewListener xListViewListener = new XListView.IXListViewListener() {

        @Override
        public void onRefresh(XListView view) {
            // When isNetAvailable() returns true, a toast is shown and the list animations stop.
            // Otherwise page one is requested again.
            if (NetWorkTypeUtils.isNetAvailable()) {
                Util.showToast(R.string.public_loading_net_null_errtxt);
                stopExecute();
            } else {
                mPublicLoadLayout.finish();
                requestClassType();
            }

        }

        @Override
        public void onLoadMore(XListView view) {
            // Same branch as onRefresh, but the else path asks for the next page through
            // requestLoadMore.
            if (NetWorkTypeUtils.isNetAvailable()) {
                Util.showToast(R.string.public_loading_net_null_errtxt);
                stopExecute();
            } else {
                mPublicLoadLayout.finish();
                requestLoadMore();
            }

        }
    };
    /**
     * item 点击监听
     */
    private AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Nothing happens when there are no courses or when pid or w from the launch model is
            // empty.
            if (courses == null || courses.size() == 0 || StringUtils.isEmpty(pid)
                    || StringUtils.isEmpty(w)) {
                return;
            }
            // Header rows count in the adapter position. With one header view, a tap at i = 1 maps
            // to courses[0].
            int position = i - mXlistView.getHeaderViewsCount();
            currentIndex = position;
            String course_id = courses.get(position).getCourses_id();
            String is_Selected = courses.get(position).getIs_selected();
            String mid = courses.get(position).getModule_id();
            // Opens the detail screen for a result. Its answer is handled under
            // FRAGMENTS_REQUEST_CODE in onActivityResult.
            ActivityJumpUtils.jumpToLanvonixNationalTrainingDetailActivityForResult(
                    LanvonixClassCenterActivity.this, pid, w, course_id, mid, is_Selected,
                    LanvonixNationalTrainingDetailsActivity.FRAGMENTS_REQUEST_CODE);
        }
    };

    /**
     * Wires the back button and the always-visible watch-history button to onClick.
     */
    private void initTopView() {
        topTitleText = (TextView) mPublicLoadLayout.findViewById(R.id.top_title);
        LinearLayout leftBtn = (LinearLayout) mPublicLoadLayout.findViewById(R.id.back_btn);
        FrameLayout rightBtn = (FrameLayout) mPublicLoadLayout.findViewById(R.id.right_layout);
        rightBtn.setVisibility(View.VISIBLE);
        TextView rightText = (TextView) mPublicLoadLayout.findViewById(R.id.right_btn);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getResources().getString(R.string.watch_class_history));
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
    }

    @Override
    protected void initLaunchIntentData() {
        // If the jump model is null, pid and w stay null, and item taps are then ignored by the
        // click guard.
        LanvonixClassCenterJumpModel jumpMode = (LanvonixClassCenterJumpModel) getBaseJumpModel();
        if (jumpMode != null) {
            pid = jumpMode.getPid();
            w = jumpMode.getW();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.right_layout: // 看课记录
                // Opens the watch-history screen for a result. Request code 257 is matched again
                // in onActivityResult.
                ActivityJumpUtils.jumpToLanvonixNationalTrainingProgramActivityForResult(
                        LanvonixClassCenterActivity.this, pid, w, 257);
                break;
            default:
                break;
        }
    }

    private void resetParams() {
        // Page numbering starts at 1.
        pageSizeIndex = defaultPageSizeIndex;
    }

    /**
     * Used by the loading layout's retry action. It shows the loading page again and reloads page
     * one.
     */
    private final PublicLoadLayout.RefreshData refresh = new PublicLoadLayout.RefreshData() {

        @Override
        public void refreshData() {
            mPublicLoadLayout.loading(true);
            requestClassType();
        }
    };

    @Override
    protected void onDestroy() {
        // The running request is cancelled before the activity is torn down.
        cancelTask();
        super.onDestroy();
    }

    private void cancelTask() {
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are used only when the screen returns RESULT_OK with data. Both request codes
        // only patch one course's watch time, without reloading the list.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case LanvonixNationalTrainingDetailsActivity.FRAGMENTS_REQUEST_CODE: {
                    LanvonixNationalTrainingDetailsJumpBackModel backModel = (LanvonixNationalTrainingDetailsJumpBackModel) getBaseJumpModeFromSetResult(data);
                    if (backModel != null) {
                        String cid = backModel.getCid();
                        long recordTime = backModel.getUserPlayedTime();
                        refreshWatchTime(cid, recordTime);
                    }
                    break;
                }
                case 257: {
                    LanvonixNationalTrainingProgramJumpBackModel programJumpBackModel = (LanvonixNationalTrainingProgramJumpBackModel) getBaseJumpModeFromSetResult(data);
                    if (programJumpBackModel != null) {
                        LogInfo.log(TAG, "LanvonixNationalTrainingProgramActivity.NT_CONSTANT_LOAD_MORE_DATA");
                        String cid = programJumpBackModel.getCid();
                        long recordTime = programJumpBackModel.getRecordTime();
                        refreshWatchTime(cid, recordTime);
                    }
                    break;
                }
            }
        }
    }

    private void refreshWatchTime(String cid, long recordTime) {
        // A result that arrives before the adapter exists, for example before the first load
        // succeeds, is dropped.
        if (classItemAdapter != null) {
            LogInfo.log(TAG, "cid: " + cid + "recordTime: " + recordTime);
            classItemAdapter.updateRecordFragments(cid, recordTime);
        }
    }
}
