/*
 * Builds an assessment summary screen: a header with the total score and bonus fields, an
 * expandable list of stages and their tools, and footer rows of bonus items with progress bars.
 * Loads come from a reflected auto-refresh in onCreateView, from visibility hints, from
 * pull-to-refresh and from the retry button, and each of these calls initData. The request
 * callback then rebuilds the header values, the adapter and the footer rows. The isRefreshing flag
 * keeps the hint and retry paths from starting a second request while one is running. When the
 * host intent carries score_title the screen turns read-only, and a collapsible tip panel switches
 * between its open and closed views with scale animations.
 */
package com.lanvonix.yxtrain_android.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.tendcloud.tenddata.TCAgent;
import com.lanvonix.common.customview.wave.stopWaveView;
import com.lanvonix.common.db.PreferencesManager;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.eventbusMsg.BadgeEventBean;
import com.lanvonix.common.utils.StringUtil;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.exam.ExamDetailActivity;
import com.lanvonix.yxtrain_android.activity.homework.HomeworkActivity;
import com.lanvonix.yxtrain_android.activity.task.CourseListActivity;
import com.lanvonix.yxtrain_android.activity.task.Event.EventListActivity;
import com.lanvonix.yxtrain_android.adapter.ExamAdapter;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXRandomCallBack;
import com.lanvonix.yxtrain_android.network.fragment.exam.DefaultExamBean;
import com.lanvonix.yxtrain_android.utils.AnimationUtils;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.view.CustomDialog;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExamFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private LinearLayout footerView;
    private Activity mContext;
    private TextView tv_total;
    private TextView tv_total_bounds, tv_total_score, mProjectStatus;
    private View headerView;
    private ExamAdapter adapter;
    private boolean isFirstInitData = true;
    ImageView iv_close, iv_open;
    LinearLayout ll_open, ll_close;
    TextView tv_tips;
    private TextView errorTxt1, errorTxt2;
    private ExpandableListView expandableListView;
    private SwipeRefreshLayout swipeRefreshLayout, swipeRefreshLayout_empty;
    private View layout_network_error;
    private TextView try_again;
    private ImageView net_error_flag;
    private DefaultExamBean.ExamBean examBean;
    private stopWaveView waveView;
    private View ll_score, ll_bounds;
    private LinearLayout ll_has_no_score, ll_has_no_bounds;
    private CustomDialog dialog;
    private PopupWindow popupWindow;
    private TextView tv_total_score_font;
    private TextView tv_total_bounds_font;
    private static final String TAG = "examRequestFailed";
    /**
     * Read from the host activity's intent in initView. A non-null value switches to read-only
     * score mode: all groups expand, group and child taps do nothing, and footer rows get no click
     * handler.
     */
    private String mScoreIntent = null;
    private String mUserId;
    private List<DefaultExamBean.ExamBean.LeadingVoListBean> leadingVoListBeanList = new ArrayList<>();
    /**
     * Request parameters, reused across loads. initData overwrites token, pid and w each time, and
     * userId is only added when mUserId is non-empty.
     */
    private HashMap<String, String> hashMap = new HashMap<>();
    private List<DefaultExamBean.ExamBean.BounsVoListBean> bounsVoListBeanList = new ArrayList<>();
    private View mView;
    private String pid;
    private String w;
    /**
     * Scratch value for each footer row's completion percent, recomputed per row in
     * addFooterViewItems.
     */
    private double progress;
    /**
     * Set true by setUserVisibleHint and the retry button before calling initData, and cleared in
     * onError and in onResponse's finally block, so those two paths skip a new request while one
     * is running. onRefresh does not check it.
     */
    private boolean isRefreshing = false;
    /**
     * True only while closeTip's shrink animation runs, so the scroll listener and footer clicks
     * don't restart it mid-animation.
     */
    boolean isPlay = false;

    /**
     * Loads only when the fragment becomes visible and isVisible() is true. Hints that arrive
     * before the view exists do not load, and the first load instead comes from onCreateView's
     * autoRefresh.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && isVisible() && !isRefreshing) {
            isRefreshing = true;
            initData();
        }
        if (isVisibleToUser) {
            TCAgent.onPageStart(mContext, "考核页面");
        } else if (!isVisibleToUser && isResumed()) {
            TCAgent.onPageEnd(mContext, "考核页面");
            PreferencesManager.getInstance().setFristOpen(false);

        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Reads the token, pid and w from the stored user info before building the views. Each is null
     * when there is no user or no train list, and they are sent as-is in initData.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.i("kaohe", "ExamFragment onCreateView");
        mContext = getActivity();
        // Inflated without a parent, so the layout's root layout params are not applied from a
        // container.
        mView = inflater.inflate(R.layout.fragment_exam, null);
        dialog = new CustomDialog(mContext);
        token = UserInfoMrg.getInstance().getUserInfo() != null ? UserInfoMrg.getInstance().getUserInfo().getToken() : null;
        pid = UserInfoMrg.getInstance().getTrainList().size() > 0 ? UserInfoMrg.getInstance().getTrainDetail().getPid() : null;
        w = UserInfoMrg.getInstance().getTrainList().size() > 0 ? UserInfoMrg.getInstance().getTrainDetail().getW() : null;
        initView();
        // Runs after initView, which finds swipeRefreshLayout and sets its colours, and before
        // initListener, which registers this fragment as the refresh listener that the reflected
        // call relies on.
        autoRefresh(swipeRefreshLayout);
        initListener();

        return mView;
    }


    @TargetApi(Build.VERSION_CODES.M)
    private void initView() {
        swipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout_empty = (SwipeRefreshLayout) mView.findViewById(R.id.swipeRefreshLayout_empty);
        expandableListView = (ExpandableListView) mView.findViewById(R.id.expandableListView_exam);

        // 监听滚动事件，关闭弹框
        expandableListView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (ll_open.getVisibility() == View.VISIBLE && !isPlay && !PreferencesManager.getInstance().getFristOpen()) {
                    closeTip();
                    LogInfo.log("closeTip");
                }

            }
        });

        headerView = LayoutInflater.from(mContext).inflate(R.layout.headerview, null);
        tv_tips = (TextView) mView.findViewById(R.id.tv_tips);
        ll_close = (LinearLayout) mView.findViewById(R.id.ll_close);
        ll_open = (LinearLayout) mView.findViewById(R.id.ll_open);
        iv_close = (ImageView) mView.findViewById(R.id.iv_close);
        iv_open = (ImageView) mView.findViewById(R.id.iv_open);

        // Both extras come from the hosting activity's intent, not from fragment arguments, so
        // every fragment in that activity sees the same values.
        mScoreIntent = getActivity().getIntent().getStringExtra("score_title");// 查看成绩  获取传递过来的值
        mUserId = getActivity().getIntent().getStringExtra("user_id");

        ll_close.setVisibility(View.GONE);
        ll_open.setVisibility(View.GONE);

        footerView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.footerview, null);
        tv_total = (TextView) headerView.findViewById(R.id.tv_total);
        ll_score = headerView.findViewById(R.id.ll_score);
        ll_bounds = headerView.findViewById(R.id.ll_bounds);
        ll_has_no_score = (LinearLayout) headerView.findViewById(R.id.ll_has_no_score);
        ll_has_no_bounds = (LinearLayout) headerView.findViewById(R.id.ll_has_no_bounds);
        iv_indicator = (ImageView) headerView.findViewById(R.id.iv_indicator);
        tv_total_score = (TextView) headerView.findViewById(R.id.tv_total_score);
        tv_total_bounds = (TextView) headerView.findViewById(R.id.tv_total_bounds);
        mProjectStatus = (TextView) headerView.findViewById(R.id.projectStatus);
        layout_network_error = mView.findViewById(R.id.error);
        net_error_flag = (ImageView) mView.findViewById(R.id.net_error_flag);
        errorTxt1 = (TextView) mView.findViewById(R.id.error_txt);
        errorTxt2 = (TextView) mView.findViewById(R.id.errorTxt2);
        try_again = (TextView) layout_network_error.findViewById(R.id.try_again);

        // The empty-state layout cannot be pulled. Its spinner is driven only by the retry button,
        // which calls setRefreshing(true) itself.
        swipeRefreshLayout_empty.setEnabled(false);

        setRefreshColor(swipeRefreshLayout);
        setRefreshColor(swipeRefreshLayout_empty);
        waveView = (stopWaveView) headerView.findViewById(R.id.waveView);
        expandableListView.setGroupIndicator(null);

        Utils.setTextFont(mContext, tv_total_score, "fonts/metro_medium.otf");
        Utils.setTextFont(mContext, tv_total_bounds, "fonts/metro_medium.otf");
    }

    private ImageView iv_indicator;

    /**
     * Builds the request map and calls the "exam" endpoint. pid is re-read on every call, while
     * token and w keep the values read in onCreateView.
     */
    private void initData() {
        hashMap.put("token", token);
        pid = UserInfoMrg.getInstance().getTrainList().size() > 0 ? UserInfoMrg.getInstance().getTrainDetail().getPid() : null;
        hashMap.put("pid", pid);
        hashMap.put("w", w);
        if (!TextUtils.isEmpty(mUserId)) {
            hashMap.put("userId", mUserId);
        }
        YXNetWorkManager.getInstance().invoke(mContext, "exam", hashMap, new YXRandomCallBack() {

            @Override
            public void onError(String message, boolean isMock) {
                LogInfo.err("exam::" + message);

                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout_empty.setRefreshing(false);
                isRefreshing = false;
                swipeRefreshLayout.setVisibility(View.GONE);
                swipeRefreshLayout_empty.setVisibility(View.VISIBLE);
                net_error_flag.setImageResource(R.drawable.icon_net_work_error);
                errorTxt1.setText("网络异常");
                errorTxt2.setVisibility(View.VISIBLE);
                try_again.setVisibility(View.VISIBLE);
                ll_close.setVisibility(View.GONE);
                ll_open.setVisibility(View.GONE);

            }

            @Override
            public void onResponse(String response, boolean isMock) {

                try {
                    // A null code or any runtime exception thrown in this block, including number
                    // parsing in addFooterViewItems, jumps to the catch. The finally still stops
                    // both spinners and clears isRefreshing, and the catch shows the source error
                    // layout with its retry button.
                    DefaultExamBean defaultExamBean = JSON.parseObject(response, DefaultExamBean.class);
                    // A body of code "0" shows the list layout. Any other code shows the source
                    // error through showSourceError.
                    if (defaultExamBean.getCode().equals("0")) {
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        swipeRefreshLayout_empty.setVisibility(View.GONE);

                        // The parsed body is serialized back to JSON and parsed again, which turns
                        // it into a typed ExamBean. A null result falls to the no-content layout
                        // below.
                        String content = JSON.toJSONString(defaultExamBean.getBody());
                        examBean = JSON.parseObject(content, DefaultExamBean.ExamBean.class);
                        if (examBean != null) {

                            //设置分数
                            setScore();

                            leadingVoListBeanList = examBean.getLeadingVoList();
                            if (leadingVoListBeanList.size() < 3) {
                                Log.i("count", leadingVoListBeanList.size() + leadingVoListBeanList.toString());
                            }

                            bounsVoListBeanList = examBean.getBounsVoList();
                            // The header and footer are added only on the first successful load,
                            // so refreshes don't stack duplicates. Both are added before
                            // setAdapter, which older platform versions require for list headers
                            // and footers.
                            if (expandableListView.getHeaderViewsCount() == 0) {
                                expandableListView.addHeaderView(headerView, null, false);
                            }
                            // Rebuilds the footer's rows from the new bonus list before it is
                            // attached or shown again.
                            addFooterViewItems();
                            if (expandableListView.getFooterViewsCount() == 0) {
                                expandableListView.addFooterView(footerView, null, false);
                            }
                            // A new adapter is made on every refresh, which resets the groups'
                            // expanded state before the expand loop below.
                            adapter = new ExamAdapter(mContext, leadingVoListBeanList, mScoreIntent);
                            expandableListView.setAdapter(adapter);
                            //默认展开选项
                            for (int i = 0; i < adapter.getGroupCount(); i++) {
                                DefaultExamBean.ExamBean.LeadingVoListBean groupBean = (DefaultExamBean.ExamBean.LeadingVoListBean) adapter.getGroup(i);
                                // Expands the groups whose isfinish value is "0". In score mode
                                // the loop below then expands every group.
                                if (groupBean.getIsfinish().equals("0")) {
                                    expandableListView.expandGroup(i);
                                }
                            }

                            // These listeners replace the ones set in initListener for this
                            // fragment's lifetime. Returning true consumes each tap, so groups
                            // cannot collapse and children do not navigate.
                            if (mScoreIntent != null) {
                                adapter.hide("hide");
                                expandableListView.setGroupIndicator(null);
                                for (int i = 0; i < adapter.getGroupCount(); i++) {
                                    expandableListView.expandGroup(i);
                                }
                                expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                                    @Override
                                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                                        return true;
                                    }
                                });

                                expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                                    @Override
                                    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                                        return true;
                                    }
                                });

                            }

                            LogInfo.log("111111111111");
                            // The tip panel is offered only outside score mode, when the train's
                            // role list contains "99" and isContainsTeacher() is false. In every
                            // other case both tip views are hidden.
                            if (mScoreIntent == null
                                    && UserInfoMrg.getInstance().getTrainDetail().getRoles().contains("99")
                                    && !UserInfoMrg.getInstance().getTrainDetail().isContainsTeacher()) {
                                LogInfo.log("2222222222222");
                                // Picks a tip view only when neither is showing, so a refresh
                                // keeps whatever state the user left. The stored first-open flag
                                // chooses the open view, otherwise the closed one.
                                if (ll_open.getVisibility() == View.GONE && ll_close.getVisibility() == View.GONE) {
                                    LogInfo.log("3333333333333");
                                    if (PreferencesManager.getInstance().getFristOpen()) {
                                        ll_close.setVisibility(View.GONE);
                                        ll_open.setVisibility(View.VISIBLE);
                                        LogInfo.log("ll_open");
                                    } else {
                                        ll_close.setVisibility(View.VISIBLE);
                                        ll_open.setVisibility(View.GONE);
                                        LogInfo.log("ll_close");
                                    }
                                }

                            } else {
                                ll_close.setVisibility(View.GONE);
                                ll_open.setVisibility(View.GONE);
                            }

                        } else {
                            // No body to show: the empty layout uses the no-content image and
                            // text, with retry still offered.
                            swipeRefreshLayout.setVisibility(View.GONE);
                            swipeRefreshLayout_empty.setVisibility(View.VISIBLE);
                            net_error_flag.setImageResource(R.drawable.icon_no_content);
                            errorTxt1.setText(R.string.no_content);
                            errorTxt2.setVisibility(View.GONE);
                            try_again.setVisibility(View.VISIBLE);
                            ll_close.setVisibility(View.GONE);
                            ll_open.setVisibility(View.GONE);

                        }
                    } else {
                        showSourceError();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showSourceError();
                    // The finally block still runs after this return, so both spinners stop and
                    // isRefreshing is cleared.
                    return;
                } finally {
                    swipeRefreshLayout.setRefreshing(false);
                    swipeRefreshLayout_empty.setRefreshing(false);
                    isRefreshing = false;
                }
            }
        });

    }

    private String token;

    /**
     * Clears the footer and inflates one row per bonus item, with name, finished and total text, a
     * remark icon, a progress bar and, outside score mode, a tap that opens a related screen.
     */
    private void addFooterViewItems() {
        footerView.removeAllViews();
        for (int i = 0; i < bounsVoListBeanList.size(); i++) {
            final DefaultExamBean.ExamBean.BounsVoListBean bounsBean = bounsVoListBeanList.get(i);
            // Inflated with footerView as the parent for layout params but not attached, then
            // added by hand on the line after.
            View view = LayoutInflater.from(mContext).inflate(R.layout.footer_view_item, footerView, false);
            footerView.addView(view);

            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_finish = (TextView) view.findViewById(R.id.tv_finish);
            TextView tv_total = (TextView) view.findViewById(R.id.tv_total);
            final ImageView iv_remark = (ImageView) view.findViewById(R.id.iv_remark);

            tv_name.setText(bounsBean.getName());
            tv_finish.setText(Utils.getTextById(bounsBean.getToolid(), bounsBean.getFinishnum(), true));
            tv_total.setText(Utils.getTextById(bounsBean.getToolid(), bounsBean.getTotalnum(), false));

            // INVISIBLE rather than GONE keeps the icon's space, so rows with and without a remark
            // line up.
            if ("1".equals(bounsBean.getIsneedmark())) {
                iv_remark.setVisibility(View.VISIBLE);
            } else {
                iv_remark.setVisibility(View.INVISIBLE);
            }
            iv_remark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopWindow(mContext, iv_remark);
                }
            });
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.footer_progress);

            // The finished count over the total, as a percent. For example "3" of "4" gives 75,
            // and "5" of "4" gives 125, which is clamped to 100. A total of "0" gives Infinity,
            // which is clamped to 100, or NaN for 0/0, which passes both checks and casts to 0.
            progress = Double.parseDouble(bounsBean.getFinishnum()) / Double.parseDouble(bounsBean.getTotalnum()) * 100;

            if (progress > 100) {
                progress = 100;
            }

            // A zero percent skips the animation and leaves the bar at its inflated value. Other
            // values animate from 0 over 1000 ms.
            if (progress != 0) {
                AnimationUtils.startProgressAnimation(progressBar, 0, (int) progress, 1000);
            }

            // Footer rows are only clickable outside score mode.
            if (mScoreIntent == null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // Picks the target screen from the item's tool id. Some ids add extras
                        // (type or location_class), and any id not listed here shows a "not
                        // available" toast.
                        if ("215".equals(bounsBean.getToolid()) || "315".equals(bounsBean.getToolid())) {

                            Intent intent = new Intent(mContext, CourseListActivity.class);
                            TCAgent.onEvent(getActivity(), "课程列表","考核跳转");
                            intent.putExtra("type", "2242");
                            startActivity(intent);

                        } else if ("217".equals(bounsBean.getToolid())) {
                            Intent intent = new Intent(mContext, CourseListActivity.class);
                            TCAgent.onEvent(getActivity(), "课程列表","考核跳转");
                            intent.putExtra("location_class", "1");
                            startActivity(intent);

                        } else if ("201".equals(bounsBean.getToolid()) || "301".equals(bounsBean.getToolid())) {
                            Intent intent = new Intent(mContext, CourseListActivity.class);
                            TCAgent.onEvent(getActivity(), "课程列表","考核跳转");
                            startActivity(intent);

                        } else if ("205".equals(bounsBean.getToolid()) || "203".equals(bounsBean.getToolid()) || "216".equals(bounsBean.getToolid())
                                || "316".equals(bounsBean.getToolid()) || "303".equals(bounsBean.getToolid()) || "305".equals(bounsBean.getToolid())) {
                            Intent intent = new Intent(mContext, HomeworkActivity.class);
                            TCAgent.onEvent(getActivity(), "作业列表","考核跳转");
                            startActivity(intent);

                        } else if ("202".equals(bounsBean.getToolid()) || "302".equals(bounsBean.getToolid())) {
                            Intent intent = new Intent(mContext, EventListActivity.class);
                            startActivity(intent);
                        } else {
                            ToastMaster.showToast(mContext, "相关功能暂未开放");
                        }
                        // Any footer tap also closes an open tip panel, unless its close animation
                        // is already running.
                        if (ll_open.getVisibility() == View.VISIBLE && !isPlay) {
                            closeTip();
                            LogInfo.log("closeTip");
                        }
                    }
                });

            }
        }


    }

    /**
     * Fills the header. Each of the score and bonus totals shows its value when non-empty, and
     * otherwise swaps in its "no value" layout. The full-mark label is built from
     * getTotalfficial() and is set even when the score is empty.
     */
    private void setScore() {
        tv_total.setText("总成绩（满分" + examBean.getTotalfficial() + "）");

        if (!TextUtils.isEmpty(examBean.getTotalscore())) {
            tv_total_score.setText(examBean.getTotalscore());
            ll_score.setVisibility(View.VISIBLE);
            ll_has_no_score.setVisibility(View.GONE);
        } else {
            ll_score.setVisibility(View.GONE);
            ll_has_no_score.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(examBean.getBounstotal())) {
            tv_total_bounds.setText(examBean.getBounstotal());
            ll_bounds.setVisibility(View.VISIBLE);
            ll_has_no_bounds.setVisibility(View.GONE);
        } else {
            ll_bounds.setVisibility(View.GONE);
            ll_has_no_bounds.setVisibility(View.VISIBLE);
        }

        mProjectStatus.setText(StringUtil.getProjectStatus(getActivity()));
    }

    /**
     * Must run after initView, since every listener here uses views that initView looks up.
     */
    private void initListener() {


        swipeRefreshLayout.setOnRefreshListener(this);
        iv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                closeTip();

            }
        });
        // Tapping the closed tip opens it: the text and close icon are hidden while the panel
        // grows horizontally from a tenth of its width over 500 ms, and they come back when the
        // animation ends.
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_close.setVisibility(View.GONE);
                ll_open.setVisibility(View.VISIBLE);
                iv_open.setVisibility(View.GONE);
                tv_tips.setVisibility(View.GONE);
                ScaleAnimation scaleAnimation = new ScaleAnimation(
                        0.1f, 1f, 1f, 1f,
                        -1, 0.1f,
                        -1, 1f);
                scaleAnimation.setDuration(500);
                scaleAnimation.setFillAfter(true);
                ll_open.startAnimation(scaleAnimation);
                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        tv_tips.setVisibility(View.VISIBLE);
                        iv_open.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

            }
        });
        // A one-element array, so the anonymous listener can store the captured bitmap in a final
        // local.
        final Bitmap[] bmp = new Bitmap[1];
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The detail screen opens only when the tip panel is not open. While it is open, a
                // header tap does nothing.
                if (ll_open.getVisibility() != View.VISIBLE) {
                    // The capture and launch wait for the next pre-draw pass of the wave view, so
                    // the drawing cache reflects the view as it is about to be drawn.
                    waveView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Removed first so one header tap causes one capture and one launch,
                            // not one per frame.
                            waveView.getViewTreeObserver().removeOnPreDrawListener(this);
                            waveView.buildDrawingCache();
                            bmp[0] = waveView.getDrawingCache();
                            Intent intent = new Intent(mContext, ExamDetailActivity.class);
                            intent.putExtra("data", examBean);
                            intent.putExtra("score_title", mScoreIntent);
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // The wave snapshot is sent as PNG bytes in the intent, along with
                            // examBean and the score_title value. PNG is lossless, so the quality
                            // argument of 100 has no effect.
                            bmp[0].compress(Bitmap.CompressFormat.PNG, 100, baos);
                            byte[] bitmapByte = baos.toByteArray();
                            intent.putExtra("bitmap", bitmapByte);
                            startActivity(intent);
                            return true;
                        }
                    });

                }

            }
        });
        swipeRefreshLayout_empty.setOnRefreshListener(this);
        // When a group closes, every non-null tool in it has its first-animation flag set back to
        // true.
        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int i) {
                if (!expandableListView.isGroupExpanded(i)) {
                    for (DefaultExamBean.ExamBean.LeadingVoListBean.ToolExamineVoListBean bean : leadingVoListBeanList.get(i).getToolExamineVoList()) {
                        if (bean != null) {
                            bean.setFirstAnimation(true);
                        }
                    }
                }

            }
        });
        // Consumes the group tap and toggles it by hand. Expanding passes false so it opens
        // without animation, and collapsing triggers the collapse listener above.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                if (expandableListView.isGroupExpanded(i)) {
                    expandableListView.collapseGroup(i);
                } else {
                    expandableListView.expandGroup(i, false);
                }
                return true;
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Positions 0 and size+1 are treated as rows with no tool, so tool rows are offset
                // by one. For example, with 3 tools, positions 0 and 4 are ignored and position 2
                // maps to tool index 1.
                if (childPosition == 0 || childPosition == leadingVoListBeanList.get(groupPosition).getToolExamineVoList().size() + 1) {
                    return true;
                } else if ("课程".equals(leadingVoListBeanList.get(groupPosition).getToolExamineVoList().get(childPosition - 1).getName())) {
                    Intent intent = new Intent(mContext, CourseListActivity.class);
                    TCAgent.onEvent(getActivity(), "课程列表","考核跳转");
                    intent.putExtra("segid", leadingVoListBeanList.get(groupPosition).getId());
                    startActivity(intent);
                } else if ("随堂练".equals(leadingVoListBeanList.get(groupPosition).getToolExamineVoList().get(childPosition - 1).getName())) {
                    Intent intent = new Intent(mContext, CourseListActivity.class);
                    TCAgent.onEvent(getActivity(), "课程列表","考核跳转");
                    intent.putExtra("segid", leadingVoListBeanList.get(groupPosition).getId());
                    startActivity(intent);
                } else if ("作业".equals(leadingVoListBeanList.get(groupPosition).getToolExamineVoList().get(childPosition - 1).getName())) {
                    Intent intent = new Intent(mContext, HomeworkActivity.class);
                    TCAgent.onEvent(getActivity(), "作业列表","考核跳转");
                    startActivity(intent);
                } else if ("小组作业".equals(leadingVoListBeanList.get(groupPosition).getToolExamineVoList().get(childPosition - 1).getName())) {
                    Intent intent = new Intent(mContext, HomeworkActivity.class);
                    startActivity(intent);
                    TCAgent.onEvent(getActivity(), "作业列表","考核跳转");

                } else if ("活动".equals(leadingVoListBeanList.get(groupPosition).getToolExamineVoList().get(childPosition - 1).getName())) {
                    Intent intent = new Intent(mContext, EventListActivity.class);
                    intent.putExtra("stageId", leadingVoListBeanList.get(groupPosition).getId());
                    intent.putExtra("stageName", leadingVoListBeanList.get(groupPosition).getName());
                    startActivity(intent);
                } else {
                    ToastMaster.showToast(mContext, "相关功能暂未开放");
                    return true;
                }
                return true;
            }
        });

        // Retry posts a BadgeEventBean(-1) to the EventBus every time, but only starts a new load,
        // with the empty layout's spinner, when none is running.
        try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new BadgeEventBean(-1));

                if (!isRefreshing) {
                    isRefreshing = true;
                    swipeRefreshLayout_empty.setRefreshing(true);
                    initData();
                }
            }
        });
    }

    /**
     * Shrinks the open tip panel horizontally to a tenth of its width over 500 ms. The fill-after
     * setting holds the last frame until the end callback hides the panel and shows the closed
     * view. isPlay stays true in between.
     */
    private void closeTip() {
        isPlay = true;
        tv_tips.setVisibility(View.GONE);
        iv_open.setVisibility(View.GONE);
        ScaleAnimation scaleAnimationclose = new ScaleAnimation(
                1f, 0.1f, 1f, 1f,
                ScaleAnimation.ABSOLUTE, 1f,
                -1, 1f);
        scaleAnimationclose.setDuration(500);
        scaleAnimationclose.setFillAfter(true);
        ll_open.startAnimation(scaleAnimationclose);
        scaleAnimationclose.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isPlay = false;
                ll_close.setVisibility(View.VISIBLE);
                ll_open.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /** The source error layout with its retry button, for an error code or a reply that can't be read. */
    private void showSourceError() {
        swipeRefreshLayout.setVisibility(View.GONE);
        swipeRefreshLayout_empty.setVisibility(View.VISIBLE);
        net_error_flag.setImageResource(R.drawable.icon_source_error);
        errorTxt1.setText(R.string.source_error);
        errorTxt2.setVisibility(View.GONE);
        try_again.setVisibility(View.VISIBLE);
        ll_close.setVisibility(View.GONE);
        ll_open.setVisibility(View.GONE);
    }

    /**
     * Called by both swipe layouts, and by the reflected setRefreshing in autoRefresh. It does not
     * set or check isRefreshing.
     */
    @Override
    public void onRefresh() {
        initData();
    }

    /**
     * Gives the spinner a white background and cycles it through four holo colours.
     */
    private void setRefreshColor(SwipeRefreshLayout swipeLayout) {
        swipeLayout.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(mContext, android.R.color.white));
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipeLayout.setSize(0);//SwipeRefreshLayout.LARGE
    }

    /**
     * Shows the spinner's private circle view and calls SwipeRefreshLayout's private two-argument
     * setRefreshing with true for both flags. In the support library the second flag makes the
     * layout notify its refresh listener, so the first load starts through onRefresh. If the field
     * or method can't be reached, the exception is printed and no load starts from here.
     */
    private void autoRefresh(SwipeRefreshLayout swipeRefreshLayout) {
        Field mCircleView = null;
        try {
            mCircleView = SwipeRefreshLayout.class.getDeclaredField("mCircleView");
            mCircleView.setAccessible(true);
            ((View) mCircleView.get(swipeRefreshLayout)).setVisibility(View.VISIBLE);

            Method setRefreshing = SwipeRefreshLayout.class.getDeclaredMethod("setRefreshing", boolean.class, boolean.class);
            setRefreshing.setAccessible(true);
            setRefreshing.invoke(swipeRefreshLayout, true, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The popup is built once and reused. Focusable with a transparent background, it closes when
     * the user touches outside it.
     */
    private void showPopWindow(Context context, View view) {
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.popwindow, null);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
            popupWindow.setBackgroundDrawable(dw);
        }
        // Shifts the popup 70 dp left and lifts it by the anchor's height plus 38 dp, which puts
        // it above the remark icon. For example, with a 60 px anchor at density 2, the y offset is
        // -(60 + 76) = -136 px.
        popupWindow.showAsDropDown(view, -Utils.convertDpToPx(mContext, 70), -view.getHeight() - Utils.convertDpToPx(mContext, 38));
    }


    /**
     * These lifecycle overrides only defer to the base class. Loading is driven by onCreateView,
     * visibility hints, refresh callbacks and the retry button.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
