/*
 * Shows the watched-class history for one training project as an expandable list of modules. The
 * project id and ntW flag come from the launch jump model in initLaunchIntentData. onCreate closes
 * the page when the id is empty; otherwise it wires the views and starts courseRequest.
 * courseRequest keeps the newest RequestNTCourseListTask in mCourseRequest, and its callback
 * either hands the modules to updateView, which builds a new adapter, or puts rootView into an
 * error state. Results from the details screen come back through onActivityResult and patch the
 * adapter's per-class record in place.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.adapter.WatchClassHistoryAdapter;
import com.lanvonix.gphone.training.teacher.bean.NTBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.jump.WatchClassHistoryJumpModel;
import com.lanvonix.gphone.training.teacher.jump.LanvonixNationalTrainingDetailsJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestNTCourseListTask;
import com.lanvonix.gphone.training.teacher.utils.NetWorkTypeUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;
import com.lanvonix.gphone.training.teacher.view.xlistview.XExpandableListView;

public class WatchClassHistoryActivity extends LanvonixJumpBaseActivity {

    private View backView;
    private TextView top_title;
    private Context mContext;
    private XExpandableListView expandableListView;
    private NTBean mNTBean;
    private RequestNTCourseListTask mCourseRequest;
    private PublicLoadLayout rootView;
    private WatchClassHistoryAdapter watchClassHistoryAdapter;
    /**
     * Default value sent with the course request; initLaunchIntentData replaces it with the jump
     * model's getNtWl value whenever a jump model is present.
     */
    private String ntW = "1";
    /**
     * Project id. It is assigned only in initLaunchIntentData, and onCreate treats an empty value
     * as a launch error.
     */
    private String pid;


    /**
     * Character offset where the restyled tail of the no-class message starts; the span runs from
     * here to the end of the message.
     */
    private final int ERROR_SMALL_TIP_INDEX = 6;
    /**
     * Size in dp for that tail, converted to pixels by Util.dipToPx before use.
     */
    private final int ERROR_SMALL_TIP_SIZE = 13;


    /**
     * Shared empty-state display, used both when the server returns no modules and for a DATA_NULL
     * error.
     */
    private void errorLocalMsg() {
        String errorMsg = getResources().getString(
                R.string.guopei_no_class);
        rootView.errorByMutiColorText(errorMsg,
                ERROR_SMALL_TIP_INDEX, errorMsg.length(),
                Util.dipToPx(ERROR_SMALL_TIP_SIZE), true);
    }


    /**
     * isShowLoading is true for the first load and the retry button, and false for
     * pull-to-refresh. With false, an empty result or an error only stops the refresh animation
     * and leaves the current list on screen.
     */
    private void courseRequest(final boolean isShowLoading, final String pid, String ntW) {
        // Cancels any earlier task first so that only the newest task is held in mCourseRequest.
        cancelCourseRequest();

        if (isShowLoading) {
            rootView.loading(true);
        }
        mCourseRequest = new RequestNTCourseListTask(mContext, pid, ntW, new AsyncCallBack() {

            @Override
            public void update(LanvonixBaseBean result) {
                rootView.finish();
                expandableListView.stopRefresh();
                mNTBean = (NTBean) result;
                // A null or empty module list counts as no data, so updateView is reached only
                // with at least one module, which its expandGroup(0) needs.
                if (mNTBean.getModules() == null || mNTBean.getModules().size() <= 0) {
                    if (isShowLoading) {
                        errorLocalMsg();
                    }
                } else {
                    updateView(mNTBean);
                }
            }

            @Override
            public void dataError(int code, String errMsg) {
                expandableListView.stopRefresh();
                if (isShowLoading) {
                    rootView.finish();

                    // No network and a network failure show the same net-error view. Any code
                    // other than these three leaves rootView finished with no message.
                    if (code == LanvonixDataHull.DATA_NO_NET) {
                        rootView.netError(true);
                    } else if (code == LanvonixDataHull.DATA_NET_ERROR) {
                        rootView.netError(true);
                    } else if (code == LanvonixDataHull.DATA_NULL) {
                        errorLocalMsg();
                    }
                }
            }
        });

        mCourseRequest.start();
    }


    /**
     * Nulling the field afterwards lets courseRequest and onDestroy call this repeatedly without
     * cancelling the same task twice.
     */
    private void cancelCourseRequest() {
        if (mCourseRequest != null) {
            mCourseRequest.cancel();
        }
        mCourseRequest = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createPage wraps the layout in a PublicLoadLayout, which supplies the loading, error and
        // retry states used below.
        rootView = Util.createPage(this, R.layout.activity_watch_class_history_layout);
        setContentView(rootView);
        // An empty pid shows a toast and finishes before findView runs, so none of the list views
        // are set up.
        if (TextUtils.isEmpty(pid)) {
            Util.showToast(R.string.nt_focus_pg_error);
            finish();
        } else {
            mContext = this;
            findView();
            courseRequest(true, pid, ntW);
        }
    }

    @Override
    protected void initLaunchIntentData() {
        WatchClassHistoryJumpModel watchClassHistoryJumpModel = (WatchClassHistoryJumpModel) getBaseJumpModel();
        if (null != watchClassHistoryJumpModel) {
            pid = watchClassHistoryJumpModel.getPid();
            ntW = watchClassHistoryJumpModel.getNtWl();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCourseRequest();
    }


    private void findView() {
        // The retry button reruns the request with the loading overlay shown.
        rootView.setmRefreshData(new PublicLoadLayout.RefreshData() {

            @Override
            public void refreshData() {
                courseRequest(true, pid, ntW);
            }
        });
        backView = rootView.findViewById(R.id.back_btn);
        top_title = (TextView) rootView.findViewById(R.id.top_title);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        top_title.setText(R.string.watch_class_history);
        expandableListView = (XExpandableListView) rootView.findViewById(R.id.nt_expand_list_view);
        // Scrolling is switched on only in updateView, once there is data to show.
        expandableListView.setScrollable(false);
        expandableListView.setPullLoadEnable(false);
        expandableListView.setXListViewListener(new XListViewRefreshListener());
    }

    private void updateView(NTBean result) {
        expandableListView.setVisibility(View.VISIBLE);
        expandableListView.setScrollable(true);
        // A fresh adapter is built on every successful load, replacing the old one along with any
        // records changed through updateRecordFragments.
        watchClassHistoryAdapter = new WatchClassHistoryAdapter(this, pid, ntW, result.getModules(), expandableListView);
        expandableListView.setAdapter(watchClassHistoryAdapter);
        // Opens the first module so its classes are visible without a tap.
        expandableListView.expandGroup(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws rows when the user returns to this page; the adapter stays null until the first
        // successful load.
        if (watchClassHistoryAdapter != null) {
            watchClassHistoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to FRAGMENTS_REQUEST_CODE that carries intent data is handled;
        // every other result is ignored.
        switch (resultCode) {
            case RESULT_OK: {
                switch (requestCode) {
                    case LanvonixNationalTrainingDetailsActivity.FRAGMENTS_REQUEST_CODE:
                        if (data != null) {
                            LanvonixNationalTrainingDetailsJumpBackModel backModel = (LanvonixNationalTrainingDetailsJumpBackModel) getBaseJumpModeFromSetResult(data);
                            if (null != backModel) {
                                String cid = backModel.getCid();
                                long recordTime = backModel.getUserPlayedTime();
                                // The class id and played time from the details page are first
                                // passed on through ActivityJumpUtils, then applied to the
                                // adapter's record for that cid.
                                ActivityJumpUtils.jumpBackFromLanvonixNationalTrainingDetailActivity(this, recordTime, cid);
                                if (null != watchClassHistoryAdapter) {

                                    watchClassHistoryAdapter.updateRecordFragments(cid, recordTime);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }

            }
            break;
            default:
                break;
        }
    }

    /**
     * Pull-to-refresh handler. Its request passes false, so a failed refresh does not replace the
     * list with an error page; load-more is disabled in findView, so onLoadMore does nothing.
     */
    class XListViewRefreshListener implements XExpandableListView.IXListViewListener {

        @Override
        public void onRefresh(XExpandableListView view) {
            if (NetWorkTypeUtils.isNetAvailable()) {
                Util.showToast(R.string.public_loading_net_null_errtxt);
                expandableListView.stopLoadMore();
                expandableListView.stopRefresh();
            } else {
                courseRequest(false, pid, ntW);
            }

        }

        @Override
        public void onLoadMore(XExpandableListView view) {
        }

    }
}
