/*
 * Shows the home screen for the current project. It wraps fragment_home in a PublicLoadLayout,
 * loads home data with HomeFragmentRequest, and fills the score, the pass text and two recycler
 * lists from the response body. onCreateView builds the views, wires the click listeners and then
 * starts the request, so the views and adapters exist before any callback calls setData. A bad or
 * failed response shows an error view and clears the stored home index in SpManager, and the retry
 * button runs the same request again. Taps in the task grid open a screen chosen by module code,
 * and the scan icon opens a code-scanning screen once camera permission is granted.
 */
package com.lanvonix.yxtrainMaster_android.main.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;
import com.lanvonix.common.customview.PublicLoadLayout;
import com.lanvonix.common.customview.recyclerView.RecyclerLayoutManager.FullyGridLayoutManager;
import com.lanvonix.common.customview.recyclerView.RecyclerLayoutManager.FullyLinearLayoutManager;
import com.lanvonix.common.db.SpManager;
import com.lanvonix.common.permission.OnPermissionCallback;
import com.lanvonix.common.utils.StringUtil;
import com.lanvonix.common.utils.TextTypefaceUtil;
import com.lanvonix.common.zxing.ZxingCodeLookCourseActivity;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.assessment.ui.activity.AssessmentActivity_Master;
import com.lanvonix.yxtrainMaster_android.base.MasterBaseActivity;
import com.lanvonix.yxtrainMaster_android.base.MasterBaseFragment;
import com.lanvonix.yxtrainMaster_android.briefing.activity.BriefingManagerActivity_Master;
import com.lanvonix.yxtrainMaster_android.course.activity.CourseActivity_Master;
import com.lanvonix.yxtrainMaster_android.homework.ui.activity.HomeWorkManagerActivity_Master;
import com.lanvonix.yxtrainMaster_android.homeworkSet.ui.activity.HomeWorkSetActivity_Master;
import com.lanvonix.yxtrainMaster_android.learningStatistics.activity.MainStatisticsActivity;
import com.lanvonix.yxtrainMaster_android.listener.HomeFragmentRecyclerViewItemClickListener;
import com.lanvonix.yxtrainMaster_android.main.ProjectSwitchView22;
import com.lanvonix.yxtrainMaster_android.main.adapter.HomeFragmentCounselingTasksAdapter;
import com.lanvonix.yxtrainMaster_android.main.adapter.HomeFragmentWorkShopAdapter;
import com.lanvonix.yxtrainMaster_android.main.bean.HomeResponeBody;
import com.lanvonix.yxtrainMaster_android.main.net.HomeFragmentRequest;
import com.lanvonix.yxtrainMaster_android.main.net.HomeFragmentRequestResponse;
import com.lanvonix.yxtrainMaster_android.main.ui.activity.MainActivity_Master;
import com.lanvonix.yxtrainMaster_android.notice.activity.NoticeManagerActivity_Master;
import com.lanvonix.yxtrainMaster_android.offlineEvent.activity.OffLineActivity;
import com.lanvonix.yxtrainMaster_android.onlineEvent.activity.OnLineActivity;
import com.lanvonix.yxtrainMaster_android.preheat.activity.PreHeatActivity;

import java.util.List;

public class HomeFragment extends MasterBaseFragment implements View.OnClickListener, HomeFragmentRecyclerViewItemClickListener{
    private static final String TAG = HomeFragment.class.getSimpleName();
    private TextView mProjectStatus;
    private ImageView mLook_course_icon;
    private PublicLoadLayout mRootView;
    private TextView mTitle;
    private TextView current_score;
    private TextView pass;

    private RecyclerView mWorkshop_recyclerView;
    private RecyclerView mFdrw_recyclerView;

    private HomeFragmentWorkShopAdapter mHomeFragmentWorkShopAdapter;
    private HomeFragmentCounselingTasksAdapter mHomeFragmentCounselingTasksAdapter;

    private HomeFragmentRequest mRequest;
    private HomeResponeBody mData;
    private MainActivity_Master mActivity;

    private ProjectSwitchView22 mProjectSwitchView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // PublicLoadLayout holds the inflated layout and also provides the loading, error and
        // retry views that requestData switches between, so every view lookup goes through
        // mRootView.
        mRootView = new PublicLoadLayout(getContext());
        mRootView.setContentView(R.layout.fragment_home);
        // The cast requires the host to be MainActivity_Master; any other host throws
        // ClassCastException here.
        mActivity = (MainActivity_Master) getActivity();
        initView();
        intListener();
        // Order matters: initView must run before requestData, because the success callback's
        // setData writes into the views and adapters created there.
        requestData();
        return mRootView;
    }

    private void initView() {
        mLook_course_icon = (ImageView) mRootView.findViewById(R.id.homefragment_look_course_icon);
        mProjectSwitchView = (ProjectSwitchView22) mRootView.findViewById(R.id.projectSwitchView);
        mTitle = (TextView) mRootView.findViewById(R.id.homefragment_title);
        mProjectStatus = (TextView) mRootView.findViewById(R.id.project_status_text);

        current_score = (TextView) mRootView.findViewById(R.id.current_score);
        pass = (TextView) mRootView.findViewById(R.id.pass);

        TextTypefaceUtil.setViewTypeface(TextTypefaceUtil.TypefaceType.METRO_MEDIUM,current_score);

        initWorkshopRecyclerView();
        initFdrwRecyclerView();
    }

    private void initWorkshopRecyclerView() {
        mWorkshop_recyclerView = (RecyclerView) mRootView.findViewById(R.id.workshop_recyclerView);
        // The adapter is created here but attached only in setData, once data has arrived; until
        // then this list has no adapter.
        mHomeFragmentWorkShopAdapter = new HomeFragmentWorkShopAdapter(getActivity(), this);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getActivity());
        //设置布局管理器
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mWorkshop_recyclerView.setLayoutManager(linearLayoutManager);
    }

    private void initFdrwRecyclerView() {
        mFdrw_recyclerView = (RecyclerView) mRootView.findViewById(R.id.fdrw_recyclerView);
        mHomeFragmentCounselingTasksAdapter = new HomeFragmentCounselingTasksAdapter(getActivity(), this);
        // Four columns, so for example ten modules fill rows of 4, 4 and 2.
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(getActivity(), 4);
        mFdrw_recyclerView.setLayoutManager(gridLayoutManager);
    }

    private void intListener() {
        mLook_course_icon.setOnClickListener(this);
        // The retry button sits in PublicLoadLayout's error view; onClick routes its id,
        // R.id.retry_button, back to requestData.
        mRootView.setRetryButtonOnclickListener(this);
    }

    /**
     * Runs only from a successful callback after mData has been set to a non-null body.
     * getMyExamine() is dereferenced here without a null check.
     */
    private void setData() {
        mProjectStatus.setText(StringUtil.getProjectStatus(getActivity()));
        current_score.setText(this.mData.getMyExamine().getTotal());
        // The default text stays for any isPass other than 1 or 0. For example, isPass 1 shows
        // 暂未通过, 0 shows 未通过, and 2 keeps 通过.
        String isPass="通过";
        if(1==this.mData.getMyExamine().getIsPass()){
            isPass ="暂未通过";
        }else if(mData.getMyExamine().getIsPass()==0){
            isPass ="未通过";
        }
        pass.setText(isPass);
        mHomeFragmentWorkShopAdapter.setData(mData.getCountBars());
        // Setting the adapter again on every load rebinds the list, so after a retry the new rows
        // replace the old ones.
        mWorkshop_recyclerView.setAdapter(mHomeFragmentWorkShopAdapter);

        mHomeFragmentCounselingTasksAdapter.setData(mData.getModules());
        mFdrw_recyclerView.setAdapter(mHomeFragmentCounselingTasksAdapter);
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id; clicks from any other view fall through and do nothing.
        switch (view.getId()) {
            case R.id.retry_button:
                requestData();
                break;
            case R.id.homefragment_look_course_icon:
                invokeZxing();
                break;
        }
    }


    private void requestData() {
        // Each call shows the loading view and replaces mRequest with a fresh request. The
        // callback calls mRootView.finish() before it picks the content or an error view.
        mRootView.showLoadingView();
        mRequest = new HomeFragmentRequest();
        mRequest.startRequest(HomeFragmentRequestResponse.class, new HttpCallback<HomeFragmentRequestResponse>() {
            @Override
            public void onSuccess(RequestBase request, HomeFragmentRequestResponse ret) {
                mRootView.finish();
                // Success needs a non-null response with code 0 and then a non-null body. Each
                // failure branch shows the data-error view and clears the stored home index.
                if (null != ret && ret.getCode() == 0) {
                    if (ret.getBody() != null) {
                        mData = ret.getBody();
                        // The response can arrive after the fragment is detached. The view update
                        // is then skipped, but the examine data is still saved to SpManager as
                        // JSON.
                        if (isAdded() && getActivity() != null) {
                            setData();
                        }
                        //把信息存入到sharedpreference中
                        SpManager.setExamine(new Gson().toJson(mData.getMyExamine()));
                    } else {
                        //当code == 0 并且body为空时，显示数据错误
                        mRootView.showOtherErrorView();
                        SpManager.clearHomeIndex();
                    }
                } else {
                    //当code不为0的时候，显示数据错误界面
                    mRootView.showOtherErrorView();
                    SpManager.clearHomeIndex();
                }
            }

            @Override
            public void onFail(RequestBase request, Error error) {
                // A network failure shows the net-error view, which is separate from the
                // data-error view used for bad responses.
                mRootView.showNetErrorView();
                SpManager.clearHomeIndex();
            }
        });

    }


    @Override
    public void onWorkShopItemClick(View v, int position) {

    }

    @Override
    public void onCounselingTasksItemClick(View v, int position,HomeResponeBody.Modules modules) {
        // The module code picks the screen to open. Only code 0 passes the module's stage id and
        // tool id, and codes with no case, such as 7, do nothing.
        switch (modules.getCode()){
            case 0:
                PreHeatActivity.invoke(getActivity(),modules.getExtend().getStageId(),modules.getToolId());
                break;
            case 1:
                HomeWorkManagerActivity_Master.invoke(getActivity());
                break;
            case 2:
                NoticeManagerActivity_Master.invoke(getActivity());
                break;
            case 3:
                BriefingManagerActivity_Master.invoke(getActivity());
                break;
            case 4:
                MainStatisticsActivity.invoke(getActivity());
                break;
            case 5:
                HomeWorkSetActivity_Master.invoke(getActivity());
                break;
            case 6:
                OnLineActivity.invoke(getActivity());
                break;
            case 8:
                OffLineActivity.invoke(getActivity());
                break;
            case 30:
                CourseActivity_Master.invoke(getActivity());
                break;
            case 31:
                AssessmentActivity_Master.invoke(getActivity());
                break;
        }
    }

    private void invokeZxing() {
        // Camera permission is requested through the base activity's static helper, and the
        // scanning screen opens only from the granted callback.
        MasterBaseActivity.requestCameraPermission(new OnPermissionCallback() {
            @Override
            public void onPermissionsGranted(@Nullable List<String> deniedPermissions) {
                ZxingCodeLookCourseActivity.invoke(getActivity());
            }

            @Override
            public void onPermissionsDenied(@Nullable List<String> deniedPermissions) {

            }
        });

    }



    /**
     * Lets the host close the project switch popup. mProjectSwitchView is set in initView, so this
     * call requires onCreateView to have run.
     */
    public void hideProjectSwitchView() {
        mProjectSwitchView.hidePopup();
    }
}
