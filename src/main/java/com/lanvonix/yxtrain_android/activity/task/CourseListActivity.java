/*
 * Shows a paged, filterable list of courses with a swipe-to-refresh list, a row of filter tabs and
 * a popup of filter choices. Taps, popup choices and network results all come back as
 * CourseListStore change events carrying a type string, which one handler turns into UI updates.
 * Each request is built in initNewData from the current filter ids and page index and sent through
 * CourseListAction. The response then returns through the same handler and is drawn by
 * setResultData. The first response can pick default filters and send a follow-up request, and
 * later pages load when the list is scrolled to its last row.
 */
package com.lanvonix.yxtrain_android.activity.task;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.rongcheng.frc.androidlib.utils.StringUtils;
import com.squareup.otto.Subscribe;
import com.lanvonix.common.db.TrainDetail;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.CourseListAction;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.course.CourseConstants;
import com.lanvonix.yxtrain_android.course.CourseDetailActivity;
import com.lanvonix.yxtrain_android.course.CourseListAdapter;
import com.lanvonix.yxtrain_android.event.CourseListEvent;
import com.lanvonix.yxtrain_android.model.bean.QuizStatisticBean;
import com.lanvonix.yxtrain_android.model.mockData.CourListTypeBean;
import com.lanvonix.yxtrain_android.model.mockData.CourseListAdapterBean;
import com.lanvonix.yxtrain_android.model.mockData.TagerBean;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXRandomCallBack;
import com.lanvonix.yxtrain_android.network.course.BeijingCourseListBean;
import com.lanvonix.yxtrain_android.store.CourseListStore;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.Configuration;
import com.lanvonix.yxtrain_android.utils.ErrorShowUtils;
import com.lanvonix.yxtrain_android.utils.SimplePaddingDecoration;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.utils.ViewUtils;
import com.lanvonix.yxtrain_android.view.AutoSwipeRefreshLayout;
import com.lanvonix.yxtrain_android.view.NetWorkErrorView;
import com.lanvonix.yxtrain_android.view.TagerLinearLayout;
import com.lanvonix.yxtrain_android.view.TypePopViewCourse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    //课程列表适配器
    private CourseListAdapter adapter;
    //课程列表action
    private CourseListAction courseListAction;
    // 列表，刷新控件，空数据提示
    private RecyclerView recyclerview;
    /**
     * Pull-to-refresh control; its spinner is switched off in every success, empty and error
     * branch below.
     */
    private AutoSwipeRefreshLayout swiperefreshlayout;
    /**
     * Empty-result view inside the list area; it is separate from error_layout, which covers
     * resource, theme and retry errors.
     */
    private NetWorkErrorView networkerrorview;
    //标签控件，弹窗条件筛选控件
    private TagerLinearLayout tagerlinearlayout;
    /**
     * Popup that holds the filter lists at indexes 0, 1 and 2 and the current pick of each;
     * selections are pushed into it with setItemClick.
     */
    private TypePopViewCourse typePopView;
    //返回
    private TextView title_left;
    //看课记录
    private TextView title_right;
    //学段，学科，类别
    private String stageid = "0";
    /**
     * Together with stageid, segid and type, "0" means no filter chosen; a stageid of "0" on the
     * first Beijing or Deyang response makes the code pick the first stage as a default.
     */
    private String studyid = "0";
    private String type = "0";
    //segid
    private String segid = "0";
    //网络请求分页,当前显示第几页
    private int pageindex = 1;
    //筛选name
    private String name = "";
    //滑动刷新开关
    private boolean scrollListener_flag = true;
    /**
     * Re-read from UserInfoMrg on every initNewData, so a changed training detail is picked up by
     * the next request.
     */
    private TrainDetail detail;
    //筛选条件持久化
    private String select_name;
    /**
     * Index in mSegList of the last popup pick whose name matched a segment. It keeps its old
     * value when nothing matches, so it starts at 0.
     */
    private int mPosition;
    /**
     * These four keys name the filter lists; the name field holds the key of the tab last opened,
     * so setPopOnclick knows which id a pick sets.
     */
    private static final String ONE_SEGMENTS = "segments";
    private static final String TWO_STUDYS = "studys";
    private static final String THREE_TYPES = "types";
    private static final String FOUR_STAGES = "stages";
    private String toolId;
    /**
     * In the Beijing build, the stage with this id is renamed before the stage list is handed to
     * the popup.
     */
    private static final String PROFESSIONAL_DEVELOPMENT = "2179";
    /**
     * Segments of the first response(s), each carrying its own study list; read by index mPosition
     * in the Beijing branches.
     */
    private List<CourListTypeBean> mSegList = new ArrayList<>();
    /**
     * Returned by getCourListTypeBean when there is no response or no stage matches stageid.
     */
    private CourListTypeBean mCourListTypeBean;
    private LinearLayout ll_toolBar;
    /**
     * Furthest the toolbar may slide up while scrolling, 51dp in pixels.
     */
    private int maxDist;
    /**
     * Sum of downward scroll since the toolbar was last fully shown; it drives how far the toolbar
     * is slid up.
     */
    private int totalChange;
    private Gson gson = new Gson();
    //记录选中的项目
    private int mSelectPosition;
    /**
     * Full-area error view; it is cleared at the start of every store event and shown on bad
     * responses or caught exceptions.
     */
    private NetWorkErrorView error_layout;
    /**
     * Stays true until a Beijing or Deyang first response sets defaults. For other builds it is
     * never cleared here, so their filter lists and mSegList are refilled from every response.
     */
    boolean isFirstEnter = true;
    private FrameLayout frameLayout;
    private float x, y;
    /**
     * These three extras come from a search jump; when any is non-empty, setResultData applies the
     * stage it implies, requests again and blanks all three.
     */
    private String types;
    private String segids;
    private String location_class;
    private String stageName;


    @Override
    protected Store getStore() {
        // Supplies the store whose change events reach CourseListStoreChanged.
        return CourseListStore.getInstense();
    }


    @Override
    protected void initView() {
        // Must be matched by the unregister in onDestroy, or the bus keeps a reference to a
        // finished activity.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_courselist);
        ll_toolBar = (LinearLayout)findViewById(R.id.ll_toolBar);
        frameLayout = (FrameLayout)findViewById(R.id.frame_layout);
        // For example, at a density of 2 the toolbar can slide up at most 102 px.
        maxDist = Utils.convertDpToPx(this,51);
        courseListAction = CourseListAction.getInstense();
        error_layout = (NetWorkErrorView) findViewById(R.id.error_layout);
        // ll_toolBar is found above first because setTitle anchors the popup to it.
        setTitle();
        setSwipeRefresh();
        setRecyclerview();
        setNetworkerror();
        getIntents();

    }

    /**
     * Reads the search-jump extras and the starting stage; a missing or empty stageId falls back
     * to "0", meaning no stage.
     */
    private void getIntents() {
        Intent intent = getIntent();
        types = intent.getStringExtra("type");
        segids = intent.getStringExtra("segid");
        location_class = intent.getStringExtra("location_class");

        stageid=intent.getStringExtra("stageId");
        if(StringUtils.isEmpty(stageid)){
            stageid="0";
        }
        stageName=intent.getStringExtra("stageName");
    }

    /**
     * Tab labels are in the same order as the keys setTagerOnclick maps: Beijing shows segment,
     * study, type, and other builds show stage, segment, study.
     */
    private List<TagerBean> getTagerList(List<TagerBean> mlist) {
        if (Configuration.isBeijngProject) {
            mlist.add(new TagerBean("学段", "1"));
            mlist.add(new TagerBean("学科", "1"));
            mlist.add(new TagerBean("类别", "1"));
        } else {
            mlist.add(new TagerBean("阶段", "1"));
            mlist.add(new TagerBean("学段", "1"));
            mlist.add(new TagerBean("学科", "1"));
        }
        return mlist;
    }


    /**
     * Sets up the title bar, the three filter tabs and the popup. Both are given the same
     * CourseListAction, so tab taps and popup picks come back as store events.
     */
    private void setTitle() {
        title_left = (TextView) findViewById(R.id.title_left);
        ((TextView)findViewById(R.id.title)).setText("课程列表");
        title_right = (TextView) findViewById(R.id.title_right);
        title_right.setText("看课记录");
        title_right.setTextColor(Color.parseColor("#0067be"));
        tagerlinearlayout = (TagerLinearLayout) findViewById(R.id.tagerlinearlayout);
        tagerlinearlayout.setTagerList(getTagerList(new ArrayList<TagerBean>()));
        tagerlinearlayout.setAction(courseListAction);

        View view = findViewById(R.id.view);
        typePopView = TypePopViewCourse.getInstense(this);
        typePopView.setCourseListAction(courseListAction);
        typePopView.SetTargetView(view);
        typePopView.setAnchorView(ll_toolBar, 0);
        typePopView.setTringleViewNum(3);
    }

    private void setSwipeRefresh() {
        swiperefreshlayout = (AutoSwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        // Spinner starts 10dp and ends 70dp from the top, clear of the toolbar over the list.
        swiperefreshlayout.setProgressViewOffset(true, Utils.convertDpToPx(this, 10), Utils.convertDpToPx(this, 70));
        swiperefreshlayout.autoRefresh();
    }

    private void setRecyclerview() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        // Vertical spacing of 15 on each side, drawn in color_eceef2 between rows.
        recyclerview.addItemDecoration(new SimplePaddingDecoration(this, LinearLayout.VERTICAL, R.color.color_eceef2, 15, 15));
        adapter = CourseListAdapter.createCourseListAdapter(this);
        recyclerview.setAdapter(adapter);
    }

    /**
     * The retry on the empty view sends "courselist_type_network_restart", the same type the store
     * handler treats as a restart from page 1.
     */
    private void setNetworkerror() {
        networkerrorview = (NetWorkErrorView) findViewById(R.id.networkerrorview);
        networkerrorview.setDispatcher(dispatcher);
        networkerrorview.setSendType("courselist_type_network_restart");
        networkerrorview.setTextTop(getResources().getString(R.string.no_course));
        networkerrorview.setImageResource(R.mipmap.no_class_from_conform);
    }


    /**
     * With themes switched on but no theme id (0 or less), it shows the no-theme error, hides the
     * tabs and record button and never attaches the refresh listener, so pulling does not reload.
     */
    @Override
    protected void initListener() {
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        TrainDetail trainDetail = UserInfoMrg.getInstance().getTrainDetail();
        if (trainDetail.isOpenTheme() && trainDetail.getThemeId() <= 0) {
            ErrorShowUtils.showNoTheme(error_layout);
            tagerlinearlayout.setVisibility(View.GONE);
            title_right.setVisibility(View.INVISIBLE);
        } else {
            swiperefreshlayout.setOnRefreshListener(this);
        }
        recyclerview.addOnScrollListener(listener);
        ll_toolBar.setOnClickListener(this);
        // The error retry reloads the current page index without resetting it to 1.
        error_layout.setonRefreshClickListener(new NetWorkErrorView.onRefreshClickListener() {
            @Override
            public void onNetWorkRefresh() {
                initNewData();
            }
        });

    }


    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so quiz totals are refreshed after leaving a course.
        fetchStatisticData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right:
                // Clears the selected row so a later detail result is not applied to a stale
                // position.
                mSelectPosition = -1;
                startActivity(new Intent(this, SeeClassRecordActivity.class));
                break;
            case R.id.title_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void CourseListStoreChanged(CourseListStore.CourseListStoreChanged storeChanged) {
        ErrorShowUtils.dismiss(error_layout);
        int mIndex = -1;
        try {
            String cc_Type = storeChanged.getType();
            switch (cc_Type) {
                case "courselist_type_item_onclick":
                    mIndex = 0;
                    break;
                case "courselist_type_tager_onclick":
                    mIndex = 1;
                    break;
                case "courselist_type_pop_dismiss":
                    mIndex = 2;
                    break;
                case "courselist_type_item_destoryonclick":
                    mIndex = 3;
                    break;
                case "courselist_type_pop_onclick":
                    mIndex = 4;
                    break;
                case "courselist_type_http_result":
                    mIndex = 5;
                    break;
                case "course_type_network_start":
                    mIndex = 6;
                    break;
                case "course_type_network_error":
                    mIndex = 7;
                    break;
                case "courselist_type_network_restart":
                    mIndex = 8;
                    break;
            }
            switch (mIndex) {
                case 0:
                    // Opens the tapped course and remembers its row so onActivityResult can update
                    // that row.
                    CourseListAdapterBean mcourses = storeChanged.getMcourses();
                    setIntent(mcourses);
                    mSelectPosition = mcourses.getPosition();
                    break;
                case 1:
                    int position = storeChanged.getPosition();
                    setTagerOnclick(position);
                    break;
                // Dismissing the popup, or the item-destroy event, gives the tab back the last
                // picked name, then clears it so the next dismissal has no pick to restore.
                case 2:
                case 3:
                    tagerlinearlayout.setDestorySelect(select_name);
                    select_name = "";
                    break;
                case 4:
                    setPopOnclick(storeChanged);
                    break;
                case 5:
                    // Handles a course list response; the first response also supplies the segment
                    // tree kept in mSegList.
                    BeijingCourseListBean bean = storeChanged.getBean();
                    //第一次取出学段的数据
                    if (isFirstEnter) {
                        mSegList.clear();
                        // Reads the body before the code check below, so a response without a body
                        // throws here and ends in the catch.
                        for (CourListTypeBean courListTypeBean : storeChanged.getBean().body.segments) {
                            mSegList.add(courListTypeBean);
                        }
                    }
                    if (bean.code.equals("0") && bean.body != null) {
                        // On the first Beijing response with no stage from the intent, the first
                        // segment and first stage become the defaults, and a new request is sent
                        // with them. The break skips setResultData, so this unfiltered response is
                        // never shown. Empty segments or stages make get(0) throw, and the catch
                        // at the end stops the spinner and shows the error view.
                        if (Configuration.isBeijngProject && isFirstEnter && stageid.equals("0")) {
                            //北京工程
                            isFirstEnter = false;
                            segid = bean.body.segments.get(0).getId();
                            stageid=bean.body.stages.get(0).getId();
                            typePopView.setItemClick(ONE_SEGMENTS, segid);
                            tagerlinearlayout.setItemClick(0, bean.body.segments.get(0).getName());

                            typePopView.setItemClick(THREE_TYPES, stageid);
                            tagerlinearlayout.setItemClick(2, bean.body.stages.get(0).getName());
                            initNewData();
                            break;
                        }else if(Configuration.isBeijngProject && isFirstEnter && !stageid.equals("0")){
                            isFirstEnter = false;
                            segid = bean.body.segments.get(0).getId();
                            typePopView.setItemClick(ONE_SEGMENTS, segid);
                            tagerlinearlayout.setItemClick(0, bean.body.segments.get(0).getName());

                            typePopView.setItemClick(THREE_TYPES, stageid);
                            for (CourListTypeBean courListTypeBean : bean.body.stages) {
                                if(stageid.equals(courListTypeBean.getId())){
                                    tagerlinearlayout.setItemClick(2, courListTypeBean.getName());
                                }
                            }
                            initNewData();
                            break;
                        }
                        // Deyang first response: unlike Beijing, this response is shown.
                        // setResultData runs while isFirstEnter is still true, so the filter lists
                        // are filled before the default stage is chosen and a second request is
                        // sent.
                        if (Configuration.isDeyangProject && isFirstEnter && stageid.equals("0")) {
                            //德阳工程
                            setResultData(bean);
                            isFirstEnter = false;
                            // With no stage given, the first stage becomes the filter; an empty
                            // stage list throws and ends in the catch.
                            stageid=bean.body.stages.get(0).getId();
                            typePopView.setItemClick(FOUR_STAGES, stageid);
                            tagerlinearlayout.setItemClick(0, bean.body.stages.get(0).getName());
                            initNewData();
                            break;
                        }else if(Configuration.isDeyangProject && isFirstEnter && !stageid.equals("0")){
                            //德阳工程
                            setResultData(bean);
                            isFirstEnter = false;
                            typePopView.setItemClick(FOUR_STAGES, stageid);
                            for (CourListTypeBean courListTypeBean : bean.body.stages) {
                                if(stageid.equals(courListTypeBean.getId())){
                                    tagerlinearlayout.setItemClick(0, courListTypeBean.getName());
                                }
                            }
                            initNewData();
                            break;
                        }
                        // Normal path, reached after the first-response defaults are settled, or
                        // always for builds that are neither Beijing nor Deyang.
                        setResultData(bean);

                        // Outside Beijing, a chosen stage is selected in the popup again and its
                        // name put back on tab 0 after each response.
                        if(!Configuration.isBeijngProject && !stageid.equals("0")){
                            typePopView.setItemClick(FOUR_STAGES, stageid);
                            for (CourListTypeBean courListTypeBean : bean.body.stages) {
                                if(stageid.equals(courListTypeBean.getId())){
                                    tagerlinearlayout.setItemClick(0, courListTypeBean.getName());
                                }
                            }
                        }

                        // Only an empty first page shows the no-course view; an empty later page
                        // just leaves the list as it is.
                        if (pageindex == 1 && bean.body.modules.size() == 0) {
                            networkerrorview.setResultIsEmpty();
                            swiperefreshlayout.setRefreshing(false);
                            ll_toolBar.setTranslationY(0);
                        }
                    } else {
                        networkerrorview.setGone();
                        ErrorShowUtils.showResouceError(error_layout);
                        swiperefreshlayout.setRefreshing(false);
                        ll_toolBar.setTranslationY(0);
                    }
                    break;
                // A request is starting, so the empty view is hidden.
                case 6:
                    networkerrorview.setVisibility(View.GONE);
                    break;
                // A failed request marks the adapter with a network error and gives the toolbar
                // back its full position.
                case 7:
                    adapter.setNetWorkError();
                    swiperefreshlayout.setRefreshing(false);
                    ll_toolBar.setTranslationY(0);
                    break;
                // Retry from the empty view: shows the spinner and reloads from page 1.
                case 8:
                    swiperefreshlayout.setRefreshing(true);
                    networkerrorview.setGone();
                    onRefresh();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            networkerrorview.setGone();
            ErrorShowUtils.showResouceError(error_layout);
            swiperefreshlayout.setRefreshing(false);
            ll_toolBar.setTranslationY(0);
        }
    }

    /**
     * Picks the stage whose id equals stageid, for example stageid "2179" returns that stage with
     * its name already changed in the Beijing build. This object is handed to the adapter with
     * each page.
     */
    private CourListTypeBean getCourListTypeBean(BeijingCourseListBean courseListBean) {
        if(courseListBean!=null){
            for(CourListTypeBean courListTypeBean:courseListBean.body.stages){
                if(courListTypeBean.getId().equals(stageid)){
                    return courListTypeBean;
                }
            }
        }
        return mCourListTypeBean;
    }

    /**
     * The same constant is both the request code here and the result code onActivityResult checks
     * for.
     */
    private void setIntent(CourseListAdapterBean mcourses) {
        Intent intent = new Intent(this, CourseDetailActivity.class);
        intent.putExtra("courses_id", mcourses.getCourses_id());
        intent.putExtra("is_selected", mcourses.getIs_selected());
        intent.putExtra("module_id", mcourses.getModule_id());
        intent.putExtra("record", mcourses.getRecord());
        intent.putExtra("course_img", mcourses.getCourse_img());
        startActivityForResult(intent, CourseConstants.INTENT_FROM_COURSELIST);
    }

    //打开筛选POP面板
    private void setTagerOnclick(int position) {
        switch (position) {
            case 0:
                if (Configuration.isBeijngProject) {
                    typePopView.setAdapterChanged(ONE_SEGMENTS, position);
                    name = ONE_SEGMENTS;
                } else {
                    typePopView.setAdapterChanged(FOUR_STAGES, position);
                    name = FOUR_STAGES;
                }
                break;
            case 1:
                if (Configuration.isBeijngProject) {
                    typePopView.setAdapterChanged(TWO_STUDYS, position);
                    name = TWO_STUDYS;
                } else {
                    typePopView.setAdapterChanged(ONE_SEGMENTS, position);
                    name = ONE_SEGMENTS;
                }
                break;
            case 2:
                if (Configuration.isBeijngProject) {
                    typePopView.setAdapterChanged(THREE_TYPES, position);
                    name = THREE_TYPES;
                } else {
                    typePopView.setAdapterChanged(TWO_STUDYS, position);
                    name = TWO_STUDYS;
                }
                break;
        }
        typePopView.ShowViewDown();
    }

    //POP面板各种筛选条件的点击
    private void setPopOnclick(CourseListStore.CourseListStoreChanged storeChanged) {
        /**
         * mPosition表示选中项在学段列表中的编号
         */
        typePopView.SetDismiss();
        // Finds the first segment whose name equals the pick; a null name throws and is handled by
        // the caller's catch.
        select_name = storeChanged.getName();
        for (int i = 0; i < mSegList.size(); i++) {
            if (select_name.equals(mSegList.get(i).getName())) {
                mPosition = i;
                break;
            }
        }
        if (name.equals(ONE_SEGMENTS)) {
            // A new segment clears the study filter, because studies belong to a segment. In
            // Beijing it loads that segment's studies into popup list 1, moves to tab 1 and clears
            // the study pick.
            segid = storeChanged.getId();
            studyid = "0";
            if (Configuration.isBeijngProject ? mSegList.get(mPosition).getStudys().size() > 0 : false) {
                typePopView.SetCourseList(mSegList.get(mPosition).getStudys(), 1);
            }
            tagerlinearlayout.setTabPre(1);
            typePopView.setItemClick(TWO_STUDYS, null);
        } else if (name.equals(TWO_STUDYS)) {
            studyid = storeChanged.getId();
        } else if (name.equals(THREE_TYPES)) {
            if (Configuration.isBeijngProject) {
                stageid = storeChanged.getId();
            } else {
                type = "0";
            }
        } else if (name.equals(FOUR_STAGES)) {
            // In Beijing this sets type, but initNewData always sends "102" as the type for
            // Beijing; in other builds it sets stageid.
            if (Configuration.isBeijngProject) {
                type = storeChanged.getId();
            } else {
                stageid = storeChanged.getId();
            }
        }
        // Every pick restarts from page 1 with the new filters.
        swiperefreshlayout.setRefreshing(true);
        onRefresh();
    }

    /**
     * First updates the popup lists, then either shows the page or, after a search jump, applies
     * the jump's stage and requests again. In Beijing, list 0 is mSegList, list 1 is the studies
     * of segment mPosition and list 2 is the stages. Other builds fill lists 0, 1 and 2 only while
     * isFirstEnter is true.
     */
    private void setResultData(BeijingCourseListBean bean) {
        if (bean.body != null) {
            if (Configuration.isBeijngProject) {
                if (mSegList.size() > 0) {
                    typePopView.SetCourseList(mSegList, 0);
                }
            } else {
                if (isFirstEnter && bean.body.segments.size() > 0) {
                    typePopView.SetCourseList(bean.body.segments, 1);
                }
            }

            // An empty mSegList in Beijing makes get(mPosition) throw, which the store handler's
            // catch reports as a resource error.
            if (Configuration.isBeijngProject ? mSegList.get(mPosition).getStudys().size() > 0 : false) {
                typePopView.SetCourseList(mSegList.get(mPosition).getStudys(), 1);
            } else {
                if (Configuration.isBeijngProject) {
                } else {
                    if (isFirstEnter && bean.body.studys.size() > 0) {
                        typePopView.SetCourseList(bean.body.studys, 2);
                    }
                }
            }

            if (Configuration.isBeijngProject) {
                if (bean.body.stages.size() > 0) {
                    for (int i = 0; i < bean.body.stages.size(); i++) {
                        if (bean.body.stages.get(i).getId().equals(PROFESSIONAL_DEVELOPMENT)) {
                            bean.body.stages.get(i).setName("专业发展类");
                        }
                    }
                    typePopView.SetCourseList(bean.body.stages, 2);
                }
            } else {
                if (isFirstEnter && bean.body.stages.size() > 0) {
                    typePopView.SetCourseList(bean.body.stages, 0);
                }
            }
        }
        //过滤全局搜索跳转数据
        if(TextUtils.isEmpty(types) && TextUtils.isEmpty(segids) && TextUtils.isEmpty(location_class)){
            swiperefreshlayout.setRefreshing(false);
            // The course count across all modules decides paging. For example, modules of 3 and 4
            // courses give 7, which is below the page size of 10, so load-more is switched off
            // because the last page has come.
            List<BeijingCourseListBean.Mbody.Mmodules> modules = bean.body.modules;
            int size = 0;
            for (BeijingCourseListBean.Mbody.Mmodules mmodules : modules) {
                size += mmodules.courses.size();
            }
            if (size < 10) {
                scrollListener_flag = false;
            } else {
                scrollListener_flag = true;
            }
            // Page 1 is passed to the adapter with mode 0 and scrolls to the top with the toolbar
            // shown; later pages use mode 1.
            if (pageindex == 1) {
                adapter.setList(modules, 0, getCourListTypeBean(bean));
                ll_toolBar.setTranslationY(0);
                recyclerview.scrollToPosition(0);
            } else {
                adapter.setList(modules, 1, getCourListTypeBean(bean));
            }
        } else {
            if (!TextUtils.isEmpty(types)) {
                // A jump from the course supermarket takes the stage id the popup holds for it.
                stageid = typePopView.getClassSuperMarket_ID();
                typePopView.setClassSuperMarket(FOUR_STAGES);
                typePopView.setItemClick(FOUR_STAGES, stageid);
                for (CourListTypeBean courListTypeBean : bean.body.stages) {
                    if(stageid.equals(courListTypeBean.getId())){
                        tagerlinearlayout.setItemClick(0, courListTypeBean.getName());
                    }
                }
            }
            if(!TextUtils.isEmpty(segids)){
                stageid = segids;
                typePopView.setItemClick(FOUR_STAGES, segids);
                // The tab label is looked up in popup list 2 by the jumped segment id.
                tagerlinearlayout.setItemClick(0,typePopView.getName(2,segids));
            }

            if (!TextUtils.isEmpty(location_class)){
                stageid = typePopView.getLocationClassSuperMarket_ID();
                typePopView.setClassSuperMarket(FOUR_STAGES);
                typePopView.setItemClick(FOUR_STAGES, stageid);
                for (CourListTypeBean courListTypeBean : bean.body.stages) {
                    if(stageid.equals(courListTypeBean.getId())){
                        tagerlinearlayout.setItemClick(0, courListTypeBean.getName());
                    }
                }
            }
            // The extras are cleared after the new request is sent, so the response to it takes
            // the normal display branch above; the spinner stays on until then.
            initNewData();
            types="";
            segids="";
            location_class="";
        }
    }

    //如果筛选条件是带自己的bean,就通过这个函数进行填充
    private void setFilterBean(BeijingCourseListBean bean) {
        if (bean.body.stages.size() > 0) {
            typePopView.SetCourseList(bean.body.stages, 0);
        }
        if (bean.body.segments.size() > 0) {
            typePopView.SetCourseList(bean.body.segments, 1);
        }
        if (bean.body.studys.size() > 0) {
            typePopView.SetCourseList(bean.body.studys, 2);
        }
    }

    @Override
    public void onRefresh() {
        pageindex = 1;
        initNewData();
    }


    /**
     * Without a project id or token, no request is made and the adapter shows a network error. The
     * result arrives later as a "courselist_type_http_result" store event.
     */
    private void initNewData() {
        detail = UserInfoMrg.getInstance().getTrainDetail();
        if (detail.getPid() == null || UserInfoMrg.getInstance().getToken() == null) {
            swiperefreshlayout.setRefreshing(false);
            ll_toolBar.setTranslationY(0);
            adapter.setNetWorkError();
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("stageid", stageid);
        map.put("studyid", studyid);
        map.put("os", "android");
        map.put("pid", detail.getPid());
        map.put("ver", "2.5.2");
        map.put("w", detail.getW());
        // Beijing always asks for type "102" and names the page parameter "pageno"; other builds
        // send the chosen type and "pageindex".
        if (Configuration.isBeijngProject) {
            map.put("type", "102");
        } else {
            map.put("type", type);
        }
        map.put("segid", segid);
        map.put("token", UserInfoMrg.getInstance().getToken());
        // A page size of 10 matches the below-10 check in setResultData that detects the last
        // page.
        map.put("pagesize", "10");
        if (Configuration.isBeijngProject) {
            map.put("pageno", pageindex + "");
        } else {
            map.put("pageindex", pageindex + "");
        }
        courseListAction.SendResultFromHttp(this, map);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of INTENT_FROM_COURSELIST with data updates the row, and a time of 0
        // leaves it unchanged.
        if (data != null && resultCode == CourseConstants.INTENT_FROM_COURSELIST) {
            int time = data.getIntExtra("time", 0);
            //根据返回的看课时间改变条目标识
            if (time != 0) {
                adapter.setCurrentTime(time, mSelectPosition);
            }
        }

    }


    //recyclerview的滚动监听
    private RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
        // When the last visible row is the adapter's last row, the flag is cleared first so
        // repeated scroll-state calls do not send the same page twice. The page then grows, for
        // example from 1 to 2. setResultData sets the flag again only when a full page of 10
        // arrives.
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (scrollListener_flag) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (linearLayoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    scrollListener_flag = false;
                    pageindex += 1;
                    initNewData();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            Log.i("scroll", recyclerView.getScrollY() + "");
            Log.i("scroll dy", dy + "");
            if (dy > 3) {
                // A fully shown toolbar starts a fresh count. For example, with maxDist 102, moves
                // of 40 and 50 give -90, and one more of 30 gives -120, which is clamped to -102.
                if (ll_toolBar.getTranslationY() == 0) {
                    totalChange = 0;
                }
                totalChange += dy;
                int tranY = Math.max(-totalChange, -maxDist);
                if (tranY > 0) {
                    ll_toolBar.setTranslationY(0);
                } else {
                    Log.i("tran", "tranY:" + ll_toolBar.getTranslationY() + "dy:" + tranY);
                    ll_toolBar.setTranslationY(tranY);
                }

            } else if (dy < -3) {
                // ViewUtils.isAnimEnd stops a second show-animation from starting while one is
                // still running.
                if (ll_toolBar.getTranslationY() != 0 && ViewUtils.isAnimEnd) {
                    ViewUtils.isAnimEnd = false;
                    ViewUtils.setTitlePopupdown(CourseListActivity.this, ll_toolBar, (int) ll_toolBar.getTranslationY());
                }
            }
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * The message is a course id. The first list item with that id has its quiz finish count
     * raised by one, and the redraw uses adapter position index + 1, one past its list index. An
     * id not in the list changes nothing.
     */
    public void onEventMainThread(CourseListEvent event) {
        LogInfo.log("time111111" + mSelectPosition);
        LogInfo.log("time2" + event.getMsg());
        if (!TextUtils.isEmpty(event.getMsg())) {
            int index = -1;
            int position = -1;
            for (int i = 0; i < adapter.getList().size(); i++) {
                if (adapter.getList().get(i).courses_id.equals(event.getMsg())) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                LogInfo.log("time3" + index);
                position = index;
                LogInfo.log("time6" + adapter.getList().get(index).getQuiz().finish);
                adapter.getList().get(index).getQuiz().finish += 1;
                LogInfo.log("time7" + adapter.getList().get(index).getQuiz().finish);
                adapter.notifyItemChanged(position + 1);
            }
        }
    }

    /**
     * Asks for the quiz totals of the current stageid and writes finish and total into the
     * adapter's stage object, then redraws row 1. A parse failure or a missing adapter stage is
     * caught and only logged, and errors are ignored.
     */
    private void fetchStatisticData() {
        HashMap<String,String > params = new HashMap<>();
        params.put("token", UserInfoMrg.getInstance().getToken());
        params.put("pid", UserInfoMrg.getInstance().getTrainDetail().getPid());
        params.put("stageid",stageid);


        YXNetWorkManager.getInstance().invoke(this, "getQuizStatistics", params, new YXRandomCallBack() {
            @Override
            public void onResponse(String data, boolean isFromMock) {
                try {
                    QuizStatisticBean quizStatisticBean = gson.fromJson(data, QuizStatisticBean.class);
                    adapter.getmCourListTypeBean().getQuiz().
                            setFinish(quizStatisticBean.getBody().getFinish());
                    adapter.getmCourListTypeBean().getQuiz().
                            setTotal(quizStatisticBean.getBody().getTotal());
                    adapter.notifyItemChanged(1);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error, boolean isFromMock) {

            }
        });
    }



    @Override
    protected void onDestroy() {
        // Matches the register in initView so no further bus events reach this activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
