/*
 * Shows the user's training projects page by page from RequestMyTrainListTask and opens the next
 * step for a tapped project. Each time the list is shown, updateUI looks up each project's
 * recorded video in the local cache (key = login token + pid) and turns it into a client status of
 * 0, 1 or 2. It also saves the list of pids in preferences. A tap chooses the target screen from
 * that status and passes along ids that getProjectStatue read from the cache into shared fields.
 * pageIndex, pageSize and total drive load-more, and pageIndex is rolled back when a load-more
 * page fails or comes back empty.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.adapter.ProjectAdapter;
import com.lanvonix.gphone.training.teacher.bean.MyTrainListBean;
import com.lanvonix.gphone.training.teacher.bean.MyTrainListBean.Train;
import com.lanvonix.gphone.training.teacher.bean.ProjectVideoBean;
import com.lanvonix.gphone.training.teacher.bean.VideoRecordCacheBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.gphone.training.teacher.preferences.PreferencesManager;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestCategoryListTask;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestMyTrainListTask;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.NetWorkTypeUtils;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;
import com.lanvonix.gphone.training.teacher.view.xlistview.XListView;

import java.util.ArrayList;

public class SelectProjectActivity extends LanvonixJumpBaseActivity implements View.OnClickListener {

    /**
     * Local state of a project's recorded video, read from the cache by getProjectStatue and
     * mapped onto a Train's client status by updateUI: SAVE to 2, UPLOAD to 1, NONE to 0.
     */
    private enum ProjectVideoStatue {
        SAVE, //本地
        UPLOAD,//上传
        NONE//没有

    }

    private RequestMyTrainListTask mRequestMyTrainListTask;

    private TextView titleView;
    private LinearLayout backView;// 返回
    private FrameLayout rightView;// 右侧按钮
    private PublicLoadLayout rootView;

    /**
     * Paging state: pageIndex is 1-based, and total is the server's item count, used to decide
     * whether another page exists.
     */
    private int pageSize = 10;
    private int pageIndex = 1;
    private int total = 0;

    private TextView tipView;
    private XListView xListView;//内容部分

    private ArrayList<MyTrainListBean.Train> trains = new ArrayList<MyTrainListBean.Train>();

    private ProjectAdapter projectAdapter;

    /**
     * zid, zname and hwid are filled as a side effect of getProjectStatue from the first usable
     * cached video bean; pid comes from the clicked item. The click handler passes all four on to
     * the next screen.
     */
    private int zid;
    private String zname;
    private int hwid;
    private int pid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = Util.createPage(this, R.layout.activity_my_project_layout);
        setContentView(rootView);
        rootView.setmRefreshData(new PublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                // A true result from isNetAvailable shows the net_null toast and skips the
                // request; only a false result reloads with the full-screen loading state.
                if (NetWorkTypeUtils.isNetAvailable()) {
                    Util.showToast(R.string.net_null);
                } else {
                    requestData(false, false, true);
                }
            }
        });
        initView();
        // The first page is requested with the loading overlay; the "version_grade" category
        // request is started alongside it, with null as its last argument.
        requestData(false, false, true);
        new RequestCategoryListTask(this, 0, "version_grade", null).start();
    }

    @Override
    protected void initLaunchIntentData() {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initView() {
        backView = (LinearLayout) findViewById(R.id.back_btn);
        titleView = (TextView) findViewById(R.id.top_title);
        rightView = (FrameLayout) findViewById(R.id.right_layout);
        rightView.setVisibility(View.GONE);

        titleView.setText(R.string.my_projects);
        backView.setOnClickListener(this);
        tipView = (TextView) findViewById(R.id.project_top);
        xListView = (XListView) findViewById(R.id.pull_list);
        tipView.setText(R.string.please_select_project);
        tipView.setVisibility(View.GONE);

        projectAdapter = new ProjectAdapter(this, trains);
        // Pull-to-refresh, load-more and scrolling start off; requestData switches them on only
        // after a non-empty page arrives.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);
        xListView.setScrollable(false);
        xListView.setXListViewListener(new XListViewRefreshListener());
        xListView.setAdapter(projectAdapter);

        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Positions include the list's header views, so the header count is subtracted to
                // index trains; e.g. with one header, position 1 maps to trains[0], and a tap on
                // the header itself is ignored.
                if (position >= xListView.getHeaderViewsCount()) {
                    Train mTrain = trains.get(position - xListView.getHeaderViewsCount());
                    if (mTrain != null) {
                        // getPid() must be a numeric string, otherwise parseInt throws
                        // NumberFormatException.
                        pid = Integer.parseInt(mTrain.getPid());
                        // Called for its side effect: it loads zid, hwid and zname from this
                        // project's cached video before they are passed below. The returned status
                        // is not used; the item's clientStatus, set by updateUI, decides the
                        // branch.
                        getProjectStatue(LoginModel.getToken() + mTrain.getPid());
                        // Status 1 (upload done) and status 2 (saved locally) both open the
                        // record-result screen and differ only in the boolean flag; any other
                        // status opens the homework list. All three use request code 17, which
                        // onActivityResult handles.
                        if (mTrain.getClientStatus() == 1) {
                            ActivityJumpUtils.jumpToProjectRecordVideoSuccessActivityForResult(SelectProjectActivity.this, false, pid, zid, hwid, mTrain.getName(), zname, "", 17);
                        } else if (mTrain.getClientStatus() == 2) {
                            ActivityJumpUtils.jumpToProjectRecordVideoSuccessActivityForResult(SelectProjectActivity.this, true, pid, zid, hwid, mTrain.getName(), zname, "", 17);
                        } else {
                            ActivityJumpUtils.jumpToZuoyeListActivityForResult(SelectProjectActivity.this, pid, mTrain.getName(), 17);
                        }
                    }
                }
            }
        });
    }

    class XListViewRefreshListener implements XListView.IXListViewListener {
        @Override
        public void onRefresh(XListView view) {
            // Same net check as the refresh hook: a true result only shows a toast and stops both
            // list spinners so they do not stay visible.
            if (NetWorkTypeUtils.isNetAvailable()) {
                Util.showToast(R.string.public_loading_net_null_errtxt);
                xListView.stopLoadMore();
                xListView.stopRefresh();
            } else {
                // A refresh restarts paging at page 1, so the response replaces trains instead of
                // being appended.
                pageIndex = 1;
                requestData(true, false, false);
            }
        }

        @Override
        public void onLoadMore(XListView view) {

            if (NetWorkTypeUtils.isNetAvailable()) {
                Util.showToast(R.string.public_loading_net_null_errtxt);
                xListView.stopLoadMore();
                xListView.stopRefresh();
            } else {
                // Loads the next page only while the server reports more items than the pages
                // fetched so far. Example: total 25 with pageSize 10 allows pages 2 and 3; after
                // that 25 > 30 fails and nothing is requested.
                if (total > pageIndex * pageSize) {
                    pageIndex++;
                    requestData(false, true, false);
                }
            }
        }
    }

    private void requestData(final boolean isRefresh, final boolean isLoadMore, final boolean isShowLoading) {
        // Any earlier request is cancelled first, so only the newest task is kept in
        // mRequestMyTrainListTask.
        cancelRequest();
        if (isShowLoading) {
            tipView.setVisibility(View.GONE);
            rootView.loading(true);
        }

        mRequestMyTrainListTask = new RequestMyTrainListTask(this, pageIndex, pageSize, new AsyncCallBack() {

            @Override
            public void update(LanvonixBaseBean result) {
                // The overlay and both spinners are stopped before the body is checked, so they
                // end whether or not the page has data.
                rootView.finish();
                xListView.stopRefresh();
                xListView.stopLoadMore();
                MyTrainListBean mMyTrainListBean = (MyTrainListBean) result;
                MyTrainListBean.TrainsBean mBody = mMyTrainListBean.getBody();
                // getTrains() must be non-null when the body is present; an empty list is treated
                // the same as no body.
                if (mBody != null && mBody.getTrains().size() != 0) {

                    tipView.setVisibility(View.VISIBLE);
                    xListView.setScrollable(true);
                    xListView.setPullRefreshEnable(true);
                    // trains is replaced by the first page and later pages are appended to it.
                    // The adapter is cleared and given the whole list.
                    if (pageIndex == 1) {
                        trains = mBody.getTrains();
                    } else {
                        trains.addAll(mBody.getTrains());
                    }
                    total = mBody.getTotal();
                    // Same rule as onLoadMore: load-more stays enabled only while total exceeds
                    // the items covered by pageIndex pages.
                    if (total > pageIndex * pageSize) {
                        xListView.setPullLoadEnable(true);
                    } else {
                        xListView.setPullLoadEnable(false);
                    }
                    updateUI(true);
                } else {
                    // An empty answer on first load shows the no-data page. An empty load-more
                    // page undoes the pageIndex++ from onLoadMore, so the same page is asked for
                    // next time. An empty refresh leaves the list as it was.
                    if (isShowLoading) {
                        rootView.dataNull(R.string.public_loading_data_null);
                    } else if (isLoadMore) {
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                    }
                }
            }

            @Override
            public void dataError(int type, String errMsg) {
                xListView.stopRefresh();
                xListView.stopLoadMore();
                // A failed load-more rolls pageIndex back for the same retry reason. Error pages
                // appear only when the request used the overlay, so failed refreshes and
                // load-mores leave the current list visible.
                if (isLoadMore) {
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                }
                if (isShowLoading) {
                    if (type == LanvonixDataHull.DATA_NO_NET) {
                        rootView.netError(true);
                    } else if (type == LanvonixDataHull.DATA_NULL) {
                        rootView.dataNull(R.string.public_loading_data_null);
                    } else {
                        rootView.dataError(true);
                    }
                }
            }
        });
        mRequestMyTrainListTask.start();

    }

    /**
     * Cancels the current task, if there is one, and clears the reference; it runs before each new
     * request and in onDestroy.
     */
    private void cancelRequest() {
        if (mRequestMyTrainListTask != null) {
            mRequestMyTrainListTask.cancel();
        }
        mRequestMyTrainListTask = null;

    }

    /**
     * Recomputes each train's clientStatus from the local video cache, stores the comma-joined
     * pids and hands the list to the adapter, passing isClear straight to setList. Example: pids 3
     * and 7 give the stored string "3,7," with a trailing comma.
     */
    private void updateUI(boolean isClear) {
        String pids = "";
        for (Train mTrain : trains) {
            ProjectVideoStatue mProjectVideoStatue = getProjectStatue(LoginModel.getToken() + mTrain.getPid());
            pids = pids + mTrain.getPid() + ",";
            if (mProjectVideoStatue == ProjectVideoStatue.SAVE) {
                mTrain.setClientStatus(2);
            } else if (mProjectVideoStatue == ProjectVideoStatue.UPLOAD) {
                mTrain.setClientStatus(1);
            } else if (mProjectVideoStatue == ProjectVideoStatue.NONE) {
                mTrain.setClientStatus(0);
            }
        }
        PreferencesManager.getInstance().setVideoProjectId(pids);
        projectAdapter.setList(trains, isClear);

        // The tip above the list is hidden again when the adapter ends up with no rows.
        if (projectAdapter.getCount() == 0) {
            tipView.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up cached records under token + pid and returns the state of the first record whose
     * cache data is non-empty and parses to a non-null bean. Records that fail either test are
     * skipped, and if no record is usable the result is NONE. The first usable bean also
     * overwrites zid, hwid and zname.
     */
    private ProjectVideoStatue getProjectStatue(String key) {
        LogInfo.log("king", "login:" + key + "|");
        ArrayList<VideoRecordCacheBean> mMyBigCourseBeans = (ArrayList<VideoRecordCacheBean>) VideoRecordCacheBean.findDataAll(key);
        if (mMyBigCourseBeans != null && mMyBigCourseBeans.size() > 0) {
            LogInfo.log("king", "login localCacheBeans size = " + mMyBigCourseBeans.size());
            for (VideoRecordCacheBean responseCacheBean : mMyBigCourseBeans) {
                String cacherespons = responseCacheBean.getCacheData();
                if (StringUtils.isEmpty(cacherespons)) {
                    continue;
                }
                ProjectVideoBean mMyBigCourseBean = JSON.parseObject(cacherespons, ProjectVideoBean.class);
                if (mMyBigCourseBean != null) {
                    zid = mMyBigCourseBean.getId();
                    hwid = mMyBigCourseBean.getHwid();
                    zname = mMyBigCourseBean.getName();
                    LogInfo.log("king", "projectVideoBean.isDelete() = " + mMyBigCourseBean.isDelete());
                    // A deleted video counts as NONE; otherwise a percent of exactly 100 means
                    // UPLOAD and any other value means SAVE.
                    return mMyBigCourseBean.isDelete() ? ProjectVideoStatue.NONE : mMyBigCourseBean.getPrecent() == 100 ? ProjectVideoStatue.UPLOAD : ProjectVideoStatue.SAVE;
                } else {
                    continue;
                }
            }
            return ProjectVideoStatue.NONE;
        } else {
            return ProjectVideoStatue.NONE;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogInfo.log("king", "onActivityResult resultCode = " + resultCode + " ,requestCode = " + requestCode);
        switch (requestCode) {
            case 17:
                // Whatever the result code, returning from a screen opened with 17 re-reads the
                // cache, so the list shows the project's new video state.
                updateUI(true);
                break;

        }
    }

    @Override
    public void onClick(View v) {
        if (v == backView) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending page request once the screen is torn down.
        cancelRequest();
    }
}
