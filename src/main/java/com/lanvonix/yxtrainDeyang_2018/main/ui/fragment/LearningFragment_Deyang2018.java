/*
 * Shows a learner's training progress as an expandable list of stages, loaded from the server when
 * the view is created, on pull-down refresh and on retry. requestData sends the request, and a
 * response with code "0" is stored in mData; setData then copies the user, theme and layer ids,
 * adds the header and extra rows, binds the adapter and expands the first open, unfinished,
 * already-started stage. Taps on stage tools arrive as LearningStageViewMsg events over EventBus.
 * They are routed by tool id to activities, which receive the stage, segment, study, layer and
 * theme ids that setData saved. The isRefreshing flag is shared by the refresh listener and the
 * request callback, and decides whether the full loading view is shown.
 */
package com.lanvonix.yxtrainDeyang_2018.main.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;
import com.lanvonix.common.customview.PublicLoadLayout;
import com.lanvonix.common.db.TrainDetail;
import com.lanvonix.common.eventbusMsg.LearningStageViewMsg;
import com.lanvonix.common.permission.OnPermissionCallback;
import com.lanvonix.common.utils.DateUtil;
import com.lanvonix.common.utils.StringUtil;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.common.zxing.ZxingCodeLookCourseActivity;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.refreshview.XRefreshView;
import com.lanvonix.yxtrainDeyang_2018.main.adapter.LearningExpandableAdapter_Deyang2018;
import com.lanvonix.yxtrainDeyang_2018.main.net.LearningRequest_Deyang2018;
import com.lanvonix.yxtrainDeyang_2018.main.net.LearningResponse_Deyang2018;
import com.lanvonix.yxtrainDeyang_2018.main.ui.activity.MainActivity_Deyang2018;
import com.lanvonix.yxtrainMaster_android.base.MasterBaseActivity;
import com.lanvonix.yxtrainMaster_android.base.MasterBaseFragment;
import com.lanvonix.yxtrainMaster_android.main.ProjectSwitchView22;
import com.lanvonix.yxtrain_android.Learning.NoticeBulletinActivity;
import com.lanvonix.yxtrain_android.Learning.event.EventListActivity_17;
import com.lanvonix.yxtrain_android.Learning.homework.HomeworkActivity_17;
import com.lanvonix.yxtrain_android.Learning.reading.ContentReadListActivity;
import com.lanvonix.yxtrain_android.course_17.course.CourseDualListActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself on the default EventBus in onCreateView and unregisters in onDestroy, so stage
 * events reach it only while it exists.
 */
public class LearningFragment_Deyang2018 extends MasterBaseFragment implements View.OnClickListener {
    private static final String TAG = LearningFragment_Deyang2018.class.getSimpleName();
    private PublicLoadLayout mRootView;
    private MainActivity_Deyang2018 mActivity;

    private XRefreshView mRefreshView;
    private ExpandableListView mExpandableListView;

    private LearningRequest_Deyang2018 mRequest;
    private LearningResponse_Deyang2018 mData;
    private LearningExpandableAdapter_Deyang2018 mAdapter;
    /**
     * Stage rows from the last successful response; group positions below its size are stages, and
     * positions at or past it index into mOtherList.
     */
    private List<LearningResponse_Deyang2018.ExamineBean.ProcessBean> mGroupList;
    /**
     * Extra rows shown after the stages, rebuilt by handleFootView on every successful load.
     */
    private List<OtherItemBean> mOtherList = new ArrayList<>();
    private List<TrainDetail> mProjectList = new ArrayList<>();

    private View mScoreLayout;//成绩调查的布局
    private View mNoticeLayout;//学习界面公告的布局

    /**
     * True only while a pull-down refresh request is in flight; it suppresses the full loading
     * view and tells the callback to stop the refresh animation.
     */
    private boolean isRefreshing;

    private View mHeaderView;

    private ProjectSwitchView22 mProjectSwitchView;

    private ImageView mLook_course_icon;

    /**
     * Stay "0" until a response carries a layer or theme; a later response without them keeps the
     * previous values.
     */
    private String mLayerId = "0";
    private String mThemeId = "0";

    private TextView mProjectStatus;
    private TextView mTotalScore;
    /**
     * Taken from the response's user section and passed on to the event list and course screens.
     */
    private int mDefaultSegmentId;
    private int mDefaultStudyId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The content is wrapped in a PublicLoadLayout so the same root can switch between
        // loading, error and content views.
        mRootView = new PublicLoadLayout(getContext());
        mRootView.setContentView(R.layout.learning_fragment_deyang2018);
        mActivity = (MainActivity_Deyang2018) getActivity();
        // greenrobot EventBus throws if the same subscriber registers twice, so the check protects
        // against onCreateView running again on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Views must be found before listeners are attached, and the request goes last because its
        // callback writes to those views.
        initView();
        intListener();
        requestData();
        return mRootView;
    }

    private void initView() {
        mRefreshView = (XRefreshView) mRootView.findViewById(R.id.srtRefreshView);
        mProjectSwitchView = (ProjectSwitchView22) mRootView.findViewById(R.id.projectSwitchView);
        mProjectSwitchView.hideRightImageView(true);

        mLook_course_icon = (ImageView) mRootView.findViewById(R.id.left_img);
        // Passing false shows the left icon, which starts the code scanner in onClick.
        mProjectSwitchView.hideLeftImageView(false);

        initRefreshView();
        initListView();
        initHeadView();
    }

    private void initListView() {
        mExpandableListView = (ExpandableListView) mRootView.findViewById(R.id.expandableListView_exam);
        mExpandableListView.setGroupIndicator(null);
        // The adapter is created here but attached only in setData, after the header is added,
        // because older Android list views reject addHeaderView once an adapter is set.
        mAdapter = new LearningExpandableAdapter_Deyang2018<LearningResponse_Deyang2018.ExamineBean.ProcessBean>(getActivity());

    }

    private void initHeadView() {
        // Inflated without a parent; setData adds it to the list as a non-selectable header.
        mHeaderView = LayoutInflater.from(mActivity).inflate(R.layout.learning_header_layout, null);
        mScoreLayout = mHeaderView.findViewById(R.id.score_layout);
        mNoticeLayout = mHeaderView.findViewById(R.id.notice_layout);
        mProjectStatus = (TextView) mHeaderView.findViewById(R.id.projectStatus);
        mTotalScore = (TextView) mHeaderView.findViewById(R.id.total_score);
    }

    private void initRefreshView() {
        // Only pull-down refresh is used; every load-more option is turned off.
        mRefreshView.setPinnedTime(1000);
        mRefreshView.setMoveForHorizontal(false);
        mRefreshView.setPullLoadEnable(false);
        mRefreshView.enableReleaseToLoadMore(false);
        mRefreshView.enablePullUpWhenLoadCompleted(false);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // The flag is set before requestData so the full loading view is skipped while the
                // pull-down indicator is showing.
                isRefreshing = true;
                requestData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
            }
        });
    }


    private void intListener() {
        mLook_course_icon.setOnClickListener(this);
        // The retry button belongs to PublicLoadLayout's error view, and onClick matches it by
        // R.id.retry_button.
        mRootView.setRetryButtonOnclickListener(this);
        mNoticeLayout.setOnClickListener(this);
    }

    private void setData() {
        // Assumes the response always has user and examine sections.
        mDefaultSegmentId = mData.getUser().getSegment();
        mDefaultStudyId = mData.getUser().getStudy();
        mGroupList = mData.getExamine().getProcess();
        if(mData.getTheme() != null) {
            mThemeId = mData.getTheme().getThemeid();
        }
        if(mData.getLayer() != null) {
            mLayerId = mData.getLayer().getLayerid();
        }

        // setData runs after every successful load, so the header is added only the first time.
        if (mExpandableListView.getHeaderViewsCount() == 0) {
            mExpandableListView.addHeaderView(mHeaderView, null, false);
        }
        // The extra rows are built before the adapter is attached and filled.
        handleFootView();
        mExpandableListView.setAdapter(mAdapter);
        fillData();

        mProjectStatus.setText(StringUtil.getProjectStatus(getActivity()));
    }

    private void fillData() {
        if (mAdapter != null) {
            mAdapter.setGroupList(mGroupList);
        }
        // Only one group is expanded: the first with status 1, isfinish not 1 and a start date
        // that is not in the future. For example, stages with statuses [2, 1 finished, 1 starting
        // later, 1 started] expand index 3.
        boolean isFirstEcpandGroup = false;
        for (int i = 0; i < mGroupList.size(); i++) {
            LearningResponse_Deyang2018.ExamineBean.ProcessBean bean = mGroupList.get(i);
            if (bean.getStatus() == 1) {
                if (bean.getIsfinish() == 1) {
                    //阶段完结，不展开
                } else {
                    if (!isFirstEcpandGroup) {
                        if (!DateUtil.isFuture(bean.getStartdate())) {
                            isFirstEcpandGroup = true;
                            mExpandableListView.expandGroup(i);

                        }
                    }
                }

            } else if (bean.getStatus() == 2) {
                //阶段结束，不展开
            } else {
                //阶段未开启，不展开
            }
        }
        // Returning true consumes the click, so the group neither expands nor collapses; returning
        // false keeps the default toggle.
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {
                if (groupPosition < mGroupList.size()) {
                    LearningResponse_Deyang2018.ExamineBean.ProcessBean bean = mGroupList.get(groupPosition);
                    // Stages with id 304 or 1003 never toggle, and stages whose start date lies
                    // ahead show a toast instead.
                    if (304 == bean.getId() || 1003 == bean.getId()) {
                        return true;
                    } else if (DateUtil.isFuture(bean.getStartdate())) {
                        Toast.makeText(getActivity(), R.string.learning_stage_hasnot_begin, Toast.LENGTH_SHORT).show();
                        return true;
                    }
                } else {
                    // An extra row's index is the group position minus the stage count; with 3
                    // stages, position 4 is mOtherList[1]. The course-center title is matched
                    // literally. Given the flags handleFootView sets, every other extra row is
                    // non-clickable and shows the not-open toast.
                    if (TextUtils.equals(mOtherList.get(groupPosition - mGroupList.size()).title, "选课中心")) {
                        return true;
                    } else if (!mOtherList.get(groupPosition - mGroupList.size()).isClickable) {
                        ToastMaster.showToast(getActivity(), R.string.task_not_open, Toast.LENGTH_SHORT);
                        return true;
                    }
                }
                return false;
            }
        });

        //成绩显示
        int isPass = mData.getExamine().getIsPass();
        // isPass values 0, 1 and 2 each pick a text; any other value leaves the previous text in
        // place.
        if (isPass == 0) {
            mTotalScore.setText(R.string.tv_not_pass);
        } else if (1 == isPass) {
            mTotalScore.setText(R.string.hasnot_pass_until_now);
        } else if (2 == isPass) {
            mTotalScore.setText(R.string.pass2);
        }
    }

    private void handleFootView() {
        // Cleared first so that repeated loads do not append duplicate rows.
        mOtherList.clear();

        //专家答疑
        if (mData.getExpert() != null && mData.getExpert().getIsShowExpertChannel() == 1) {
            // Rows are added in a fixed order: expert answers, course center, offline events,
            // self-recommended homework, online exam, portfolio. Only the course center is marked
            // clickable.
            mOtherList.add(new OtherItemBean("专家答疑", false));
        }
        LearningResponse_Deyang2018.OtherBean other = mData.getOther();
        if (other != null) {
            //选课中心
            if (other.getIsShowCourseMarket() == 1) {
                mOtherList.add(new OtherItemBean("选课中心", true));
            }
            //线下活动
            if (other.getIsShowOfflineActive() == 1) {
                mOtherList.add(new OtherItemBean("线下活动", false));
            }
            //自荐作业
            if (other.getIsShowSelfHomework() == 1) {
                mOtherList.add(new OtherItemBean("自荐作业", false));
            }
            //在线考试
            if (other.getIsShowExam() == 1) {
                mOtherList.add(new OtherItemBean("在线考试", false));
            }
            //作品集
            if (other.getIfWorks() == 1) {
                mOtherList.add(new OtherItemBean("作品集", false));
            }
        }
        // The adapter is given the list only when at least one row was added.
        if (mOtherList.size() > 0) {
            mAdapter.setOtherList(mOtherList);
        }
    }

    /**
     * 学习阶段事件响应
     */
    public void onEventMainThread(LearningStageViewMsg event) {
        LearningResponse_Deyang2018.ExamineBean.ProcessBean.ToolExamineVoListBean toolExamineVoListBean = event.getToolExamineVoListBean();
        String stageId = event.getmStageId();
        if (null != toolExamineVoListBean) {
            int toolid = toolExamineVoListBean.getToolid();
            // 根据不同的toolid打开不同的activity
            if (201 == toolid) {
                startCourseActivity(stageId);
            } else if (202 == toolid) {
                Intent intent = new Intent(getActivity(), EventListActivity_17.class);
                intent.putExtra("stageId", stageId);
                intent.putExtra("segmentId", mDefaultSegmentId);
                intent.putExtra("studyId", mDefaultStudyId);
                startActivity(intent);

            } else if (203 == toolid || 205 == toolid) {

                Intent intent = new Intent(getActivity(), HomeworkActivity_17.class);
                intent.putExtra("stageId", stageId);
                intent.putExtra("toolId", toolid);

                if (205 == toolid) {
                    intent.putExtra("isFromSummary", true);
                } else {
                    intent.putExtra("isFromSummary", false);
                }

                startActivity(intent);

            } else if (222 == toolid) {
                Intent intent = new Intent(getActivity(), ContentReadListActivity.class);
                intent.putExtra("stageId", stageId);
                intent.putExtra("toolId", toolid);
                intent.putExtra("layerId", mLayerId);
                intent.putExtra("themeId", mThemeId);
                startActivity(intent);
            } else if (216 == toolid) {
                Intent intent = new Intent(getActivity(), HomeworkActivity_17.class);
                intent.putExtra("stageId", stageId);
                // Here toolId is put as a String, unlike the int extra in the 203/205 branch, so
                // the receiving screen sees two different types.
                intent.putExtra("toolId", toolid + "");
                if (205 == toolid) {
                    intent.putExtra("isFromSummary", true);
                } else {
                    intent.putExtra("isFromSummary", false);
                }
                startActivity(intent);
            } else if (1001 == toolid || 1002 == toolid || 218 == toolid) {
                Toast.makeText(getActivity(), getResources().getString(R.string.to_pc_complete), Toast.LENGTH_SHORT).show();
            } else if (1010 == toolid || 1011 == toolid) {
                Toast.makeText(getActivity(), getResources().getString(R.string.learning_stage_yanxiubao), Toast.LENGTH_SHORT).show();
            } else if (207 == toolid) {
                Toast.makeText(getActivity(), getResources().getString(R.string.learning_stage_notsupport), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.task_not_open), Toast.LENGTH_SHORT).show();
            }
        } else {
            // 工具为空，表示任务尚未开始
            Toast.makeText(getActivity(), R.string.learning_tool_hasnot_begin, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 分数最多保留两位小数
     *
     * @param score 原始分数
     * @return 截取后的分数
     */
    private String subScore(String score) {
        // Cuts the score after two decimal digits without rounding: "12.3456" has the dot at index
        // 2 and 4 digits after it, so substring(0, 5) gives "12.34". "12.3" and ".5" (dot at index
        // 0) are returned unchanged.
        int index = score.indexOf(".");
        if (index > 0) {
            int size = score.length() - 1 - index;
            if (size > 2) {
                try {
                    score = score.substring(0, index + 3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return score;
    }

    @Override
    public void onClick(View view) {
        int resId = view.getId();
        // notice_layout sits in the list header, retry_button in PublicLoadLayout's error view,
        // and left_img is the scan icon.
        switch (resId) {
            case R.id.notice_layout: {
                Intent intent = new Intent(getActivity(), NoticeBulletinActivity.class);
                getActivity().startActivity(intent);
            }
            break;
            case R.id.retry_button:
                requestData();
                break;
            case R.id.left_img:
                invokeZxing();
                break;
            default:
                break;
        }
    }

    private void requestData() {
        // The full loading view covers the screen only on the first load and on retry, not during
        // pull-down refresh.
        if (!isRefreshing) {
            mRootView.showLoadingView();
        }
        mRequest = new LearningRequest_Deyang2018();
        mRequest.startRequest(LearningResponse_Deyang2018.class, new HttpCallback<LearningResponse_Deyang2018>() {
            @Override
            public void onSuccess(RequestBase request, LearningResponse_Deyang2018 ret) {
                mRootView.finish();
                if (isRefreshing) {
                    mRefreshView.stopRefresh();
                }
                // Code "0" marks success; any other code, or a null response, shows the generic
                // error view.
                if (ret != null && ret.getCode().equals("0")) {
                    mData = ret;
                    setData();
                } else {
                    mRootView.showOtherErrorView();
                }
                // Cleared after the response is handled, so the next plain load shows the loading
                // view again.
                isRefreshing = false;
            }

            @Override
            public void onFail(RequestBase request, Error error) {
                // Both paths show the network error view, and a refresh also stops its animation
                // and clears the flag.
                if (isRefreshing) {
                    mRefreshView.stopRefresh();
                    isRefreshing = false;
                    mRootView.showNetErrorView();

                } else {
                    mRootView.showNetErrorView();
                }
            }
        });


    }

    /**
     * 打开摄像头
     */
    private void invokeZxing() {
        // The scanner opens only when camera permission is granted; a denial does nothing.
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


    private void startCourseActivity(String stageId) {
        Intent intent = new Intent(getActivity(), CourseDualListActivity.class);
        intent.putExtra("layerId", mLayerId);
        intent.putExtra("themeId", mThemeId);
        intent.putExtra("stageId", stageId);
        intent.putExtra("segmentId", mDefaultSegmentId);
        intent.putExtra("studyId", mDefaultStudyId);

        //deyang2018新增数据
        intent.putExtra("mandatoryCourseByCount", false);
        intent.putExtra("optionalCourseByCount", false);
        intent.putExtra("deyang2018", true);

        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in onCreateView. It is done in onDestroy rather than
        // onDestroyView, so events can still arrive while the view is being recreated.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * title is compared as literal text in the group click handler, so renaming the course-center
     * row changes how its clicks are handled.
     */
    public class OtherItemBean {
        public String title;
        public boolean isClickable;

        public OtherItemBean(String title, boolean isClickable) {
            this.title = title;
            this.isClickable = isClickable;
        }
    }
}
