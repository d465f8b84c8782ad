/*
 * Lists the homework items of one project, whose id pid and name pname come from the launch jump
 * model. onCreate builds the page and starts a RequestProjectListTask; a reply with code 0 appends
 * its items to mProjectList, which ZuoyeAdapter shows. Tapping an item opens the recording screen
 * for that item for a result. Leaving by the back button or the back key sets RESULT_OK with an
 * empty intent before closing.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.adapter.ZuoyeAdapter;
import com.lanvonix.gphone.training.teacher.bean.ProjectBean;
import com.lanvonix.gphone.training.teacher.bean.ProjectListBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.jump.ProjectVideoModel;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestProjectListTask;
import com.lanvonix.gphone.training.teacher.utils.NetWorkTypeUtils;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;
import com.lanvonix.gphone.training.teacher.view.xlistview.XListView;

import java.util.ArrayList;

/**
 * 作业列表
 */
public class ZuoyeListActivity extends LanvonixJumpBaseActivity implements View.OnClickListener {
    /**
     * Request code passed when the recording screen is opened from a list item.
     */
    public static final int LAUNCHER_ZUOYE_LIST_ACTIVITY = 0x0011;
    private LinearLayout backView;
    private TextView titleView;
    private FrameLayout rightView;
    private XListView xListView;
    /**
     * Shared with zuoyeAdapter; this class only appends to it.
     */
    private ArrayList<ProjectBean> mProjectList = new ArrayList<ProjectBean>();
    private ZuoyeAdapter zuoyeAdapter;
    private RequestProjectListTask requestProjectListTask;
    /**
     * Project id and name from the jump model; pid stays 0 if no model was given.
     */
    private int pid;
    private String pname;

    private PublicLoadLayout rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = Util.createPage(ZuoyeListActivity.this, R.layout.activity_my_zuoye_layout);
        setContentView(rootView);

        rootView.setmRefreshData(new PublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                if (NetWorkTypeUtils.isNetAvailable()) {
                    Util.showToast(R.string.net_null);
                } else {
                    requestData();
                }
            }
        });
        initView();
        requestData();
    }


    @Override
    protected void initLaunchIntentData() {
        ProjectVideoModel projectVideoModel = (ProjectVideoModel) getBaseJumpModel();
        if (projectVideoModel != null) {
            pid = projectVideoModel.getId();
            pname = projectVideoModel.getName();
        }
    }

    private void initView() {
        backView = (LinearLayout) findViewById(R.id.back_btn);
        titleView = (TextView) findViewById(R.id.top_title);
        rightView = (FrameLayout) findViewById(R.id.right_layout);
        rightView.setVisibility(View.GONE);

        titleView.setText(R.string.zuoye_list_title);
        backView.setOnClickListener(this);

        xListView = (XListView) findViewById(R.id.pull_list);
        zuoyeAdapter = new ZuoyeAdapter(this, mProjectList);
        xListView.setAdapter(zuoyeAdapter);
        // Pull-to-refresh and load-more are both off, so the whole list comes from a single
        // request.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);

        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count header rows, so those are skipped and the header count is
                // subtracted to index mProjectList; with one header, position 3 is item 2.
                if (position >= xListView.getHeaderViewsCount()) {
                    ProjectBean projectBean = mProjectList.get(position - xListView.getHeaderViewsCount());
                    if (projectBean != null) {
                        // Passes the project id and name along with the tapped item's id, hwid,
                        // name and description.
                        ActivityJumpUtils.jumpToProjectRecordVideoActivityForResult(
                                ZuoyeListActivity.this, pid, projectBean.getId(),
                                projectBean.getHwid(), pname, projectBean.getName(),
                                projectBean.getDescription(), LAUNCHER_ZUOYE_LIST_ACTIVITY);
                    }

                }
            }
        });
    }

    /**
     * Shows loading and starts a new task; the reference is kept so cancelTask can stop it in
     * onDestroy.
     */
    private void requestData() {
        rootView.loading(true);
        requestProjectListTask = new RequestProjectListTask(this, pid, new AsyncCallBack() {
            @Override
            public void update(LanvonixBaseBean result) {
                rootView.finish();
                // A null result shows the error view, and a non-zero code or an empty body shows
                // the empty view; only code 0 with items fills the list.
                if (result != null) {
                    ProjectListBean projectListBean = (ProjectListBean) result;
                    if (projectListBean != null && projectListBean.getCode() == 0) {
                        ArrayList<ProjectBean> list = projectListBean.getBody();
                        if (list != null && list.size() > 0) {
                            mProjectList.addAll(list);
                            zuoyeAdapter.setList(mProjectList);
                        } else {
                            rootView.dataNull(true);
                        }
                    } else {
                        rootView.dataNull(true);
                    }
                } else {
                    rootView.dataError(true);
                }
            }

            @Override
            public void dataError(int type, String msg) {
                rootView.finish();
                // Without network a fixed toast is shown, otherwise the server message if it is
                // not empty; the error view appears in both cases.
                if (type == LanvonixDataHull.DATA_NO_NET) {
                    Util.showToast(R.string.net_null);
                } else {
                    if (!StringUtils.isEmpty(msg)) {
                        Util.showToast(msg);
                    }
                }

                rootView.dataError(true);

            }
        });
        requestProjectListTask.start();
    }

    /**
     * Cancels and drops the running task if there is one, so a second call does nothing.
     */
    private void cancelTask() {
        if (requestProjectListTask != null) {
            requestProjectListTask.cancel();
            requestProjectListTask = null;
        }

    }

    /**
     * Sets RESULT_OK with an intent that has no extras, then closes the page.
     */
    private void forResult() {
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on key-down ends the page with RESULT_OK, and the event is still passed on to
        // super.onKeyDown.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                forResult();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (v == backView) {
            forResult();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelTask();
    }
}
