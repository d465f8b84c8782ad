/*
 * Drives the learning home page for the current training project: an expandable list of stages and
 * their tools, a header with the total score and a notice entry, and extra footer groups after the
 * stages. initData picks the project from the cached position, and requestProjectData then takes
 * one of two paths. If the project needs a level choice, it loads the level list. Otherwise it
 * loads personal-center data and course-center conditions. The HTTP callbacks fill shared fields
 * (mPersonalCenterBean, mGroupList, mLayerId, mThemeId, mIncludeLocalCourse), which the group
 * clicks, header clicks and store events later read to build intents. onResume refreshes the tool
 * status and handles a pending jump to a course.
 */
package com.lanvonix.yxtrain_android.newMainPage.learning;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;
import com.lanvonix.common.acivity.DispatchMainActivity;
import com.lanvonix.common.db.TrainDetail;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.utils.StringUtil;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.common.zxing.ZxingCodeLookCourseActivity;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.Learning.LearningUtils;
import com.lanvonix.yxtrain_android.Learning.NoticeBulletinActivity;
import com.lanvonix.yxtrain_android.Learning.event.EventListActivity_17;
import com.lanvonix.yxtrain_android.Learning.examine.ExamDetailActivity_17;
import com.lanvonix.yxtrain_android.Learning.homework.HomeworkActivity_17;
import com.lanvonix.yxtrain_android.Learning.reading.ContentReadListActivity;
import com.lanvonix.yxtrain_android.course_17.CourseDetailActivity_17_new;
import com.lanvonix.yxtrain_android.course_17.CourseUtils;
import com.lanvonix.yxtrain_android.course_17.course.CourseDualListActivity;
import com.lanvonix.yxtrain_android.course_17.course.CourseListMandatoryActivity;
import com.lanvonix.yxtrain_android.course_17.selectcenter.SelectCenterActivity;
import com.lanvonix.yxtrain_android.course_17.selectcenter.SelectCenterDualActivity;
import com.lanvonix.yxtrain_android.fragment.BaseFragment;
import com.lanvonix.yxtrain_android.hint_layer.FetchLevelManager;
import com.lanvonix.yxtrain_android.hint_layer.HintLayerManager_17;
import com.lanvonix.yxtrain_android.model.bean.BaseBean;
import com.lanvonix.yxtrain_android.model.bean.LevelChoiceBean;
import com.lanvonix.yxtrain_android.newMainPage.MainActivity_17;
import com.lanvonix.yxtrain_android.newMainPage.PersonalCenterBean;
import com.lanvonix.yxtrain_android.store.LearningStore;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.CacheUtils;
import com.lanvonix.yxtrain_android.utils.ErrorShowUtils;
import com.lanvonix.yxtrain_android.utils.PermissionConstants;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.view.CustomDialog;
import com.lanvonix.yxtrain_android.view.NetWorkErrorView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the usual lifecycle, it listens for header clicks and for pull-to-refresh on the main
 * list.
 */
public class LearningFragment extends BaseFragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    private ExpandableListView mExpandableListView;
    private Context mContext;
    private View mHeaderView;
    private View mScoreLayout;
    private View mNoticeLayout;
    private LearningExpandableAdapter mAdapter;
    /**
     * Stages from the last successful personal-center response; null until the first one arrives,
     * which is why onStart and the tool-status callback check it first.
     */
    private List<PersonalCenterBean.StagesBean> mGroupList;
    private PersonalCenterBean mPersonalCenterBean;
    private CustomDialog mCustomDialog;
    /**
     * Segment and study ids of the user, copied from each successful response and passed as extras
     * to the event, course and select-center screens.
     */
    private int mDefaultSegmentId;
    private int mDefaultStudyId;
    private TextView mTotalScore;
    private FrameLayout mTitleLayout;
    /**
     * Built anew on each initData call; the touch listener and the level and personal-center
     * callbacks all use it, so they need initData to have run first.
     */
    ProjectSwitchManager mProjectSwitchManager;
    /**
     * Starts empty; initData replaces it with the train list, and onResume falls back to the main
     * train list while it is still empty.
     */
    private List<TrainDetail> mProjectList = new ArrayList<>();
    private TextView mProjectStatus;
    private SwipeRefreshLayout mSwishRefreshLayout;
    private FrameLayout mFetchLevelContainer;
    private FetchLevelManager mFetchLevelManager;
    private FrameLayout mHintLayerContainer;
    private HintLayerManager_17 mHintLayerManager;
    /**
     * Set from outside through setShouldShowHintLayer; the personal-center callback reads it to
     * decide whether to show the hint layer after loading.
     */
    private boolean mShouldShowHintLayer;
    /**
     * True while the level-choice layer is being requested or shown; it stops the hint layer from
     * opening over it.
     */
    private boolean mShowFetchLevelLayer;
    private String mCurrentProjectId;
    /**
     * Layer and theme ids both start as "0" and are overwritten from the response when present;
     * they go to the center-condition request and to the course, reading and select-center
     * intents.
     */
    private String mLayerId = "0";
    private String mThemeId = "0";
    private NetWorkErrorView mErrorLayout;
    private SwipeRefreshLayout mSwipeRefreshLayoutError;
    /**
     * Guards the error-view refresh button so a second tap cannot start another initData while one
     * is pending; both callbacks of each request clear it.
     */
    private boolean isRefreshing;
    private View mView;
    // view上点击输出touch事件
    MainActivity_17.MyOnTouchListener myOnTouchListener = new MainActivity_17.MyOnTouchListener() {
        @Override
        public boolean onTouch(MotionEvent ev) {
            mProjectSwitchManager.closePopupWindowOutSide();
            return true;
        }
    };
    /**
     * Handles the personal-center response, and both refresh layouts are reset first whatever the
     * result code. Note that with a non-zero code the main list is still made visible, and the
     * resource error is shown in the error layout.
     */
    private HttpCallback<PersonalCenterBean> mLearningStageListener = new HttpCallback<PersonalCenterBean>() {
        @Override
        public void onSuccess(RequestBase request, PersonalCenterBean ret) {
            mSwishRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayoutError.setRefreshing(false);
            isRefreshing = false;
            mSwipeRefreshLayoutError.setVisibility(View.GONE);
            mSwishRefreshLayout.setVisibility(View.VISIBLE);
            if (mCustomDialog != null) {
                mCustomDialog.dismiss();
            }
            // A code of "0" means success; only then are the shared fields replaced and the list
            // rebuilt.
            if (ret.getCode().equals("0")) {//请求成功
                ErrorShowUtils.dismiss(mErrorLayout);
                mPersonalCenterBean = ret;
                mDefaultSegmentId = mPersonalCenterBean.getUser().getSegment();
                mDefaultStudyId = mPersonalCenterBean.getUser().getStudy();
                mGroupList = ret.getStages();
                if (ret.getTheme() != null) mThemeId = ret.getTheme().getThemeid();
                if (ret.getLayer() != null) mLayerId = ret.getLayer().getLayerid();
                // setAdapter runs on every refresh, but the header is added only once; it is added
                // before setAdapter on the first pass, which older list views require.
                if (mExpandableListView.getHeaderViewsCount() == 0)
                    mExpandableListView.addHeaderView(mHeaderView, null, false);
                mExpandableListView.setAdapter(mAdapter);
                fillData();
                // The hint layer opens only when requested and when the level layer is not on
                // screen.
                if (mShouldShowHintLayer && !mShowFetchLevelLayer) {
                    mHintLayerManager.show(mPersonalCenterBean.getExamine().getUserGetScore());
                }
                // Runs after fillData so the footer groups follow the freshly set stage list in
                // the adapter.
                handleFootView();

                mProjectStatus.setText(StringUtil.getProjectStatus(getActivity()));
            } else {//错误
                ErrorShowUtils.showResouceError(mErrorLayout);
            }
        }

        @Override
        public void onFail(RequestBase request, Error error) {
            if (mCustomDialog != null) {
                mCustomDialog.dismiss();
            }
            mSwipeRefreshLayoutError.setRefreshing(false);
            isRefreshing = false;
            mSwishRefreshLayout.setVisibility(View.GONE);
            mSwipeRefreshLayoutError.setVisibility(View.VISIBLE);
            mSwishRefreshLayout.setRefreshing(false);
            ErrorShowUtils.showNoNet(mErrorLayout);
        }
    };

    /**
     * Rebuilds the footer groups from the response flags; each flag equal to 1 adds one entry in a
     * fixed order, and only the select-center entry is marked clickable. Group clicks map
     * positions past the stages into this list by offset. For example, with three stages and both
     * the expert and market flags set, group 4 maps to index 1, the select-center entry. When
     * nothing qualifies, setOtherList is not called at all.
     */
    private void handleFootView() {
        mOtherList.clear();

        if (mPersonalCenterBean.getExpert() != null &&
                mPersonalCenterBean.getExpert().getIsShowExpertChannel() == 1) {
            mOtherList.add(new OtherItemBean("专家答疑", false));
        }

        PersonalCenterBean.OtherBean other = mPersonalCenterBean.getOther();
        if (other != null) {
            if (other.getIsShowCourseMarket() == 1) {
                mOtherList.add(new OtherItemBean("选课中心", true));
            }
            if (other.getIsShowOfflineActive() == 1) {
                mOtherList.add(new OtherItemBean("线下活动", false));
            }
            if (other.getIsShowSelfHomework() == 1) {
                mOtherList.add(new OtherItemBean("自荐作业", false));
            }

            if (other.getIsShowExam() == 1) {
                mOtherList.add(new OtherItemBean("在线考试", false));
            }
            if (other.getIfWorks() == 1) {
                mOtherList.add(new OtherItemBean("作品集", false));
            }
        }

        if (mOtherList.size() > 0) mAdapter.setOtherList(mOtherList);
    }

    /**
     * From Android M on, camera access is a runtime permission, so it is requested through
     * AndPermission and the result goes to permissionListener. Older versions grant it at install
     * time, so the course scan screen opens at once.
     */
    private void checkTakePhotoPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .requestCode(PermissionConstants.TakePhotoPermission)
                    .permission("android.permission.CAMERA")
                    .callback(permissionListener)
                    .rationale(rationaleListener)
                    .start();
        } else {
            doTakePhoto();
        }
    }

    private void doTakePhoto() {
        Intent intent = new Intent(mContext, ZxingCodeLookCourseActivity.class);
        startActivity(intent);
    }

    /**
     * Footer entries shared by handleFootView, which fills it, and the group click listener, which
     * reads it by offset.
     */
    private List<OtherItemBean> mOtherList = new ArrayList<>();
    /**
     * Set as the left item of the project header only when no level choice is needed; a tap first
     * goes through the camera permission check.
     */
    private View.OnClickListener mSeeCourseDetailListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            checkTakePhotoPermission();
        }
    };

    /**
     * Used after a tool-status update. It walks the stages in order, collapsing each one until it
     * reaches the first stage that has started and is unfinished, which it expands before
     * stopping. Stages after that one are left as they were. For example, with stage 0 finished
     * and stage 1 in progress, group 0 is collapsed and group 1 is collapsed and then expanded.
     */
    private void updateStageState() {
        if (mAdapter != null) mAdapter.setGroupList(mGroupList);
        for (int i = 0; i < mGroupList.size(); i++) {
            PersonalCenterBean.StagesBean bean = mGroupList.get(i);
            //收起所有已展开的
            mExpandableListView.collapseGroup(i);
            if (bean.getStatus() == 1 && bean.getIsFinish() != 1) {
                //只展开第一个没学完的阶段
                mExpandableListView.expandGroup(i);
                break;
            }
        }
    }

    @Override
    protected Store getStore() {
        return LearningStore.getInstance();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new LearningExpandableAdapter(getActivity());
        ((MainActivity_17) getActivity()).registerMyOnTouchListener(myOnTouchListener);

        mContext = getActivity();
        mCustomDialog = new CustomDialog(mContext);
    }

    @Override
    public void onResume() {
        super.onResume();
        //需要在onResume跟新数据
        LearningUtils.getExamineToolStatus(mExamineToolStatusListener);
        //如果有待跳转的课程则跳转
        if(!TextUtils.isEmpty(UserInfoMrg.getInstance().getCourseId())){
            Intent intent = new Intent(mContext,CourseDetailActivity_17_new.class);
            intent.putExtra("courses_id", UserInfoMrg.getInstance().getCourseId());
            String projectId = UserInfoMrg.getInstance().getProjectId();
            if (mProjectList.size()==0 ) {
                mProjectList = UserInfoMrg.getInstance().getMaintrainList();
            }
            List<TrainDetail> TrainDetails = mProjectList;
            for (int j = 0; j < TrainDetails.size(); j++) {
                if (TextUtils.equals(projectId, TrainDetails.get(j).getPid())) {
                    updateProjectInfo(j);
                    intent.putExtra("is_selected","1");
                    startActivity(intent);
                    return;
                }
            }
            ToastMaster.showToast(mContext,"没有找到该课程");
            UserInfoMrg.getInstance().setCourseId(null);
            UserInfoMrg.getInstance().setProjectId(null);
            UserInfoMrg.getInstance().setCInx(null);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent and kept in mView, which initview reads instead
        // of its parameter.
        mView = inflater.inflate(R.layout.learning_fragment, null);
        return mView;
    }

    @Override
    protected void initview(View view) {
        mSwishRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipeRefreshLayout);
        // The refresh spinner moves between 10dp and 70dp from the top, converted to pixels for
        // the current screen.
        mSwishRefreshLayout.setProgressViewOffset(true, com.lanvonix.yxtrain_android.utils
                .Utils.convertDpToPx(getActivity(), 10), com.lanvonix.yxtrain_android.utils
                .Utils.convertDpToPx(getActivity(), 70));
        mExpandableListView = (ExpandableListView) mView.findViewById(R.id.expandableListView_exam);
        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.learning_header_layout, null);
        mScoreLayout = mHeaderView.findViewById(R.id.score_layout);
        mNoticeLayout = mHeaderView.findViewById(R.id.notice_layout);
        mProjectStatus = (TextView) mHeaderView.findViewById(R.id.projectStatus);
        mTotalScore = (TextView) mHeaderView.findViewById(R.id.total_score);
        mExpandableListView.setGroupIndicator(null);
        mTitleLayout = (FrameLayout) mView.findViewById(R.id.project_header);

        mHintLayerContainer = (FrameLayout) mView.findViewById(R.id.hint_layer_container);
        mHintLayerManager = new HintLayerManager_17(mContext, mHintLayerContainer);

        mFetchLevelContainer = (FrameLayout) mView.findViewById(R.id.level_layer_container);
        mFetchLevelManager = new FetchLevelManager(mContext, mFetchLevelContainer);
        // Confirming a level in the level layer leads to mConfirmLevelListener.
        mFetchLevelManager.setConformLevelListener(mConfirmLevelListener);

        mSwipeRefreshLayoutError = (SwipeRefreshLayout) mView.findViewById(R.id.swipeRefreshLayout_empty);
        mErrorLayout = (NetWorkErrorView) mView.findViewById(R.id.error_layout);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mGroupList != null) mAdapter.setGroupList(mGroupList);
    }

    @Override
    protected void setlistener() {
        mScoreLayout.setOnClickListener(this);
        mNoticeLayout.setOnClickListener(this);
        mSwishRefreshLayout.setOnRefreshListener(this);

        mErrorLayout.setonRefreshClickListener(new NetWorkErrorView.onRefreshClickListener() {
            @Override
            public void onNetWorkRefresh() {
                if (!isRefreshing) {
                    isRefreshing = true;
                    mSwipeRefreshLayoutError.setRefreshing(true);
                    initData();
                }
            }
        });
    }

    @Override
    protected void initData() {
        mProjectList = UserInfoMrg.getInstance().getTrainList();
        int position = CacheUtils.getInt(getActivity(), "position");
        if (position >= mProjectList.size()) position = 0;
        mCurrentProjectId = mProjectList.get(position).getPid();
        mProjectSwitchManager = new ProjectSwitchManager(mContext, mTitleLayout, position);

        mProjectSwitchManager.hideRightImageView(true);
        requestProjectData(position);
    }

    /**
     * Shows the loading dialog, then takes one of two branches. If a level choice is needed, it
     * requests the level list and hides the header's left icon. Otherwise it shows that icon with
     * the scan action and starts the personal-center and center-condition requests together. The
     * center-condition request gets the layer and theme ids held at that moment, not those from
     * the response it runs alongside.
     */
    public void requestProjectData(int position) {
        if (mCustomDialog != null) {
            mCustomDialog.show();
        }
        if (mProjectList != null && mProjectList.size() > position) {
            if (needShowLevelData(position)) {
                //需要显示选层页面
                mShowFetchLevelLayer = true;
                LearningUtils.fetchLevelData(mFetchLevelListener);
                mProjectSwitchManager.hideLeftImageView(true);

            } else {
                //不需要显示选层页面
                mShowFetchLevelLayer = false;
                mProjectSwitchManager.hideLeftImageView(false);
                mProjectSwitchManager.setLeftItemClickListener(mSeeCourseDetailListener);
                LearningUtils.getPersonalCenterData(mLearningStageListener);
                CourseUtils.getCenterCondition(mThemeId,mLayerId,mCenterConditionListener);
            }
        }
    }

    /**
     * A level choice is needed when the project has layering switched on and its layer id is 0 or
     * below. For example, open layer with id 0 gives true, while open layer with id 5 gives false.
     */
    public boolean needShowLevelData(int position) {
        //开通选层且没选层
        return mProjectList.get(position).isOpenLayer() && mProjectList
                .get(position).getLayerId() <= 0;
    }

    /**
     * Reads the cached position again and shows the hint layer only when no level choice is
     * pending and the personal-center data with its examine part has loaded.
     */
    public void showHintLayer() {
        int position = CacheUtils.getInt(getActivity(), "position");
        if (mProjectList != null && mProjectList.size() > position && !needShowLevelData(position)) {
            if (mHintLayerManager != null && mPersonalCenterBean != null &&
                    mPersonalCenterBean.getExamine() != null) {
                mHintLayerManager.show(mPersonalCenterBean.getExamine().getUserGetScore());
            }
        }
    }

    @Subscribe
    public void LearnigStoreChanged(LearningStore.LearningStoreChanged event) {
        try {
            String action = event.getType();
            switch (action) {
                case "learning_type_switch_project":
                    int position = event.getProjectPosition();
                    updateProjectInfo(position);
                    break;
                case "learning_type_tool_stage":
                    PersonalCenterBean.StagesBean.ToolsBean bean = event.getToolsBean();
                    //校验是否已开始工具学习
                    if (bean.getStatus() != 1 && bean.getStatus() != 2) {
                        Toast.makeText(getActivity(), R.string.learning_tool_hasnot_begin, Toast
                                .LENGTH_SHORT).show();
                    } else {
                        String toolid = bean.getToolid();
                        String stageId = event.getStageId();
                        if (toolid.equals("201")) {
                            //跳转到课程列表页面
                            startCourseActivity(toolid, stageId);
                        } else if (toolid.equals("202")) {
                            Intent intent = new Intent(getActivity(), EventListActivity_17.class);
                            intent.putExtra("stageId", stageId);
                            intent.putExtra("segmentId", mDefaultSegmentId);
                            intent.putExtra("studyId", mDefaultStudyId);
                            startActivity(intent);
                        } else if (toolid.equals("203") || toolid.equals("205")) {
                            //跳转至作业
                            Intent intent = new Intent(getActivity(), HomeworkActivity_17.class);
                            intent.putExtra("stageId", stageId);
                            intent.putExtra("toolId", toolid);
                            // Both tools open the same homework screen, and only 205 sets
                            // isFromSummary to true.
                            if (toolid.equals("205")) {
                                intent.putExtra("isFromSummary", true);
                            } else {
                                intent.putExtra("isFromSummary", false);
                            }
                            startActivity(intent);

                        } else if (toolid.equals("222")) {
                            Intent intent = new Intent(getActivity(), ContentReadListActivity.class);
                            intent.putExtra("stageId", stageId);
                            intent.putExtra("toolId", toolid);
                            intent.putExtra("layerId", mLayerId);
                            intent.putExtra("themeId", mThemeId);
                            startActivity(intent);

                        } else if (toolid.equals("207")) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.learning_stage_notsupport), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.task_not_open), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Finds the stage's process in the examine data and inspects its tool entries. An entry with a
     * next level is judged by its sub-tools. Sub-tool 223 marks select courses, and with type 1 it
     * is also counted by credit. Sub-tool 201 with type 1 marks both select courses and mandatory
     * by credit. A top-level 201 with type 1 marks mandatory by credit only. For example, sublist
     * [201, type 1] opens the dual list with mandatoryCourseByCount true and optionalCourseByCount
     * false.
     */
    private void startCourseActivity(String toolid, String stageId) {
        boolean mandatoryCourseByCount = false;
        boolean optionalCourseByCount = false;
        boolean includeSelectCourse = false;
        List<PersonalCenterBean.ExamineBean.ProcessBean> processList = mPersonalCenterBean.getExamine().getProcess();
        if (processList != null) {
            for (PersonalCenterBean.ExamineBean.ProcessBean process : processList) {
                if (TextUtils.equals(process.getStageId(), stageId)) {
                    List<PersonalCenterBean.ExamineBean.ProcessBean.ToolExamineVoListBean> list =
                            process
                            .getToolExamineVoList();
                    if(list != null){
                        for (PersonalCenterBean.ExamineBean.ProcessBean.ToolExamineVoListBean
                                strToolbean : list) {
                            if (strToolbean.getIsExistsNext() == 1) {
                                List<PersonalCenterBean.ExamineBean.ProcessBean.ToolExamineVoListBean>
                                        sublist =
                                        strToolbean.getToolExamineVoList();
                                if (sublist != null) {
                                    for (PersonalCenterBean.ExamineBean.ProcessBean
                                            .ToolExamineVoListBean subToolbean : sublist){
                                        if (subToolbean.getToolid() == 223){//选修课
                                            includeSelectCourse = true;
                                            if (subToolbean.getType() == 1) {//按学分修读
                                                optionalCourseByCount = true;
                                            }
                                        } else if (subToolbean.getToolid() == 201) {//必修课
                                            if (subToolbean.getType() == 1) {//按学分修读
                                                includeSelectCourse = true;
                                                mandatoryCourseByCount = true;
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (strToolbean.getToolid() == 201) {
                                    if (strToolbean.getType() == 1) {//必修课
                                        mandatoryCourseByCount = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        Intent intent = null;
        // Any select-course tool leads to the dual list; otherwise the mandatory-only list opens.
        if (includeSelectCourse) {
            intent = new Intent(getActivity(), CourseDualListActivity.class);
        } else {
            intent = new Intent(getActivity(), CourseListMandatoryActivity.class);
        }

        intent.putExtra("layerId", mLayerId);
        intent.putExtra("themeId", mThemeId);
        intent.putExtra("stageId", stageId);
        intent.putExtra("segmentId", mDefaultSegmentId);
        intent.putExtra("studyId", mDefaultStudyId);
        intent.putExtra("mandatoryCourseByCount", mandatoryCourseByCount);
        intent.putExtra("optionalCourseByCount", optionalCourseByCount);

        startActivity(intent);
    }

    /**
     * Always closes the popup, and relaunches the main activity for the new project only when the
     * position differs from the stored one.
     */
    private void updateProjectInfo(final int position) {
        mProjectSwitchManager.hidePopup();
        if (position != UserInfoMrg.getInstance().getPosition()) {
            DispatchMainActivity.launcherActivity_switchProject((Activity) mContext, position);
        }
    }

    /**
     * Sets the stages on the adapter and expands the first stage that has started and is
     * unfinished. Unlike updateStageState, it collapses nothing. It then sets the group click
     * rules and the total score.
     */
    void fillData() {
        if (mAdapter != null) mAdapter.setGroupList(mGroupList);
        for (int i = 0; i < mGroupList.size(); i++) {
            PersonalCenterBean.StagesBean bean = mGroupList.get(i);
            if (bean.getStatus() == 1 && bean.getIsFinish() != 1) {
                //只展开第一个没学完的阶段
                mExpandableListView.expandGroup(i);
                break;
            }
        }
        // Returning true consumes the click, so the group neither expands nor opens the default
        // action. Positions below the stage count are stages: a start time still in the future
        // (positive diff) or a status of 0 gives a toast instead. Positions past the stages are
        // footer entries, read at groupPosition minus the stage count. The select-center entry
        // opens its screen, and a non-clickable entry shows the not-open toast.
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int
                    groupPosition, long l) {
                if (groupPosition < mGroupList.size()) {
                    PersonalCenterBean.StagesBean bean = mGroupList.get(groupPosition);
                    long diff = LearningUtils.compareDate(bean.getStarttime(), Utils.getCurrentDate());
                    if (diff > 0) {
                        Toast.makeText(getActivity(), R.string.learning_stage_hasnot_begin, Toast
                                .LENGTH_SHORT).show();
                        return true;
                    } else if (bean.getStatus() == 0) {
                        Toast.makeText(getActivity(), R.string.learning_stage_notbegin, Toast
                                .LENGTH_SHORT).show();
                        return true;
                    }
                } else {
                    if (TextUtils.equals(mOtherList.get(groupPosition - mGroupList.size()).title,
                            "选课中心")) {
                        startSelectCenterActivity();
                        //选课中心
                        return true;
                    } else if (!mOtherList.get(groupPosition - mGroupList.size()).isClickable) {
                        ToastMaster.showToast(mContext,R.string.task_not_open, Toast.LENGTH_SHORT);
                        return true;
                    }
                }
                return false;
            }
        });

        mTotalScore.setText(subScore(mPersonalCenterBean.getExamine().getUserGetScore()));
    }

    /**
     * Truncates rather than rounds to at most two decimals. For example, "85.4567" has its dot at
     * index 2, and 7-1-2=4 is more than 2, so it becomes substring(0,5), which is "85.45". "85.4",
     * a value with no dot (index -1) and a value starting with a dot (index 0) come back
     * unchanged.
     */
    private String subScore(String score) {
        int index = score.indexOf(".");
        // 最多保留两位小数
        if (index > 0 && score.length() - 1 - index > 2) {
            try {
                score = score.substring(0, index + 2 + 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return score;
    }

    /**
     * Set only to true, by the center-condition callback, when a course type named "本地课程" exists;
     * the select-center entry uses it to choose its screen.
     */
    private boolean mIncludeLocalCourse;

    /**
     * The dual select center is used when local courses exist, otherwise the plain one; both get
     * the same layer, theme, segment and study extras.
     */
    private void startSelectCenterActivity() {
        //选课中心不区分是否是必修或者选修,都跳转到选课中心
        Intent intent = null;
        if(mIncludeLocalCourse) {//包含本地课程的选课中心
            intent = new Intent(mContext, SelectCenterDualActivity.class);
        } else {
            intent = new Intent(mContext, SelectCenterActivity.class);
        }

        intent.putExtra("layerId", mLayerId);
        intent.putExtra("themeId", mThemeId);
        intent.putExtra("segmentId", mDefaultSegmentId);
        intent.putExtra("studyId", mDefaultStudyId);
        startActivity(intent);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.score_layout://考核
                Intent intent = new Intent(getActivity(), ExamDetailActivity_17.class);
                intent.putExtra("learning_examine_detail", mPersonalCenterBean
                        .getExamine());
                getActivity().startActivity(intent);
                break;
            case R.id.notice_layout://通知公告
                Intent intent2 = new Intent(getActivity(), NoticeBulletinActivity.class);
                getActivity().startActivity(intent2);
                break;
        }
    }

    @Override
    public void onRefresh() {
        LearningUtils.getPersonalCenterData(mLearningStageListener);
    }

    public void setShouldShowHintLayer(boolean b) {
        mShouldShowHintLayer = b;
    }

    /**
     * One footer group. The title is compared literally in the group click, so the strings here
     * must match those checks.
     */
    class OtherItemBean {
        String title;
        boolean isClickable;

        public OtherItemBean(String title, boolean isClickable) {
            this.title = title;
            this.isClickable = isClickable;
        }
    }

    //权限监听回调事件
    private RationaleListener rationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            AndPermission.rationaleDialog(mContext, rationale).show();
        }
    };
    /**
     * A grant with the take-photo request code opens the scan screen. A denial shows the settings
     * dialog, with request code 400, only when the camera permission is among those denied
     * permanently.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // 申请成功。
            switch (requestCode) {
                case PermissionConstants.TakePhotoPermission:
                    doTakePhoto();
                    break;
            }

        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // 申请失败。
            if (AndPermission.hasAlwaysDeniedPermission(LearningFragment.this, deniedPermissions)
                    && deniedPermissions.contains("android.permission.CAMERA")) {
                AndPermission.defaultSettingDialog(LearningFragment.this, 400)
                        .setMessage("请到应用设置中开启手机研修使用相机的权限\n")
                        .show();
            }
        }
    };

    /**
     * Merges the tool status into the loaded stages and re-applies the expansion. The null check
     * covers onResume firing before the first stage load finishes. A failure is ignored, so the
     * current states stay as they are.
     */
    private HttpCallback<String> mExamineToolStatusListener = new HttpCallback<String>() {
        @Override
        public void onSuccess(RequestBase request, String ret) {
            //判空，防止还未请求成功的情况
            if (mGroupList != null) {
                LearningUtils.updateExamineToolStatus(ret, mGroupList);
                updateStageState();
            }
        }

        @Override
        public void onFail(RequestBase request, Error error) {

        }
    };

    /**
     * Stops the refresh spinners and the dialog. A code of "0" with a non-empty level list fills
     * and shows the level layer; an empty list or any other code shows the resource error.
     */
    HttpCallback<LevelChoiceBean> mFetchLevelListener = new HttpCallback<LevelChoiceBean>() {
        @Override
        public void onSuccess(RequestBase request, LevelChoiceBean bean) {
            mSwishRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayoutError.setRefreshing(false);
            isRefreshing = false;
            if (mCustomDialog != null) {
                mCustomDialog.dismiss();
            }
            try {
                if (bean.getCode().equals("0") && bean.getBody().size() > 0) {
                    ErrorShowUtils.dismiss(mErrorLayout);
                    mFetchLevelManager.setList(bean.getBody());
                    mFetchLevelManager.show();
                } else {
                    ErrorShowUtils.showResouceError(mErrorLayout);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFail(RequestBase request, Error error) {
            mSwishRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayoutError.setRefreshing(false);
            isRefreshing = false;
            if (mCustomDialog != null) {
                mCustomDialog.dismiss();
            }
            ErrorShowUtils.showNoNet(mErrorLayout);
        }
    };
    /**
     * Set on the level manager in initview. On code "0", it hides the level layer and repeats the
     * no-level branch of requestProjectData: the left scan icon, the personal-center request and
     * the center-condition request.
     */
    HttpCallback<BaseBean> mConfirmLevelListener = new HttpCallback<BaseBean>() {
        @Override
        public void onSuccess(RequestBase request, BaseBean bean) {
            try {
                if (bean.code.equals("0")) {
                    mFetchLevelManager.dismiss();
                    mShowFetchLevelLayer = false;
                    mProjectSwitchManager.hideLeftImageView(false);
                    mProjectSwitchManager.setLeftItemClickListener(mSeeCourseDetailListener);
                    LearningUtils.getPersonalCenterData(mLearningStageListener);
                    CourseUtils.getCenterCondition(mThemeId,mLayerId,mCenterConditionListener);
                } else {
                    ToastMaster.showToast(mContext, "数据错误");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFail(RequestBase request, Error error) {
            // On failure, the message depends on connectivity: "数据错误" when on Wi-Fi, otherwise a
            // network-error message.
            if (Utils.isConnectWifi(mContext)) {
                ToastMaster.showToast(mContext, "数据错误");
            } else {
                ToastMaster.showToast(mContext, "网络异常，请稍后重试");
            }
        }
    };
    /**
     * Parses the response as JSON and scans the "coursetypes" array by name. A missing key or
     * wrong type ends in the caught JSONException, and a failed request is ignored, so
     * mIncludeLocalCourse keeps its value.
     */
    private HttpCallback<String> mCenterConditionListener = new HttpCallback<String>() {
        @Override
        public void onSuccess(RequestBase request, String ret) {
            if(ret != null){
                try {
                    JSONObject jsonObject = new JSONObject(ret);
                    JSONArray courseTypeArray = (JSONArray) jsonObject.get("coursetypes");
                    for (int i = 0; i < courseTypeArray.length(); i++) {
                        if (TextUtils.equals("本地课程", courseTypeArray.getJSONObject(i).getString("name"))) {
                            mIncludeLocalCourse = true;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void onFail(RequestBase request, Error error) {

        }
    };
}
