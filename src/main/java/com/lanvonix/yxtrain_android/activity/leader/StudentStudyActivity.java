/*
 * Shows a leader the study progress of the students in one chosen studio group, with filters,
 * paging and a bulk-notify mode. initData asks for the studio list through
 * LeaderStudyListActionCreator, and results come back as LeaderStudyStoreChanged events on the
 * @Subscribe handler. A successful studio list sets mBarId to the first group and fires the
 * refresh listener, which sends a page-1 student request built from the filters, page index and
 * page size. Scrolling to the last row requests the next page, and showEventList appends it to the
 * shared mStudyStudentBean. The floating button enters notify mode, where rows are checked in the
 * adapter's check map, and a successful notify event restores normal mode.
 */
package com.lanvonix.yxtrain_android.activity.leader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lanvonix.common.db.PreferencesManager;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.LeaderStudyListActionCreator;
import com.lanvonix.yxtrain_android.activity.YxBaseActivity;
import com.lanvonix.yxtrain_android.adapter.StudyListRecyclerViewAdapter;
import com.lanvonix.yxtrain_android.interf.CheckLearningListItemClick;
import com.lanvonix.yxtrain_android.interf.EventListPopWindowTabListItemClick;
import com.lanvonix.yxtrain_android.interf.EventListPopupWindowDismissListener;
import com.lanvonix.yxtrain_android.interf.FilterPopWindowListItemClick;
import com.lanvonix.yxtrain_android.interf.NotifyLearningListItemClick;
import com.lanvonix.yxtrain_android.model.bean.StudioListBean;
import com.lanvonix.yxtrain_android.model.bean.StudyStudentBean;
import com.lanvonix.yxtrain_android.model.entity.bean.RequestErrorBean;
import com.lanvonix.yxtrain_android.model.entity.bean.TabBean;
import com.lanvonix.yxtrain_android.network.active.GetActiveListScreenConditionBean;
import com.lanvonix.yxtrain_android.store.LeaderStudyStore;
import com.lanvonix.yxtrain_android.store.YxStore;
import com.lanvonix.yxtrain_android.utils.ErrorShowUtils;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.view.AutoSwipeRefreshLayout;
import com.lanvonix.yxtrain_android.view.CustomDialog;
import com.lanvonix.yxtrain_android.view.NetWorkErrorView;
import com.lanvonix.yxtrain_android.view.popup.StudyFilterListPopupWindow;
import com.lanvonix.yxtrain_android.view.popup.StudyListPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * onClick serves the notify button, the guide overlay, the back icon, the cancel text and the
 * leader and filter selectors.
 */
public class StudentStudyActivity extends YxBaseActivity implements View.OnClickListener {
    private ImageView title_left;
    /**
     * tv_left is the cancel text shown only in notify mode; onKeyDown treats its visibility as the
     * notify-mode flag.
     */
    private TextView tv_left, tv_study_leader, tv_study_filter, tv_all_notify, mTvTitle;
    private ImageView iv_study_leader, iv_study_filter;
    private LinearLayout tl_estudent_study_list_tabs, ll_study_filter, ll_study_leader, ll_study_guide, ll_title_bar;
    /**
     * Shown only in normal mode, after a non-empty student list has loaded; hidden on errors, on
     * an empty first page and while notify mode is on.
     */
    private ImageView fab_all_notify;

    private LeaderStudyListActionCreator mLeaderStudyListActionCreator;

    private StudyListPopupWindow mStudyListPopupWindow;
    private StudyFilterListPopupWindow mStudyFilterListPopupWindow;
    private RecyclerView.LayoutManager mLayoutManager;
    private StudyListRecyclerViewAdapter mStudyListRecyclerViewAdapter;
    private NetWorkErrorView error_layout;
    private GetActiveListScreenConditionBean mEventListScreenCondition;

    private AutoSwipeRefreshLayout swipe_refresh_layout_study_list;
    /**
     * Shown in place of the list when the studio list or the first page fails or is empty; its
     * pull-down reloads the studio list, not the students.
     */
    private AutoSwipeRefreshLayout swipe_refresh_layout_student_study_temp;
    private RecyclerView recycler_study_list;
    private View line_5dp;
    private Context mContext;

    private CustomDialog pDialog;
    /**
     * Stays null until a studio list arrives or a group is picked in the popup; mOnRefreshListener
     * sends nothing while it is null.
     */
    private String mBarId;
    /**
     * One-based page sent as "page": reset to 1 on refresh, raised by the scroll listener before a
     * request, and lowered again if a later page fails.
     */
    private int mPageIndex = 1;
    /**
     * Sent as "pageSize"; a reply with fewer rows than this is taken as the last page.
     */
    private final int PAGE_SIZE = 20;
    private StudioListBean mStudioListBean=new StudioListBean();
    /**
     * Holds all loaded pages in order, so the keys of the adapter's check map index into its
     * learningInfoList. Its isShow flag is switched with notify mode before the adapter redraws.
     */
    private StudyStudentBean mStudyStudentBean = new StudyStudentBean();

    //筛选条件 0为全部
    private int bIfcx, bIfxx, bIftg;
    /**
     * Checked with RESULT_OK in onActivityResult before the returned extras are read.
     */
    private static final int STUDY_NOTIFY_REQUEST_CODE = 1;
    public static final String PAGE_INDEX = "page_size";
    public static final String STUDY_DATA = "study_data";
    private int maxDist, lastVisibleItem, totalChange;

    /**
     * Gates next-page loading: cleared when a next-page request starts or a short page arrives,
     * and set again by a full page or a failed page.
     */
    private boolean scrollListener_flag=true;
    /**
     * True until the first successful student list; while it is true, a page-1 failure shows the
     * full error page instead of a toast.
     */
    private boolean isFirst=true;

    @Override
    protected void doBeforeSetContentView() {

    }

    @Override
    protected int setContentViewID() {
        return R.layout.activity_student_study;
    }

    @Override
    protected YxStore getStore() {
        store= LeaderStudyStore.getInstance();
        return  store;
    }

    /**
     * Binds the views and hides the tabs, the button and the list until data arrives.
     * setViewListener uses the popups, the adapter and the action creator created here, so it
     * depends on this running first.
     */
    @Override
    protected void initView() {
        mContext=this;
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        tv_study_leader = (TextView) findViewById(R.id.tv_study_leader);
        tv_study_filter = (TextView) findViewById(R.id.tv_study_filter);
        iv_study_leader = (ImageView) findViewById(R.id.iv_study_leader);
        iv_study_filter = (ImageView) findViewById(R.id.iv_study_filter);
        title_left = (ImageView) findViewById(R.id.img_left);
        tv_left = (TextView) findViewById(R.id.title_left);
        tv_all_notify = (TextView) findViewById(R.id.tv_all_notify);
        ll_study_guide = (LinearLayout) findViewById(R.id.ll_study_guide);
        swipe_refresh_layout_study_list = (AutoSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout_student_study_list);
        swipe_refresh_layout_study_list.setProgressViewOffset(true, Utils.convertDpToPx(this, 10), Utils.convertDpToPx(this, 70));
        // Starts the list's refresh indicator before any data is requested; the student request
        // itself waits for mBarId.
        swipe_refresh_layout_study_list.autoRefresh();
        swipe_refresh_layout_student_study_temp=(AutoSwipeRefreshLayout)findViewById(R.id.swipe_refresh_layout_student_study_temp);
        swipe_refresh_layout_student_study_temp.setVisibility(View.GONE);
        swipe_refresh_layout_student_study_temp.setProgressViewOffset(true, Utils.convertDpToPx(this, 10), Utils.convertDpToPx(this, 70));
        error_layout = (NetWorkErrorView) findViewById(R.id.error_layout);
        tl_estudent_study_list_tabs = (LinearLayout) findViewById(R.id.tl_estudent_study_list_tabs);
        tl_estudent_study_list_tabs.setVisibility(View.INVISIBLE);
        ll_study_leader = (LinearLayout) findViewById(R.id.ll_study_leader);
        ll_study_leader.setOnClickListener(this);
        ll_study_filter = (LinearLayout) findViewById(R.id.ll_study_filter);
        ll_study_filter.setOnClickListener(this);
        fab_all_notify = (ImageView) findViewById(R.id.fab_all_notify);
        fab_all_notify.setVisibility(View.INVISIBLE);
        fab_all_notify.setOnClickListener(this);
        ll_title_bar = (LinearLayout) findViewById(R.id.ll_title_bar);
        line_5dp = findViewById(R.id.line_5dp);
        recycler_study_list = (RecyclerView) findViewById(R.id.recycler_student_study_list);
        recycler_study_list.setVisibility(View.INVISIBLE);
        // The creator is built with the base class's dispatcher; its results reach this screen
        // only as store events.
        mLeaderStudyListActionCreator=LeaderStudyListActionCreator.getInstance(dispatcher);
        setPopupWindow();
        setEventListRecyclerView();
        pDialog=new CustomDialog(this);
    }


    /**
     * Both popups use line_5dp as both target and anchor, with offset 0, so they open just under
     * the selector bar.
     */
    private void setPopupWindow(){
        maxDist = Utils.convertDpToPx(mContext, 51);
        int mMarginRightAndLeft = Utils.convertDpToPx(mContext, 86);
        mStudyListPopupWindow = new StudyListPopupWindow(mContext);
        mStudyListPopupWindow.setTargetView(line_5dp);
        mStudyListPopupWindow.setAnchor(line_5dp, 0);
        mStudyFilterListPopupWindow = new StudyFilterListPopupWindow(mContext);
        mStudyFilterListPopupWindow.setTargetView(line_5dp);
        mStudyFilterListPopupWindow.setAnchor(line_5dp, 0);
    }

    /**
     * The scroll listener casts the layout manager to LinearLayoutManager, so this manager type
     * must be kept.
     */
    private void setEventListRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recycler_study_list.setLayoutManager(linearLayoutManager);
        mLayoutManager = recycler_study_list.getLayoutManager();
        mStudyListRecyclerViewAdapter = new StudyListRecyclerViewAdapter(this);

        recycler_study_list.setAdapter(mStudyListRecyclerViewAdapter);
    }




    @Override
    protected void initData() {
        mTvTitle.setText(R.string.tv_study_student);
        mLeaderStudyListActionCreator.getStudioList(this);
    }

    @Override
    protected void setViewListener() {
        title_left.setOnClickListener(this);
        tv_left.setOnClickListener(this);
        ll_study_guide.setOnClickListener(this);
        recycler_study_list.addOnScrollListener(mOnScrollListener);
        swipe_refresh_layout_study_list.setonRefreshListener(mOnRefreshListener);
        swipe_refresh_layout_student_study_temp.setonRefreshListener(mOnRefreshListener_empty);
        mStudyListPopupWindow.getStudyListPopWindowsAdapter().setEventListPopWindowTabListItemClick(mEventListPopWindowTabListItemClick);
        mStudyFilterListPopupWindow.setFilterPopWindowListItemClick(mFilterPopWindowListItemClick);
        mStudyListRecyclerViewAdapter.setNotifyLearningListItemClick(notifyLearningListItemClick);
        mStudyListRecyclerViewAdapter.setCheckLearningListItemClick(checkLearningListItemClick);

        // Retry posts setRefreshing(true) so the temp layout's spinner shows after pending layout,
        // then calls autoRefresh on that layout, whose listener is mOnRefreshListener_empty.
        error_layout.setonRefreshClickListener(new NetWorkErrorView.onRefreshClickListener() {
            @Override
            public void onNetWorkRefresh() {
                swipe_refresh_layout_student_study_temp.post(new Runnable() {
                    @Override
                    public void run() {
                        swipe_refresh_layout_student_study_temp.setRefreshing(true);
                    }
                });
                swipe_refresh_layout_student_study_temp.autoRefresh();
            }
        });

        mStudyListPopupWindow.setEventListPopupWindowDismissListener(new EventListPopupWindowDismissListener() {
            @Override
            public void popupWindowDismiss() {
                iv_study_leader.setImageDrawable(getResources().getDrawable(R.drawable.ic_courselist_down_pressed));
            }

        });
        mStudyFilterListPopupWindow.setEventListPopupWindowDismissListener(new EventListPopupWindowDismissListener() {
            @Override
            public void popupWindowDismiss() {
                // The filter arrow stays highlighted after dismissal only while at least one
                // filter value is non-zero.
                if (bIfcx == 0 && bIfxx == 0 && bIftg == 0)
                    iv_study_filter.setImageDrawable
                            (getResources().getDrawable(R.drawable.icon_courselist_down));
                else
                    iv_study_filter.
                            setImageDrawable(getResources().getDrawable(R.drawable.ic_courselist_down_pressed));
            }

        });
        tv_all_notify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Joins the userid of every checked row with commas and trims the last comma.
                    // For example, a map {0:true, 2:false, 3:true} gives "id0,id3," and sends
                    // "id0,id3". Nothing is sent when no row is checked.
                    String notifyStudy="";
                    Map<Integer, Boolean> map = mStudyListRecyclerViewAdapter.getCheckMap();
                    for (int key : map.keySet()) {
                        if (map.get(key)) {

                            notifyStudy += mStudyStudentBean.learningInfoList.get(key).userid+",";

                        }
                    }
                    if(!TextUtils.isEmpty(notifyStudy)){
                        pDialog.show();
                        mLeaderStudyListActionCreator.getNotifyStudy(StudentStudyActivity.this,notifyStudy.substring(0,notifyStudy.length()-1));
                    }
            }
        });
    }

    /**
     * Notifies a single student by id; the dialog stays up until a notify success or error event
     * dismisses it.
     */
    private NotifyLearningListItemClick notifyLearningListItemClick=new NotifyLearningListItemClick() {
        @Override
        public void notify(String id) {
           pDialog.show();
            mLeaderStudyListActionCreator.getNotifyStudy(StudentStudyActivity.this,id);
        }
    };
    /**
     * Runs on every check toggle; the bulk button is clickable and blue only while at least one
     * row is checked.
     */
    private CheckLearningListItemClick checkLearningListItemClick=new CheckLearningListItemClick() {
        @Override
        public void check() {

            if(getCheck()){
                tv_all_notify.setClickable(true);
                tv_all_notify.setTextColor(getResources().getColor(R.color.color_white));
                tv_all_notify.setBackgroundColor(getResources().getColor(R.color.color_0070c9));

            }else{
                tv_all_notify.setClickable(false);
                tv_all_notify.setTextColor(getResources().getColor(R.color.color_black));
                tv_all_notify.setBackgroundColor(getResources().getColor(R.color.color_eceef2));

            }

        }
    };

    /**
     * Stops at the first true value; an empty map or an all-false map gives false.
     */
    private boolean getCheck(){
        boolean check=false;
        Map<Integer, Boolean> map = mStudyListRecyclerViewAdapter.getCheckMap();
        for (int key : map.keySet()) {
            if (map.get(key)) {
              check=true;
                break;
            }
        }
        return  check;
    }

    /**
     * itemPostion indexes mStudioListBean.groups, which matches the tab list built in onClick in
     * the same order.
     */
    private EventListPopWindowTabListItemClick mEventListPopWindowTabListItemClick=new EventListPopWindowTabListItemClick() {

        @Override
        public void setPopItemClick(String id, String name, int position , int itemPostion) {
            tv_study_leader.setText(name);
            mBarId = mStudioListBean.groups.get(itemPostion).barid;
            tv_study_leader.setTextColor(getResources().getColor(R.color.color_0067be));
            iv_study_leader.setImageDrawable(getResources().getDrawable(R.drawable.ic_courselist_down_pressed));
            // The listener is called directly, so the new mBarId is used and the page index resets
            // to 1; mBarId must be set before this line.
            swipe_refresh_layout_study_list.getListener().onRefresh();
            recycler_study_list.scrollToPosition(0);
            mStudyListPopupWindow.dismiss();
            pDialog.show();

        }
    };

    /**
     * The filter fields are stored before the refresh because getGetStudyStudentListParams reads
     * them.
     */
    private FilterPopWindowListItemClick mFilterPopWindowListItemClick = new FilterPopWindowListItemClick() {

        @Override
        public void submitOnclick(int ifcx, int ifxx, int iftg) {
            bIfcx = ifcx;
            bIfxx = ifxx;
            bIftg = iftg;
            if (ifcx == 0 && ifxx == 0 && iftg == 0) {
                tv_study_filter.setTextColor(getResources().getColor(R.color.color_505f84));
                iv_study_filter.setImageDrawable(getResources().getDrawable(R.drawable.icon_courselist_down));
            } else {
                tv_study_filter.setTextColor(getResources().getColor(R.color.color_0067be));
                iv_study_filter.setImageDrawable(getResources().getDrawable(R.drawable.ic_courselist_down_pressed));
            }
            // Same reload path as a group change: page 1 with the new filters, and the list
            // scrolled back to the top.
            swipe_refresh_layout_study_list.getListener().onRefresh();
            recycler_study_list.scrollToPosition(0);
            mStudyFilterListPopupWindow.dismiss();
            pDialog.show();

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_all_notify://一键提醒按钮
                // Entering notify mode hides the tabs and the button, clears the selection, shows
                // the disabled bulk button and cancel text in place of the back icon, and turns
                // off pull-to-refresh.
                mStudyStudentBean.isShow=true;
                tl_estudent_study_list_tabs.setVisibility(View.GONE);
                mStudyListRecyclerViewAdapter.initValue();
                mStudyListRecyclerViewAdapter.notifyDataSetChanged();
                fab_all_notify.setVisibility(View.GONE);
                tv_all_notify.setVisibility(View.VISIBLE);
                title_left.setVisibility(View.GONE);
                tv_left.setVisibility(View.VISIBLE);
                tv_all_notify.setClickable(false);
                tv_all_notify.setTextColor(getResources().getColor(R.color.color_black));
                tv_all_notify.setBackgroundColor(getResources().getColor(R.color.color_eceef2));
                swipe_refresh_layout_study_list.setEnabled(false);
                break;
            case R.id.ll_study_guide://引导图
                ll_study_guide.setVisibility(View.GONE);
                mStudyListRecyclerViewAdapter.closeMenu();
                // Clearing the preference keeps showEventList from showing the guide again.
                PreferencesManager.getInstance().setFristStudy(false);
                break;
            case R.id.img_left:
                finish();
                break;

            case R.id.title_left://取消按钮
                // Cancel reverses every step of entering notify mode, clears the selection with
                // initValue, and stops any spinner and dialog still running.
                mStudyStudentBean.isShow=false;
                mStudyListRecyclerViewAdapter.notifyDataSetChanged();
                fab_all_notify.setVisibility(View.VISIBLE);
                tv_all_notify.setVisibility(View.GONE);
                title_left.setVisibility(View.VISIBLE);
                tv_left.setVisibility(View.GONE);
                tl_estudent_study_list_tabs.setVisibility(View.VISIBLE);
                mStudyListRecyclerViewAdapter.initValue();
                swipe_refresh_layout_study_list.setEnabled(true);
                dismissSwipeRefreshLayout();
                pDialog.dismiss();
                break;
            case R.id.ll_study_leader:
                // The tab list is built only once, from groups in index order. If groups are
                // missing or empty it stays empty and is built again on a later tap.
                if(list.size()<=0){
                    if (mStudioListBean != null && mStudioListBean != null && mStudioListBean.groups != null && mStudioListBean.groups.size() > 0) {
                        for (int i = 0; i < mStudioListBean.groups.size(); i++) {
                            TabBean tabBean=new TabBean();
                            tabBean.setName(mStudioListBean.groups.get(i).name);
                            tabBean.setId(mStudioListBean.groups.get(i).barid);
                            list.add(tabBean);
                        }
                    }
                }
                mStudyListPopupWindow.setData(list);
                iv_study_leader.setImageDrawable(getResources().getDrawable(R.drawable.icon_courselist_up));
                break;
            case R.id.ll_study_filter:
                // The up arrow uses the unhighlighted image only when every filter is 0, matching
                // the dismiss listener's rule.
                if (bIfcx == 0 && bIfxx == 0 && bIftg == 0) {
                    iv_study_filter.setImageDrawable(getResources().getDrawable(R.drawable.ic_courselist_up_nopressed));
                } else {
                    iv_study_filter.setImageDrawable(getResources().getDrawable(R.drawable.icon_courselist_up));
                }
                mStudyFilterListPopupWindow.show(bIfcx, bIfxx, bIftg);
                break;
            default:
                break;
        }
    }
    //下拉刷新
    SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Resetting to page 1 makes showEventList clear the old rows before adding the reply.
            if (null != mBarId) {
                mPageIndex = 1;
                mLeaderStudyListActionCreator.getStudentStudyList(StudentStudyActivity.this, getGetStudyStudentListParams());
            }
        }
    };
    SwipeRefreshLayout.OnRefreshListener mOnRefreshListener_empty= new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Reloading the studio list leads, on success, to a new page-1 student request for the
            // first group.
            mLeaderStudyListActionCreator.getStudioList(StudentStudyActivity.this);
        }
    };

    /**
     * Tab entries for the leader popup, filled lazily in onClick and reused afterwards.
     */
    List<TabBean> list = new ArrayList<>();
    //接口请求参数
    private Map<String, String> getGetStudyStudentListParams() {

        Map<String, String> params = new HashMap<String, String>();
        if (bIfcx == 1) {
            params.put("ifcx", "1");
        }
        if (bIfcx == 2) {
            params.put("ifcx", "2");
        }
        if (bIfxx == 1) {
            params.put("ifxx", "1");
        }
        if (bIfxx == 2) {
            params.put("ifxx", "2");
        }
        if (bIftg == 1) {
            params.put("ifhg", "1");
        }
        if (bIftg == 2) {
            params.put("ifhg", "2");
        }
        params.put("projectId", UserInfoMrg.getInstance().getTrainDetail().getPid());
        params.put("barId", mBarId);
        params.put("page", String.valueOf(mPageIndex));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        return params;
    }

    /**
     * Acts only when a refresh is showing; setRefreshing(false) is posted so it runs after pending
     * work on the view's queue.
     */
    private void dismissSwipeRefreshLayout() {
        if (swipe_refresh_layout_study_list.isRefreshing()) {
            swipe_refresh_layout_study_list.post(new Runnable() {
                @Override
                public void run() {
                    swipe_refresh_layout_study_list.setRefreshing(false);
                }
            });
        }
    }

    @Subscribe
    public void LeaderStudyStoreChanged(LeaderStudyStore.LeaderStudyStoreChanged leaderStudyStoreChanged) {

        switch (leaderStudyStoreChanged.getType()) {
            case "ACTION_GET_STUDIO_LIST_SUCCESS":
                ErrorShowUtils.dismiss(error_layout);
                mStudioListBean = leaderStudyStoreChanged.getStudioListBean();
                // With an empty group list nothing more is requested and mBarId keeps its old
                // value.
                if (mStudioListBean.groups.size() > 0) {
                    tv_study_leader.setText(mStudioListBean.groups.get(0).name);
                    mBarId = mStudioListBean.groups.get(0).barid;
                    mStudyListPopupWindow.setFirstSelect(mBarId);
                    tv_study_leader.setTextColor(getResources().getColor(R.color.color_0067be));
                    iv_study_leader.setImageDrawable(getResources().getDrawable(R.drawable.ic_courselist_down_pressed));
                    swipe_refresh_layout_study_list.getListener().onRefresh();
                }
                break;
            case "ACTION_GET_STUDIO_LIST_ERROR":
                showHttpRequestErrorPage(leaderStudyStoreChanged.getRequestErrorData());
                // The temp layout's spinner stops, and the button is hidden because no list is
                // shown.
                swipe_refresh_layout_student_study_temp.setRefreshing(false);
                fab_all_notify.setVisibility(View.GONE);
                break;
            case "ACTION_GET_STUDENT_LIST_SUCCESS":
                ErrorShowUtils.dismiss(error_layout);
                // A visible back icon means normal mode, and only then do the tabs and the button
                // return; in notify mode they stay hidden.
                if(title_left.getVisibility()==View.VISIBLE) {
                   tl_estudent_study_list_tabs.setVisibility(View.VISIBLE);
                   fab_all_notify.setVisibility(View.VISIBLE);
                }
                showEventList(leaderStudyStoreChanged.getStudyStudentBean());
                swipe_refresh_layout_student_study_temp.setRefreshing(false);
                isFirst=false;
                pDialog.dismiss();
                break;
            case "ACTION_GET_STUDENT_LIST_ERROR":
                swipe_refresh_layout_student_study_temp.setRefreshing(false);
                // A failure on page 1 before any success shows the full error page. Otherwise the
                // error type picks a toast: "6", "7" and "10" give the network message, "8" and
                // "1" the data message, and any other type shows nothing.
                if(mPageIndex==1&&isFirst){
                    showHttpRequestErrorPage(leaderStudyStoreChanged.getRequestErrorData());
                    fab_all_notify.setVisibility(View.GONE);
                    isFirst=true;
                }else {
                    switch (leaderStudyStoreChanged.getRequestErrorData().getType()) {
                        case "6":
                        case "7":
                        case "10":
                            ToastMaster.showToast(this, getString(R.string.network_error));
                            break;
                        case "8":
                        case "1":
                            ToastMaster.showToast(this,"数据异常，请稍后重试！");
                            break;
                    }
                }
                // A failed later page rolls the index back so the next scroll retries it. For
                // example, a failed page 3 sets the index back to 2, and the next scroll to the
                // end requests 3 again.
                if(mPageIndex>1){
                    mPageIndex--;
                    scrollListener_flag=true;
                }
                pDialog.dismiss();
                break;
            case "ACTION_SHOW_LOADING":
                // Only a loading-off event acts, by stopping the pull-down spinner.
                if (!leaderStudyStoreChanged.ismShowLoading()) {
                    dismissSwipeRefreshLayout();
                }
                break;

            // A successful notify leaves notify mode as cancel does, and also makes the first
            // attached row visible again at wrap-content height and full width.
            case "ACTION_GET_STUDENT_NOTIFY_LIST_SUCCESS":
                pDialog.dismiss();
                tl_estudent_study_list_tabs.setVisibility(View.VISIBLE);
                ToastMaster.showToast(this,"发送成功");
                mStudyStudentBean.isShow=false;
                mStudyListRecyclerViewAdapter.notifyDataSetChanged();
                fab_all_notify.setVisibility(View.VISIBLE);
                tv_all_notify.setVisibility(View.GONE);
                title_left.setVisibility(View.VISIBLE);
                tv_left.setVisibility(View.GONE);
                RecyclerView.LayoutParams param =(RecyclerView.LayoutParams) recycler_study_list.getChildAt(0).getLayoutParams();
                recycler_study_list.getChildAt(0).setVisibility(View.VISIBLE);
                param.height=RecyclerView.LayoutParams.WRAP_CONTENT;
                param.width=RecyclerView.LayoutParams.MATCH_PARENT;
                recycler_study_list.getChildAt(0).setLayoutParams(param);
                tl_estudent_study_list_tabs.setVisibility(View.VISIBLE);
                mStudyListRecyclerViewAdapter.initValue();
                swipe_refresh_layout_student_study_temp.setVisibility(View.GONE);
                swipe_refresh_layout_study_list.setEnabled(true);
                break;
            case "ACTION_GET_STUDENT_NOTIFY_LIST_ERROR":
                ErrorShowUtils.dismiss(error_layout);
                pDialog.dismiss();
                // Same error-type mapping as the student list, except that "8" and "1" show the
                // send-failed message.
                switch (leaderStudyStoreChanged.getRequestErrorData().getType()) {
                    case "6":
                    case "7":
                    case "10":
                        ToastMaster.showToast(this, getString(R.string.network_error));
                        break;
                    case "8":
                    case "1":
                        ToastMaster.showToast(this, "发送失败");
                        break;
                }
                break;
        }
    }

    /**
     * Page 1 clears the rows before appending. A reply of 20 rows keeps paging on, while 7 rows
     * turns it off. The count and the cxl, xxl and hgl values are replaced by the latest reply's.
     */
    private void showEventList(StudyStudentBean studyData) {
        if(mPageIndex==1){
            mStudyStudentBean.learningInfoList.clear();
        }
        if(studyData.learningInfoList.size()<PAGE_SIZE){
            scrollListener_flag=false;
        }else{
            scrollListener_flag=true;
        }
        mStudyStudentBean.learningInfoList.addAll(studyData.learningInfoList);
        mStudyStudentBean.count=studyData.count;
        mStudyStudentBean.cxl=studyData.cxl;
        mStudyStudentBean.xxl=studyData.xxl;
        mStudyStudentBean.hgl=studyData.hgl;
        if (title_left.getVisibility() == View.VISIBLE) {
            fab_all_notify.setVisibility(View.VISIBLE);
        }
        // An empty page 1 shows the empty state with pull-to-reload; an empty later page only
        // shows the no-more-students toast.
        if (studyData.learningInfoList.size() > 0) {
            swipe_refresh_layout_student_study_temp.setVisibility(View.GONE);
            mStudyListRecyclerViewAdapter.updateData(mStudyStudentBean);
            recycler_study_list.setVisibility(View.VISIBLE);
            // The guide appears while the first-study preference is true; tapping it clears the
            // preference.
            if(PreferencesManager.getInstance().getFristStudy()){
                ll_study_guide.setVisibility(View.VISIBLE);
            }
        } else {
            if(mPageIndex==1){
                ErrorShowUtils.showResouceError(error_layout);
                swipe_refresh_layout_student_study_temp.setVisibility(View.VISIBLE);
                error_layout.setImageResource(R.mipmap.no_class_from_conform);
                error_layout.setTextTop(getResources().getString(R.string.no_student_content));
                error_layout.setTextBottom("");
                error_layout.setResultIsEmpty();
                recycler_study_list.setVisibility(View.GONE);
                fab_all_notify.setVisibility(View.GONE);
            }else{
                ToastMaster.showToast(this, getString(R.string.no_more_students));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent dat) {
        // The returned page index and list replace the local ones, so later paging continues from
        // the returned page.
        if (requestCode == STUDY_NOTIFY_REQUEST_CODE && resultCode == RESULT_OK) {
            Bundle b = dat.getExtras();
            mPageIndex=b.getInt(PAGE_INDEX);
            // The adapter is given the returned bean itself, and later appends and isShow changes
            // go to that bean.
            mStudyStudentBean= (StudyStudentBean) b.getSerializable(STUDY_DATA);
            mStudyListRecyclerViewAdapter.updateData(mStudyStudentBean);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(mStudyListRecyclerViewAdapter.menuIsOpen()){
            mStudyListRecyclerViewAdapter.closeMenu();
        }else {
            if (tv_left.getVisibility() == View.VISIBLE && keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return true;
    }


    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        // When scrolling changes state and the last visible position is the adapter's last item,
        // the next page is requested. For example, with 20 rows and position 19 visible, page 2 is
        // requested. The flag is cleared first so more scrolling sends no duplicate request before
        // the reply.
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (scrollListener_flag) {
                //滑动到最后一个条目时加载下一页
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (manager.findLastVisibleItemPosition() == (mStudyListRecyclerViewAdapter.getItemCount() - 1)) {
                    scrollListener_flag = false;
                    mPageIndex++;
                    mLeaderStudyListActionCreator.getStudentStudyList(StudentStudyActivity.this, getGetStudyStudentListParams());

                }

            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recycler_study_list.getLayoutManager();
            //获取可视的最后一个view
            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        }
    };

    /**
     * Shows the error view for the given type, hides the tabs, and shows the temp layout so a
     * pull-down retries the studio list.
     */
    private void showHttpRequestErrorPage(RequestErrorBean requestErrorData) {
        ErrorShowUtils.showErrorHint(error_layout, requestErrorData.getType());
        tl_estudent_study_list_tabs.setVisibility(View.GONE);
        swipe_refresh_layout_student_study_temp.setVisibility(View.VISIBLE);
    }

}
