/*
 * Shows a training program as an expandable list of modules and their courses, for the program id
 * pid read from the launch jump model. onCreate starts a course-list request, and its reply fills
 * a NationalTrainingAdapter that is given mHandler. A NT_CONSTANT_LOAD_MORE_DATA message on that
 * handler fetches the rest of one module's courses, and the reply is merged into the shared
 * mNTBean. Both requests report to the single mAsyncCallBack, which uses requestType to decide how
 * to cast the reply. Watched time returned by the details screen is kept in cid and recordTime and
 * handed back to the calling screen when the user leaves by the back button or the back key.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.adapter.NationalTrainingAdapter;
import com.lanvonix.gphone.training.teacher.bean.NTBean;
import com.lanvonix.gphone.training.teacher.bean.NTCoursesBean;
import com.lanvonix.gphone.training.teacher.bean.NTModulesBean;
import com.lanvonix.gphone.training.teacher.bean.NTProgressBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.jump.LanvonixNationalTrainingDetailsJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.LanvonixNationalTrainingProgramJumpModel;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestNTCourseListTask;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestNTModuleListTask;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;

import java.util.Iterator;

/**
 * 项目式培训界面
 */
public class LanvonixNationalTrainingProgramActivity extends LanvonixJumpBaseActivity {
    private static final String TAG = LanvonixNationalTrainingProgramActivity.class.getSimpleName();
    private View backView;
    private TextView top_title;
    private TextView nt_process_title;
    private ExpandableListView expandableListView;

    /**
     * 当前加载更多课程的模块
     */
    private NTModulesBean mNTModulesBean;

    private String pid;
    private Context mContext;

    /**
     * Message code that mHandler treats as a load-more request; msg.obj must then be an
     * NTModulesBean.
     */
    public static final int NT_CONSTANT_LOAD_MORE_DATA = 0x0101;
    private NationalTrainingAdapter mNTrainingAdapter;
    private RequestNTCourseListTask mCourseRequest;
    private RequestNTModuleListTask mModuleResquest;

    private PublicLoadLayout rootView;

    /**
     * Course id and watched time from the last details-screen result; they stay null and 0 until
     * one arrives and are handed back to the caller on exit.
     */
    private long recordTime;
    private String cid;

    /**
     * Full program data from the course request; module replies are merged into its module list in
     * place.
     */
    private NTBean mNTBean;

    /**
     * 0：课程列表请求，1：模块课程请求
     */
    private int requestType = 0;

    /**
     * Start index of the smaller-styled part of the no-class message and that part's size in dip,
     * both used by errorLocalMsg.
     */
    private final int ERROR_SMALL_TIP_INDEX = 6;
    private final int ERROR_SMALL_TIP_SIZE = 13;

    /**
     * Shows the empty state: when ntW is "3" a plain no-data view, otherwise the no-class message
     * with the characters from index 6 to the end drawn at 13dp.
     */
    private void errorLocalMsg() {
        if ("3".equals(ntW)) {
            rootView.dataNull(R.string.guopei_no_data);
        } else {
            String errorMsg = getResources().getString(R.string.guopei_no_class);
            rootView.errorByMutiColorText(errorMsg, ERROR_SMALL_TIP_INDEX, errorMsg.length(), Util.dipToPx(ERROR_SMALL_TIP_SIZE), true);
        }
    }

    /**
     * Cancels any earlier course request so only one runs, then shows loading and sets requestType
     * to 0 before starting, so the shared callback reads the reply as an NTBean.
     */
    private void courseRequest(String pid, String ntW) {
        cancelCourseRequest();
        rootView.loading(true);
        requestType = 0;
        mCourseRequest = new RequestNTCourseListTask(mContext, pid, ntW, mAsyncCallBack);
        mCourseRequest.start();
    }

    private void cancelCourseRequest() {
        if (mCourseRequest != null) {
            mCourseRequest.cancel();
        }
        mCourseRequest = null;
    }

    /**
     * Same pattern for one module's remaining courses; requestType 1 makes the shared callback
     * treat the reply as an NTModulesBean.
     */
    private void moduleRequest(String mid, String pid) {
        cancelModuleRequest();
        rootView.loading(true);
        requestType = 1;
        mModuleResquest = new RequestNTModuleListTask(mContext, mid, pid, ntW, mAsyncCallBack);
        mModuleResquest.start();
    }

    private void cancelModuleRequest() {
        if (mModuleResquest != null) {
            mModuleResquest.cancel();
        }
        mModuleResquest = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = Util.createPage(this, R.layout.activity_program_training_national_layout);
        setContentView(rootView);
        // pid must already be set here, after super.onCreate; without a program id the page shows
        // a toast and closes before any view is looked up or any request starts.
        if (TextUtils.isEmpty(pid)) {
            Util.showToast(R.string.nt_focus_pg_error);
            finish();
            return;
        }
        mContext = LanvonixNationalTrainingProgramActivity.this;
        findView();
        courseRequest(pid, ntW);
    }

    @Override
    protected void initLaunchIntentData() {
        // If the jump model is null, pid stays null, which closes the page in onCreate, and ntW
        // keeps its default "1".
        LanvonixNationalTrainingProgramJumpModel programJumpModel = (LanvonixNationalTrainingProgramJumpModel) getBaseJumpModel();
        if (programJumpModel != null) {
            pid = programJumpModel.getPid();
            ntW = programJumpModel.getNtWl();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCourseRequest();
        cancelModuleRequest();
    }


    private void findView() {
        // Retrying from the error view reloads the whole program, not a single module.
        rootView.setmRefreshData(new PublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                courseRequest(pid, ntW);
            }
        });

        backView = rootView.findViewById(R.id.back_btn);
        top_title = (TextView) rootView.findViewById(R.id.top_title);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button returns the latest cid and watched time to the caller and closes
                // the page.
                setStatistResult(cid, recordTime);
            }
        });

        // 进度
        nt_process_title = (TextView) rootView
                .findViewById(R.id.nt_process_title);

        expandableListView = (ExpandableListView) rootView
                .findViewById(R.id.nt_expand_list_view);
    }

    private AsyncCallBack mAsyncCallBack = new AsyncCallBack() {
        @Override
        public void update(LanvonixBaseBean result) {
            // Ends the loading view for both kinds of request before the reply is handled.
            rootView.finish();
            if (requestType == 0) {
                mNTBean = (NTBean) result;
                // Only a non-empty module list builds the list; updateView depends on this when it
                // expands group 0.
                if (mNTBean.getModules() != null && mNTBean.getModules().size() > 0) {
                    //有数据
                    updateView(mNTBean);
                } else {
                    //没有数据
                    //设置标题
                    if (!StringUtils.isEmpty(mNTBean.getTitle())) {
                        top_title.setText(mNTBean.getTitle());
                    }
                    // With no modules the title is still shown if present, and then the empty
                    // state replaces the list.
                    errorLocalMsg();
                }
            } else if (requestType == 1) {
                // The reply is given the id and name of mNTModulesBean, the module stored by
                // mHandler when load-more was asked, so updateModulesData can match it by id.
                NTModulesBean mBean = (NTModulesBean) result;
                //返回的模块数据沿用当前模块的 id 和名称
                mBean.setModule_id(mNTModulesBean.getModule_id());
                mBean.setModule_name(mNTModulesBean.getModule_name());
                updateModulesData(mBean);
            }
        }

        @Override
        public void dataError(int type, String errMsg) {
            // For the program request, no network and network failure both show the retry view and
            // DATA_NULL shows the empty state; any other type changes nothing.
            if (requestType == 0) {
                if (type == LanvonixDataHull.DATA_NO_NET) {
                    rootView.netError(true);
                } else if (type == LanvonixDataHull.DATA_NET_ERROR) {
                    rootView.netError(true);
                } else if (type == LanvonixDataHull.DATA_NULL) {
                    errorLocalMsg();
                }
            } else if (requestType == 1) {
                // A failed module load only ends loading and redraws the list; the courses already
                // shown stay as they were.
                rootView.finish();
                mNTrainingAdapter.notifyDataSetChanged();
            }
        }
    };

    private void updateView(NTBean result) {
        expandableListView.setVisibility(View.VISIBLE);
        // 标题
        top_title.setText(result.getTitle());
        // The progress line stays hidden unless progress has entries; then only the first entry is
        // shown, as its name, a space and its duration, so name "A" and duration "B" give "A B".
        nt_process_title.setVisibility(View.GONE);
        if (result.getProgress() != null && result.getProgress().size() > 0) {
            NTProgressBean mNTProgressBean = result.getProgress().get(0);
            nt_process_title.setText(mNTProgressBean.getName() + " " + mNTProgressBean.getDuration());
            nt_process_title.setVisibility(View.VISIBLE);
        }
        // A new adapter is built on every full load and given mHandler, the route by which
        // load-more requests come back to this page.
        mNTrainingAdapter = new NationalTrainingAdapter(LanvonixNationalTrainingProgramActivity.this, pid, ntW, result.getModules(), expandableListView, mHandler);
        expandableListView.setAdapter(mNTrainingAdapter);
        expandableListView.expandGroup(0);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the list on return to the page, so data changed while away, such as watched
        // time, is shown.
        if (this.mNTrainingAdapter != null) {
            mNTrainingAdapter.notifyDataSetChanged();
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NT_CONSTANT_LOAD_MORE_DATA:
                    // Remembers which module is loading so the callback can copy its id and name
                    // onto the reply, then requests that module's courses for the current program.
                    mNTModulesBean = (NTModulesBean) msg.obj;
                    moduleRequest(mNTModulesBean.getModule_id(), pid);
                    break;

                default:
                    break;
            }
        }

        ;

    };

    private String ntW = "1";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case LanvonixNationalTrainingDetailsActivity.FRAGMENTS_REQUEST_CODE:
                // Only a RESULT_OK reply from the details screen that carries data is used;
                // anything else leaves cid and recordTime as they were.
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        LanvonixNationalTrainingDetailsJumpBackModel baseJumpModel = (LanvonixNationalTrainingDetailsJumpBackModel) getBaseJumpModeFromSetResult(data);
                        //获取观看时间
                        if (baseJumpModel != null) {
                            // Kept for the return to the caller and passed to the adapter through
                            // updateRecordFragments.
                            cid = baseJumpModel.getCid();
                            recordTime = baseJumpModel.getUserPlayedTime();
                            LogInfo.log(TAG, "cid: " + cid + "recordtime: " + recordTime);
                            if (mNTrainingAdapter != null) {
                                mNTrainingAdapter.updateRecordFragments(cid, recordTime);
                            }
                        }

                    }
                }
                break;
            default:
                break;
        }
    }

    //结束当前界面 ，并通知父界面更新
    private void setStatistResult(String cid, long recordTime) {
        // Hands cid and recordTime back to the calling screen and then closes; both may still be
        // null and 0 if no details screen has returned.
        ActivityJumpUtils.jumpBackFromLanvonixNationalTrainingProgramActivity(this, cid, recordTime);
        finish();
    }

    /**
     * 更新课程列表
     *
     * @param mNTModulesBean
     */
    private void updateModulesData(NTModulesBean mNTModulesBean) {
        // Merges only when program data with modules exists and the reply has a course list;
        // otherwise nothing changes.
        if (mNTBean != null && mNTBean.getModules() != null && mNTBean.getModules().size() > 0 && mNTModulesBean.getCourses() != null) {
            for (NTModulesBean bean : mNTBean.getModules()) {
                // The first module whose id matches, ignoring case, gets the returned courses
                // appended after its current ones, so 3 shown plus 5 returned gives 8; its total
                // is taken from the reply and its more flag is cleared.
                if (bean.getModule_id().equalsIgnoreCase(mNTModulesBean.getModule_id())) {
                    for (NTCoursesBean mNTCoursesBean : mNTModulesBean.getCourses()) {
                        bean.getCourses().add(mNTCoursesBean);
                    }
                    bean.setTotal(mNTModulesBean.getTotal());
                    bean.setMore(false);
                    break;
                }
            }

            // The whole module list is handed back to the adapter so it can redraw.
            if (mNTrainingAdapter != null) {
                mNTrainingAdapter.setData(mNTBean.getModules());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key takes the same path as the back button and is consumed by returning
            // true, so the default back handling does not run.
            setStatistResult(cid, recordTime);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
