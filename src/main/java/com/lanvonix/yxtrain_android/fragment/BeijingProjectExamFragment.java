/*
 * Shows a teacher's exam progress for one training project as a single scrollable card inside a
 * RecyclerView, loading it from the network on the first load or on pull-to-refresh. initView
 * inflates the card and finds its rows, and setListener wires the clicks and the refresh request.
 * The response is parsed into a BeijingProjectExamBean, which showExamData spreads over the text
 * views and keeps in examData for later clicks. Row clicks use that stored data to open course,
 * activity or homework screens, while the small icons open a popup above themselves with a dimming
 * overlay that closes it. Homework ids are copied into static Configuration fields whenever data
 * is shown or the homework row is tapped.
 */
package com.lanvonix.yxtrain_android.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.homework.HomeworkInfoActivity;
import com.lanvonix.yxtrain_android.activity.task.CourseListActivity;
import com.lanvonix.yxtrain_android.activity.task.Event.EventListActivity;
import com.lanvonix.yxtrain_android.adapter.BeijingProjectRecyclerViewAdapter;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXCommomCallback;
import com.lanvonix.yxtrain_android.network.fragment.exam.BeijingProjectExamBean;
import com.lanvonix.yxtrain_android.store.YxStore;
import com.lanvonix.yxtrain_android.utils.Configuration;
import com.lanvonix.yxtrain_android.utils.ErrorShowUtils;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.view.AutoSwipeRefreshLayout;
import com.lanvonix.yxtrain_android.view.NetWorkErrorView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 北京项目Fragment
 */
public class BeijingProjectExamFragment extends YxBaseFragment implements View.OnClickListener {

    //科技素养ID
    private static final int TECHNOLOGY_LITERACY = 2176;
    //综合类ID
    private static final int SYNTHESIS = 2177;
    //专题类ID
    private static final int SPECIAL_TOPIC = 2178;
    //专业发展类ID
    private static final int PROFESSIONAL_DEVELOPMENT = 2179;
    //案例类ID
    private static final int CASE = 2180;
    // 课程id
    private static final int COURSE = 301;
    // 活动id
    private static final int ACTIVITY = 302;
    //作业id
    private static final int HOMEWORK = 305;
    //体育言语实践ID
    private static final int SPORTS_LINGUISTIC_PRACTICE = 306;
    /**
     * Holds only the most recently created popup; showPop replaces it on each call, and hidePop
     * reads it to dismiss the popup and reset the icons.
     */
    private PopupWindow popupWindow;
    private TextView tv_exam_statue; // 考核结果
    private TextView tv_technology_literacy_desc;// 科技素养 学时
    private TextView tv_case_desc; // 案例科目的学时
    private TextView tv_event_desc; // 活动参加的次数
    private TextView tv_homework_desc; // 提交作业的个数
    private TextView tv_professional_development_desc; // 专业发展类
    private TextView tv_special_topic_desc; // 专题类
    private TextView tv_synthesis_desc; // 综合类
    private TextView tv_sports_linguistic_practice_desc; //体育言语实践考核结果
    private TextView tv_total_activities; // 活动总数
    private TextView tv_need_submit_homework; // 需要提交作业的个数
    private TextView tv_online_exam_statue;
    /**
     * Clickable rows that open the list for their category, but only after data has loaded.
     */
    private RelativeLayout rl_homework; // 作业条目
    private RelativeLayout rl_event; // 活动参与条目
    private RelativeLayout rl_case; // 案例学习汇总条目
    private RelativeLayout rl_professional_development; // 专业发展类
    private RelativeLayout rl_synthesis; // 综合类
    private RelativeLayout rl_special_topic;// 专题类
    private RelativeLayout rl_technology_literacy;
    private RelativeLayout rl_sports_linguistic_practice;//体育言语实践
    /**
     * Icons that open explanation popups; hidePop puts these back to the normal image.
     */
    private ImageView iv_curriculum_case;//案例类旁的点击图标
    private ImageView iv_technology_literacy;//科技素养旁的点击图标
    private ImageView iv_case;//案例学习 旁的点击图标
    private ImageView iv_homework;//作业 旁的点击图标
    private ImageView  iv_sports_linguistic_practice;//体育言语实践旁的点击图标
    private NetWorkErrorView error_layout;
    private RecyclerView recyclerView;
    private AutoSwipeRefreshLayout mAutoSwipeRefreshLayout;
    /**
     * Full-screen overlay shown behind a popup; it swallows every touch and closes the popup.
     */
    private RelativeLayout rl_black;

    private Context mContext;
    private BeijingProjectRecyclerViewAdapter beijingProjectRecyclerViewAdapter;
    /**
     * Last parsed response, null until the first parse succeeds; every row click in onClick reads
     * it.
     */
    private BeijingProjectExamBean examData;

    /**
     * Caches the context before the layout is built, because initView uses it to inflate the card
     * and create the layout manager.
     */
    @Override
    protected void setBeforeLayout() {
        mContext = getContext();

    }

    /**
     * Supplies no store; the data for this screen comes only from the request made in the refresh
     * listener.
     */
    @Override
    protected YxStore getStore() {
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_beijing_project_exam;
    }

    /**
     * The card content is inflated with a null parent and handed to the adapter through update, so
     * every row, text and icon field is looked up in that inflated view rather than in
     * contentView. setListener registers listeners on these fields, so they must be filled first.
     */
    @Override
    protected void initView() {

        mAutoSwipeRefreshLayout = (AutoSwipeRefreshLayout) contentView.findViewById(R.id.swipe_refresh_layout_exam);
        error_layout = (NetWorkErrorView) contentView.findViewById(R.id.error_layout);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        rl_black = (RelativeLayout) contentView.findViewById(R.id.rl_black);

        View view = LayoutInflater.from(mContext).inflate(R.layout.beijing_exam_content_layout,null,false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        beijingProjectRecyclerViewAdapter = new BeijingProjectRecyclerViewAdapter();
        beijingProjectRecyclerViewAdapter.update(view);
        recyclerView.setAdapter(beijingProjectRecyclerViewAdapter);

        iv_technology_literacy = (ImageView) view.findViewById(R.id.iv_technology_literacy);
        iv_curriculum_case = (ImageView) view.findViewById(R.id.iv_curriculum_case);
        tv_exam_statue = (TextView) view.findViewById(R.id.tv_exam_statue);
        tv_technology_literacy_desc = (TextView) view.findViewById(R.id.tv_technology_literacy_desc);
        tv_case_desc = (TextView) view.findViewById(R.id.tv_case_desc);
        tv_event_desc = (TextView) view.findViewById(R.id.tv_event_desc);
        tv_homework_desc = (TextView) view.findViewById(R.id.tv_homework_desc);
        tv_professional_development_desc = (TextView) view.findViewById(R.id.tv_professional_development_desc);
        tv_special_topic_desc = (TextView) view.findViewById(R.id.tv_special_topic_desc);
        tv_synthesis_desc = (TextView) view.findViewById(R.id.tv_synthesis_desc);
        tv_sports_linguistic_practice_desc = (TextView) view.findViewById(R.id.tv_sports_linguistic_practice_desc);
        tv_total_activities = (TextView) view.findViewById(R.id.tv_total_activities);
        tv_need_submit_homework = (TextView) view.findViewById(R.id.tv_need_submit_homework);
        tv_online_exam_statue = (TextView) view.findViewById(R.id.tv_online_exam_statue);

        rl_sports_linguistic_practice = (RelativeLayout) view.findViewById(R.id.rl_sports_linguistic_practice);
        rl_homework = (RelativeLayout) view.findViewById(R.id.rl_homework);
        rl_event = (RelativeLayout) view.findViewById(R.id.rl_event);
        rl_case = (RelativeLayout) view.findViewById(R.id.rl_case);
        rl_professional_development = (RelativeLayout) view.findViewById(R.id.rl_professional_development);
        rl_synthesis = (RelativeLayout) view.findViewById(R.id.rl_synthesis);
        rl_special_topic = (RelativeLayout) view.findViewById(R.id.rl_special_topic);
        rl_technology_literacy = (RelativeLayout) view.findViewById(R.id.rl_technology_literacy);

        iv_case = (ImageView) view.findViewById(R.id.iv_case);
        iv_homework = (ImageView) view.findViewById(R.id.iv_homework);
        iv_sports_linguistic_practice = (ImageView) view.findViewById(R.id.iv_sports_linguistic_practice);
    }

    /**
     * Closes any open popup and the overlay when the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        hidePop();
    }

    /**
     * Dismisses the popup if it is showing and restores all five explanation icons to their normal
     * image. The icon reset sits inside the null check, so it happens only once a popup has been
     * created. The overlay is hidden in every case, and its own null check covers a call made
     * before initView has run.
     */
    private void hidePop(){
        if(popupWindow != null){
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            iv_curriculum_case.setImageResource(R.drawable.ic_explanation_normal);
            iv_technology_literacy.setImageResource(R.drawable.ic_explanation_normal);
            iv_case.setImageResource(R.drawable.ic_explanation_normal);
            iv_sports_linguistic_practice.setImageResource(R.drawable.ic_explanation_normal);
            iv_homework.setImageResource(R.drawable.ic_explanation_normal);
        }
        if(rl_black != null){
            rl_black.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the first load by asking the refresh layout to refresh; the request itself lives in
     * the listener registered in setListener.
     */
    @Override
    protected void initData() {
        mAutoSwipeRefreshLayout.autoRefresh();
    }

    /**
     * Every row and icon shares this fragment's onClick, which tells them apart by view id.
     */
    @Override
    protected void setListener() {
        rl_sports_linguistic_practice.setOnClickListener(this);
        rl_homework.setOnClickListener(this);
        rl_event.setOnClickListener(this);
        rl_case.setOnClickListener(this);
        rl_professional_development.setOnClickListener(this);
        rl_synthesis.setOnClickListener(this);
        rl_special_topic.setOnClickListener(this);
        rl_technology_literacy.setOnClickListener(this);
        iv_curriculum_case.setOnClickListener(this);
        iv_technology_literacy.setOnClickListener(this);
        iv_case.setOnClickListener(this);
        iv_homework.setOnClickListener(this);
        iv_sports_linguistic_practice.setOnClickListener(this);

        // Returning true consumes every touch on the overlay, so rows beneath it get no taps while
        // a popup is open, and any touch closes the popup.
        rl_black.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hidePop();
                return true;
            }
        });

        error_layout.setonRefreshClickListener(new NetWorkErrorView.onRefreshClickListener() {
            @Override
            public void onNetWorkRefresh() {
                error_layout.setVisibility(View.GONE);
                // On a SwipeRefreshLayout, setRefreshing(true) only shows the spinner and does not
                // fire the refresh listener, so the stored listener is called directly to start
                // the request.
                mAutoSwipeRefreshLayout.setRefreshing(true);
                mAutoSwipeRefreshLayout.getListener().onRefresh();
            }
        });

        mAutoSwipeRefreshLayout.setonRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                String[] p = {null};
                p[0] = null;
                // Sends the named request with the parameters from getParams; the callback below
                // updates this fragment's views.
                YXNetWorkManager.getInstance().invoke(getActivity(),"getBeijingProjectExamData", getParams(), new YXCommomCallback() {
                    @Override
                    public void onAfter(int id) {
                        // Stops the spinner once the request finishes; the isRefreshing check
                        // skips the call when it is already stopped.
                        if (mAutoSwipeRefreshLayout.isRefreshing()) {
                            mAutoSwipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onResponse(String response, boolean isMock) {
                        try {
                            // The list is made visible before parsing, so a successful load after
                            // an earlier error shows the card again.
                            recyclerView.setVisibility(View.VISIBLE);
                            // Any exception from parsing or from showExamData, such as get(0) on
                            // an empty tool list, is caught and reported through onError with type
                            // "8", which hides the card.
                            BeijingProjectExamBean beijingExamResponse = JSON.parseObject(response,BeijingProjectExamBean.class);
                            showExamData(beijingExamResponse);
                        } catch (Exception e) {
                            onError("8", e.getMessage(), false);
                        }
                    }

                    @Override
                    public void onError(String type, String message, boolean isMock) {
                        // INVISIBLE keeps the list's space in the layout while ErrorShowUtils
                        // shows the hint for the given type in the error view.
                        recyclerView.setVisibility(View.INVISIBLE);
                        ErrorShowUtils.showErrorHint(error_layout,type);
                    }
                });
            }
        });
    }

    /**
     * Builds the request parameters: projectid and w come from the current train detail held by
     * UserInfoMrg, and role is always "9".
     */
    private Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("projectid", UserInfoMrg.getInstance().getTrainDetail().getPid());
        params.put("w", UserInfoMrg.getInstance().getTrainDetail().getW());
        params.put("role", "9");

        return params;
    }

    /**
     * Stores the response, fills the two status lines, then handles each examine entry by its id.
     * The course entry fills the five credit lines, and the activity and homework entries fill
     * their finished and total counts from their first tool item. The practice entry shows
     * qualified only when its first tool item's userscore is above 0, so 0 or a negative score
     * gives unqualified. Entries with any other id are ignored. Because examData is set before the
     * loop, a failure midway leaves it set with only some views updated.
     */
    private void showExamData(BeijingProjectExamBean  examData) {
        this.examData = examData;
        getSubmitStatue(examData);
        for (int i = 0; i < examData.getExamineVoList().size(); i++) {
            if (examData.getExamineVoList().get(i).getId() == HOMEWORK) {
                // For the homework entry, the requireid and homeworkid of its first tool item go
                // into static Configuration fields; with several homework entries, the last one
                // wins.
                Configuration.BeiJingProjectReuiredId = examData.getExamineVoList().get(i).getToolExamineVoList().get(0).getRequireid();
                Configuration.BeiJingProjectHomeWorkId = examData.getExamineVoList().get(i).getToolExamineVoList().get(0).getHomeworkid();
            }
            switch (examData.getExamineVoList().get(i).getId()) {

                case COURSE:
                    // 课程学习
                    setCreditAndHasCredit(examData.getExamineVoList().get(i).getToolExamineVoList());
                    break;
                case ACTIVITY:
                    // 活动参加
                    tv_event_desc.setText(getString(R.string.have_joined, examData.getExamineVoList().get(i).getToolExamineVoList().get(0).getFinishnum() + ""));
                    tv_total_activities.setText(getString(R.string.total_activities, examData.getExamineVoList().get(i).getToolExamineVoList().get(0).getTotalnum() + ""));
                    break;
                case HOMEWORK:
                    // 作业提交
                    tv_homework_desc.setText(getString(R.string.have_submit_some, examData.getExamineVoList().get(i).getToolExamineVoList().get(0).getFinishnum() + ""));
                    tv_need_submit_homework.setText(getString(R.string.need_submit_homework, examData.getExamineVoList().get(i).getToolExamineVoList().get(0).getTotalnum() + ""));
                    break;
                case SPORTS_LINGUISTIC_PRACTICE:
                    //校本实践
                    if (examData.getExamineVoList().get(i).getToolExamineVoList().get(0).getUserscore() > 0){
                        tv_sports_linguistic_practice_desc.setText(R.string.qualified);
                    }else {
                        tv_sports_linguistic_practice_desc.setText(R.string.unqualified);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fills one credit line for each tool whose id is one of the five category ids. It formats the
     * total credit and the credit earned into beijing_exam_desc and renders the result as HTML.
     * Tools with other ids are skipped, and a category missing from the list keeps its previous
     * text.
     */
    private void setCreditAndHasCredit(List<BeijingProjectExamBean.ExamineVoListBean.ToolExamineVoListBean> toolExamineVoList) {
        for (int i = 0; i < toolExamineVoList.size(); i++) {
            switch (toolExamineVoList.get(i).getToolid()) {
                case TECHNOLOGY_LITERACY:
                    // 科技素养
                    tv_technology_literacy_desc.setText(Html.fromHtml(String.format(getString(R.string.beijing_exam_desc), toolExamineVoList.get(i).getTotalCredit() + "", toolExamineVoList.get(i).getTotalHasCredit() + "")));
                    break;
                case SYNTHESIS:
                    // 综合类
                    tv_synthesis_desc.setText(Html.fromHtml(String.format(getString(R.string.beijing_exam_desc), toolExamineVoList.get(i).getTotalCredit() + "", toolExamineVoList.get(i).getTotalHasCredit() + "")));
                    break;
                case SPECIAL_TOPIC:
                    // 专题类
                    tv_special_topic_desc.setText(Html.fromHtml(String.format(getString(R.string.beijing_exam_desc), toolExamineVoList.get(i).getTotalCredit() + "", toolExamineVoList.get(i).getTotalHasCredit() + "")));
                    break;
                case PROFESSIONAL_DEVELOPMENT:
                    //专业发展类
                    tv_professional_development_desc.setText(Html.fromHtml(String.format(getString(R.string.beijing_exam_desc), toolExamineVoList.get(i).getTotalCredit() + "", toolExamineVoList.get(i).getTotalHasCredit() + "")));
                    break;
                case CASE:
                    // 案例类
                    tv_case_desc.setText(Html.fromHtml(String.format(getString(R.string.beijing_exam_desc), toolExamineVoList.get(i).getTotalCredit() + "", toolExamineVoList.get(i).getTotalHasCredit() + "")));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sets the online status from the user's score and applystatus, then sets the overall result
     * from the score alone. For example, a score of 87 with applystatus 3 falls in the
     * 85-to-under-90 band and shows tv_approval_pending, while the result shows not_qualified
     * because 87 is below 100. A score of 92 shows tv_have_pass online but still not_qualified
     * overall.
     */
    private void getSubmitStatue(BeijingProjectExamBean examData) {
        float submitStatue = examData.getUserGetScore();
        int applyForStatue = examData.getApplystatus();
        // 在线考核状态
        if (submitStatue < 85) {
            tv_online_exam_statue.setText(R.string.tv_not_over);
        } else if (submitStatue >= 85 && submitStatue < 90) {
            // In the 85-to-under-90 band, 0 and -1 give tv_not_over, 1 and 3 give
            // tv_approval_pending, and 4 gives tv_not_pass; any other applystatus leaves the
            // previous text unchanged.
            if (applyForStatue == 0) {
                tv_online_exam_statue.setText(R.string.tv_not_over);
            } else {
                switch (applyForStatue) {
                    case -1:
                        tv_online_exam_statue.setText(R.string.tv_not_over);
                        break;
                    case 1:
                    case 3:
                        tv_online_exam_statue.setText(R.string.tv_approval_pending);
                        break;
                    case 4:
                        tv_online_exam_statue.setText(R.string.tv_not_pass);
                        break;
                }
            }
        } else if (submitStatue >= 90) {
            tv_online_exam_statue.setText(R.string.tv_have_pass);
        }
        // 考核结果状态
        if (submitStatue < 100 ) {
            tv_exam_statue.setText(R.string.not_qualified);
        } else {
            tv_exam_statue.setText(R.string.have_qualified);
        }
    }

    /**
     * Row clicks navigate using examData. Icon clicks only open a popup with a fixed message and
     * switch their icon to the pressed image until hidePop resets it.
     */
    @Override
    public void onClick(View v) {
        // Row clicks are ignored until data has loaded; icon clicks get through because their
        // cases never read examData.
        if (examData == null && v instanceof RelativeLayout) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_homework:
                // For each examine entry whose id is HOMEWORK, refreshes the static Configuration
                // ids from its first tool item and opens HomeworkInfoActivity with type "4" and
                // those ids as strings. If no such entry exists, nothing opens.
                for (int i = 0; i < examData.getExamineVoList().size(); i++) {
                    if (examData.getExamineVoList().get(i).getId() == HOMEWORK) {
                        // 作业列表
                        Intent intent = new Intent(getActivity(), HomeworkInfoActivity.class);
                        Configuration.BeiJingProjectReuiredId = examData.getExamineVoList().get(i).getToolExamineVoList().get(0).getRequireid();
                        Configuration.BeiJingProjectHomeWorkId = examData.getExamineVoList().get(i).getToolExamineVoList().get(0).getHomeworkid();
                        intent.putExtra("type", "4");
                        intent.putExtra("requireid", Configuration.BeiJingProjectReuiredId+"");
                        intent.putExtra("homeworkid", Configuration.BeiJingProjectHomeWorkId+"");
                        startActivity(intent);
                    }
                }
                break;
            case R.id.rl_event:
                // Opens the activity list once for each ACTIVITY entry; with no such entry, no
                // screen opens.
                for (int j = 0; j < examData.getExamineVoList().size(); j++) {
                    if(examData.getExamineVoList().get(j).getId() == ACTIVITY){
                        // 活动列表
                        startActivity(new Intent(getActivity(), EventListActivity.class));
                    }
                }
                break;
            case R.id.rl_case:
                // Each course row finds the COURSE entry, then the tool inside it whose id matches
                // the row (here CASE), and toCourseListActivity starts CourseListActivity for that
                // tool. The same Intent is reused, so a second matching tool would start another
                // screen with its extras overwritten.
                for (int i = 0; i < examData.getExamineVoList().size(); i++) {
                    switch (examData.getExamineVoList().get(i).getId()) {
                        case COURSE:
                            List<BeijingProjectExamBean.ExamineVoListBean.ToolExamineVoListBean> toolExamineVoList = examData.getExamineVoList().get(i).getToolExamineVoList();
                            Intent intent = new Intent(getActivity(), CourseListActivity.class);
                            for (int j = 0; j < toolExamineVoList.size(); j++) {
                                switch (toolExamineVoList.get(j).getToolid()) {
                                    case CASE:
                                        toCourseListActivity(intent, toolExamineVoList, j);
                                        break;
                                }
                            }
                            break;
                    }
                }
                break;
            case R.id.rl_professional_development:
                // Same lookup as the case row, matching PROFESSIONAL_DEVELOPMENT.
                for (int i = 0; i < examData.getExamineVoList().size(); i++) {
                    switch (examData.getExamineVoList().get(i).getId()) {
                        case COURSE:
                            List<BeijingProjectExamBean.ExamineVoListBean.ToolExamineVoListBean> toolExamineVoList = examData.getExamineVoList().get(i).getToolExamineVoList();
                            Intent intent = new Intent(getActivity(), CourseListActivity.class);
                            for (int j = 0; j < toolExamineVoList.size(); j++) {
                                switch (toolExamineVoList.get(j).getToolid()) {
                                    case PROFESSIONAL_DEVELOPMENT:
                                        toCourseListActivity(intent, toolExamineVoList, j);
                                        break;
                                }
                            }
                            break;
                    }
                }
                break;
            case R.id.rl_synthesis:
                // Same lookup as the case row, matching SYNTHESIS.
                for (int i = 0; i < examData.getExamineVoList().size(); i++) {
                    switch (examData.getExamineVoList().get(i).getId()) {
                        case COURSE:
                            List<BeijingProjectExamBean.ExamineVoListBean.ToolExamineVoListBean> toolExamineVoList = examData.getExamineVoList().get(i).getToolExamineVoList();
                            Intent intent = new Intent(getActivity(), CourseListActivity.class);
                            for (int j = 0; j < toolExamineVoList.size(); j++) {
                                switch (toolExamineVoList.get(j).getToolid()) {
                                    case SYNTHESIS:
                                        toCourseListActivity(intent, toolExamineVoList, j);
                                        break;
                                }
                            }
                            break;
                    }
                }
                break;
            case R.id.rl_special_topic:
                // Same lookup as the case row, matching SPECIAL_TOPIC.
                for (int i = 0; i < examData.getExamineVoList().size(); i++) {
                    switch (examData.getExamineVoList().get(i).getId()) {
                        case COURSE:
                            List<BeijingProjectExamBean.ExamineVoListBean.ToolExamineVoListBean> toolExamineVoList = examData.getExamineVoList().get(i).getToolExamineVoList();
                            Intent intent = new Intent(getActivity(), CourseListActivity.class);
                            for (int j = 0; j < toolExamineVoList.size(); j++) {
                                switch (toolExamineVoList.get(j).getToolid()) {
                                    case SPECIAL_TOPIC:
                                        toCourseListActivity(intent, toolExamineVoList, j);
                                        break;
                                }
                            }
                            break;
                    }
                }
                break;
            case R.id.rl_technology_literacy:
                // Same lookup as the case row, matching TECHNOLOGY_LITERACY.
                for (int i = 0; i < examData.getExamineVoList().size(); i++) {
                    switch (examData.getExamineVoList().get(i).getId()) {
                        case COURSE:
                            List<BeijingProjectExamBean.ExamineVoListBean.ToolExamineVoListBean> toolExamineVoList = examData.getExamineVoList().get(i).getToolExamineVoList();
                            Intent intent = new Intent(getActivity(), CourseListActivity.class);
                            for (int j = 0; j < toolExamineVoList.size(); j++) {
                                switch (toolExamineVoList.get(j).getToolid()) {
                                    case TECHNOLOGY_LITERACY:
                                        toCourseListActivity(intent, toolExamineVoList, j);
                                        break;
                                }
                            }
                            break;
                    }
                }
                break;
            case R.id.iv_case:
                // 案例类
                iv_case.setImageResource(R.drawable.ic_explanation_pressed);
                showPop(iv_case,"\u8981\u6c42\u81f3\u5c11\u5b66\u4e60\u4e09\u5b66\u65f6");
                break;
            case R.id.iv_curriculum_case:
                // 课程学习案例
                iv_curriculum_case.setImageResource(R.drawable.ic_explanation_pressed);
                showPop(iv_curriculum_case,"\u8bfe\u7a0b\uff1a17\u5b66\u65f6 \u6848\u4f8b\uff1a3\u5b66\u65f6");
                break;
            case R.id.iv_technology_literacy:
                // 科技素养
                iv_technology_literacy.setImageResource(R.drawable.ic_explanation_pressed);
                showPop(iv_technology_literacy,"\u672c\u7c7b\u8bfe\u7a0b\u6700\u591a\u53ef\u83b7\u5f976\u5b66\u65f6\u7684\u6210\u7ee9\uff0c\u8d85\u51fa\u90e8\u5206\u4e0d\u8ba1\u5165\u5b66\u65f6");
                break;
            case R.id.iv_homework:
                // 作业类
                iv_homework.setImageResource(R.drawable.ic_explanation_pressed);
                showPop(iv_homework,"\u4f5c\u4e1a\u8d28\u91cf\u7531\u533a\u7ea7\u8f85\u5bfc\u6559\u5e08\u8bc4\u5b9a\uff0c\u4f5c\u4e1a\u6210\u7ee9\u663e\u793a\u5408\u683c\u4e3a\u901a\u8fc7");
                break;
            case R.id.iv_sports_linguistic_practice:
                // 体育言语实践
                iv_sports_linguistic_practice.setImageResource(R.drawable.ic_explanation_pressed);
                showPop(iv_sports_linguistic_practice,"\u60a8\u7684\u6821\u672c\u5b9e\u8df5\u6210\u7ee9\u7531\u6821\u7ea7\u7ba1\u7406\u5458\u7efc\u5408\u8bc4\u5b9a");
                break;
        }
    }

    /**
     * Shows the popup twice: first at the anchor's top y while the popup's height is still
     * unknown, then, once layout runs, dismissed and shown again above the anchor. For example, if
     * the anchor's top is at y 800 and the laid-out popup is 120 px tall, the final y is 800 - 120
     * - dip2px(10). The width is the screen width minus dip2px(40) and x is dip2px(20), so the
     * left and right gaps are equal.
     */
    private void showPop(final ImageView anchorView,String message){
        rl_black.setVisibility(View.VISIBLE);
        final View view = View.inflate(getActivity(),R.layout.beijing_exam_pop,null);

        TextView tv = (TextView) view.findViewById(R.id.tv);
        view.measure(0,0);

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();

        popupWindow = new android.widget.PopupWindow(view,  width - Utils.dip2px(getActivity(),40), ViewGroup.LayoutParams.WRAP_CONTENT);

        // The popup is not focusable and accepts outside touches, so those touches reach the
        // window beneath, where the rl_black overlay catches them and calls hidePop.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        final int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // A one-element array lets the listener store the height; it is still 0 when the first
        // showAtLocation runs.
        final int[] mHeaderViewHeight = new int[1];

        // 布局完成后按弹窗实际高度重新定位到锚点上方
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            // removeOnGlobalLayoutListener is only available from API 16.
            @TargetApi(16)

            @Override

            public void onGlobalLayout() {

                // Removing the listener first limits the repositioning to a single layout pass,
                // even though showing the popup again triggers another layout.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                mHeaderViewHeight[0] = view.getHeight();

                popupWindow.dismiss();
                popupWindow.showAtLocation(anchorView, 0, Utils.dip2px(getActivity(),20),location[1] - mHeaderViewHeight[0] - Utils.dip2px(getActivity(),10));

            }

        });
        tv.setText(message);
        // The message is set before this first show, so the layout pass that fires the listener
        // measures the real text.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, Utils.dip2px(getActivity(),20),location[1] - mHeaderViewHeight[0]);
    }

    /**
     * Puts stageId (the tool id as text) and stageName on the Intent and starts
     * CourseListActivity. The name extra matches stageName except for tool id 2179, the
     * PROFESSIONAL_DEVELOPMENT value, which gets a fixed label instead.
     */
    private void toCourseListActivity(Intent intent, List<BeijingProjectExamBean.ExamineVoListBean.ToolExamineVoListBean> toolExamineVoList, int i) {
        intent.putExtra("stageId", toolExamineVoList.get(i).getToolid() + "");
        intent.putExtra("stageName", toolExamineVoList.get(i).getName());
        String name = toolExamineVoList.get(i).getName();
        if (toolExamineVoList.get(i).getToolid() == 2179){
            name = "专业发展类";
        }
        intent.putExtra("name",name);
        startActivity(intent);
    }

    /**
     * Public way to close the popup and overlay, doing the same as onPause.
     */
    public void clear() {
        hidePop();
    }
}
