/*
 * Shows a paged list of training events that the user narrows with three filter tabs, and each tab
 * opens one shared popup of choices. A refresh goes through mOnRefreshListener, which first asks
 * the action creator for the filter options when they are missing, or on first entry in a Beijing
 * project, and otherwise asks for the list straight away. Answers come back from the store through
 * EventListStoreChanged: an options answer fills the popup, preselects defaults and then requests
 * page one, while a list answer fills the adapter. Every list request reads the shared fields
 * mPageIndex, mSegmentId, mStudyId and mStageId at call time, so these must be set before the
 * request is made. A popup choice rewrites these fields and refreshes, scrolling to the end asks
 * for the next page, and scrolling also slides the title bar out of view and back.
 */
package com.lanvonix.yxtrain_android.activity.task.Event;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rongcheng.frc.androidlib.utils.StringUtils;
import com.squareup.otto.Subscribe;
import com.lanvonix.common.db.TrainDetail;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.EventListActionCreator;
import com.lanvonix.yxtrain_android.activity.YxBaseActivity;
import com.lanvonix.yxtrain_android.adapter.EventListRecyclerViewAdapter;
import com.lanvonix.yxtrain_android.interf.EventListPopWindowTabListItemClick;
import com.lanvonix.yxtrain_android.interf.EventListPopupWindowDismissListener;
import com.lanvonix.yxtrain_android.interf.EventListTabClickListener;
import com.lanvonix.yxtrain_android.interf.OnRecyclerViewItemClickListener;
import com.lanvonix.yxtrain_android.model.entity.bean.EventDetailBean;
import com.lanvonix.yxtrain_android.model.entity.bean.RequestErrorBean;
import com.lanvonix.yxtrain_android.model.entity.bean.TabBean;
import com.lanvonix.yxtrain_android.model.mockData.TagerBean;
import com.lanvonix.yxtrain_android.network.active.GetActiveListScreenConditionBean;
import com.lanvonix.yxtrain_android.store.EventListStore;
import com.lanvonix.yxtrain_android.store.YxStore;
import com.lanvonix.yxtrain_android.utils.Configuration;
import com.lanvonix.yxtrain_android.utils.ErrorShowUtils;
import com.lanvonix.yxtrain_android.utils.SimplePaddingDecoration;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.utils.ViewUtils;
import com.lanvonix.yxtrain_android.view.AutoSwipeRefreshLayout;
import com.lanvonix.yxtrain_android.view.EventListPopupWindow;
import com.lanvonix.yxtrain_android.view.NetWorkErrorView;
import com.lanvonix.yxtrain_android.view.TabListLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks for the back image and the root layout itself; every other listener is kept in a
 * field and attached in setViewListener.
 */
public class EventListActivity extends YxBaseActivity implements View.OnClickListener {
    private Context mContext;
    private ImageView img_left;
    private TextView tv_title;
    private NetWorkErrorView error_layout;
    private TabListLayout tl_event_list_tabs;
    private LinearLayout ll_root, ll_title_bar;
    private RecyclerView recycler_event_list;
    AutoSwipeRefreshLayout swipe_refresh_layout_event_list;
    View line_5dp;


    /**
     * Labels of the current filter choices; the stage and segment names are written onto the tab
     * strip, and each changes together with its id.
     */
    private String mStudyName, mSegmentName, mStageName;
    private EventListActionCreator mEventListActionCreator;
    /**
     * Filter ids sent with every list request; the code uses "0" as the unset value and puts it
     * back in initData, in setEventListScreenCondition and in onDestroy.
     */
    public String mStudyId = "0", mSegmentId = "0", mStageId = "0";
    /**
     * Index in the segment list of the segment picked last, used to pick that segment's study list
     * for the popup in a Beijing project.
     */
    private int mItemPosition = 0;
    /**
     * Page number sent as "page", starting at 1; refreshes and filter choices put it back to 1,
     * load-more raises it by one, and a failed later page lowers it again.
     */
    private int mPageIndex = 1;
    /**
     * Also tells whether more pages may exist: load-more fires only when the loaded count is a
     * multiple of 10, so 20 loaded items allow page 3 and 17 do not.
     */
    private final static int PAGE_SIZE = 10;
    /**
     * Events whose source equals this value are never opened; tapping one only shows a toast.
     */
    private final static String SOURCE_TYPE_JIAO_YAN = "zgjiaoyan";
    /**
     * Type code given to every tab bean, and also the popup tab key passed to setSelect in
     * setTabSubject.
     */
    private final static String TAB_TYPE_CODE = "1";
    /**
     * All events loaded so far, across pages and in order; the item click handler indexes into it,
     * so it must hold the same rows the adapter was last given.
     */
    private List<EventDetailBean> mEventDetails = new ArrayList<>();
    /**
     * Adapter position of the last visible row, updated on each onScrolled and read when scrolling
     * stops, since onScrollStateChanged gets no positions.
     */
    private int lastVisibleItem;
    /**
     * True from initView until non-null filter options have been applied once; while it is set, a
     * Beijing refresh asks for the options and the default filters get preselected.
     */
    boolean isFirstEnter = false;
    /**
     * Downward scroll summed since the title bar was last fully shown; its negative, capped by
     * maxDist, becomes the bar's translation.
     */
    private int totalChange;
    /**
     * Largest upward shift of the title bar in pixels, computed from 51dp in setPopupWindow.
     */
    private int maxDist;

    @Override
    protected void doBeforeSetContentView() {

    }

    @Override
    protected int setContentViewID() {
        return R.layout.activity_event_list;
    }

    @Override
    protected YxStore getStore() {
        // Gives the base class the shared EventListStore instance and also keeps it in the
        // inherited store field.
        return store = EventListStore.getInstance();
    }

    /**
     * Finds the views and builds the popup and the list adapter; setViewListener later uses both
     * the popup's adapter and the list adapter.
     */
    @Override
    protected void initView() {
        mContext = this;
        // Makes the next options answer preselect the default filters, one time only.
        isFirstEnter = true;
        img_left = (ImageView) findViewById(R.id.img_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tl_event_list_tabs = (TabListLayout) findViewById(R.id.tl_event_list_tabs);
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        ll_title_bar = (LinearLayout) findViewById(R.id.ll_title_bar);
        line_5dp = findViewById(R.id.line_5dp);
        recycler_event_list = (RecyclerView) findViewById(R.id.recycler_event_list);
        swipe_refresh_layout_event_list = (AutoSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout_event_list);
        error_layout = (NetWorkErrorView) findViewById(R.id.error_layout);
        mEventListActionCreator = EventListActionCreator.getInstance(dispatcher);
        setPopupWindow();
        setEventListRecyclerView();


    }

    /**
     * Sets up a vertical list with a padding divider and makes the adapter; that adapter's item
     * counts drive paging and its clicks open events.
     */
    private void setEventListRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_event_list.setLayoutManager(linearLayoutManager);
        recycler_event_list.addItemDecoration(new SimplePaddingDecoration(this, LinearLayout.VERTICAL, R.color.color_eceef2, 15, 15));
        mEventListRecyclerViewAdapter = new EventListRecyclerViewAdapter(this);
        recycler_event_list.setAdapter(mEventListRecyclerViewAdapter);
    }

    /**
     * Computes the title bar's hide distance and creates the filter popup, anchored to line_5dp
     * with offset 0 and targeting the same view.
     */
    private void setPopupWindow() {
        findViewById(R.id.line_0dp);
        maxDist = Utils.convertDpToPx(mContext, 51);
        Utils.convertDpToPx(mContext, 86);


        mEventListPopupWindow = new EventListPopupWindow(mContext);
        mEventListPopupWindow.setTargetView(line_5dp);
        mEventListPopupWindow.setAnchor(line_5dp,0);






    }

    /**
     * Filter popup shared by all three tabs; showTabList is given the tapped tab's position.
     */
    EventListPopupWindow mEventListPopupWindow;
    EventListRecyclerViewAdapter mEventListRecyclerViewAdapter;

    /**
     * Sets the title and tab labels, takes an optional stage filter from the Intent and starts a
     * refresh with the spinner shown.
     */
    @Override
    protected void initData() {
        tv_title.setText(R.string.event_list);
        tl_event_list_tabs.setTabList(getTabList());

        // A caller may open the list already filtered to a stage; with a null or empty stageId the
        // stage falls back to "0", and the stage name is read only when an id came.
        mStageId = getIntent().getStringExtra("stageId");
        if (!StringUtils.isEmpty(mStageId)) {
            mStageName = getIntent().getStringExtra("stageName");
        } else {
            mStageId = "0";
        }
        swipe_refresh_layout_event_list.setProgressViewOffset(true, Utils.convertDpToPx(this, 10), Utils.convertDpToPx(this, 70));
        swipe_refresh_layout_event_list.autoRefresh();
        // Shows the title bar fully; the scroll listener restarts totalChange whenever the bar's
        // translation is 0.
        ll_title_bar.setTranslationY(0);
    }


    /**
     * Called when the store reports that loading has ended; it stops the spinner only if it is
     * still running.
     */
    private void dismissSwipeRefreshLayout() {
        if (swipe_refresh_layout_event_list.isRefreshing()) {
            swipe_refresh_layout_event_list.setRefreshing(false);
        }
    }

    /**
     * Builds the list request from the current filter ids and mPageIndex, so callers must set the
     * page first; the project id and w come from the stored TrainDetail. Example: page 2 with no
     * filters sends segmentId, studyId and stageId as "0", page "2" and pageSize "10".
     */
    private Map<String, String> getGetEventListParams() {
        Map<String, String> params = new HashMap<>();
        params.put("projectId", UserInfoMrg.getInstance().getTrainDetail().getPid());
        params.put("segmentId", mSegmentId);
        params.put("studyId", mStudyId);
        params.put("stageId", mStageId);
        params.put("w", UserInfoMrg.getInstance().getTrainDetail().getW());
        params.put("page", String.valueOf(mPageIndex));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        return params;
    }

    /**
     * Registers the listeners and starts the first load. If the training has themes on but a theme
     * id of 0 or less, it shows the no-theme view and hides the tabs instead, and no refresh
     * listener is set on the layout here.
     */
    @Override
    protected void setViewListener() {
        img_left.setOnClickListener(this);
        ll_root.setOnClickListener(this);
        TrainDetail trainDetail = UserInfoMrg.getInstance().getTrainDetail();
        if (trainDetail.isOpenTheme() && trainDetail.getThemeId() <= 0) {
            ErrorShowUtils.showNoTheme(error_layout);
            tl_event_list_tabs.setVisibility(View.GONE);
        } else {
            swipe_refresh_layout_event_list.setonRefreshListener(mOnRefreshListener);
            // Calls the listener directly, so loading starts at once without waiting for a pull.
            swipe_refresh_layout_event_list.getListener().onRefresh();
        }

        tl_event_list_tabs.setEventListTabClickListener(mEventListTabClickListener);
        mEventListPopupWindow.getEventListPopWindowsAdapter().setEventListPopWindowTabListItemClick(mEventListPopWindowTabListItemClick);
        recycler_event_list.addOnScrollListener(mOnScrollListener);
        mEventListRecyclerViewAdapter.setOnRecyclerViewItemClickListener(mOnRecyclerViewItemClickListener);

        // The retry button on the error view restarts the refresh and forces the spinner on.
        error_layout.setonRefreshClickListener(new NetWorkErrorView.onRefreshClickListener() {
            @Override
            public void onNetWorkRefresh() {
                swipe_refresh_layout_event_list.autoRefresh();
                swipe_refresh_layout_event_list.setRefreshing(true);
            }
        });

        // Whenever the popup closes, the tab strip is given an empty selection name.
        mEventListPopupWindow.setEventListPopupWindowDismissListener(new EventListPopupWindowDismissListener() {
            @Override
            public void popupWindowDismiss() {
                tl_event_list_tabs.setDestorySelect("");
            }
        });
    }

    /**
     * Opens the detail screen for the tapped event, unless its source is the unsupported type or
     * its status is -1; in either of those cases only a toast is shown. position indexes
     * mEventDetails.
     */
    OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener = new OnRecyclerViewItemClickListener() {
        @Override
        public void onRecyclerViewItemClick(View view, int position) {

            if (mEventDetails.get(position).getSource().equals(SOURCE_TYPE_JIAO_YAN)) {
                ToastMaster.showToast(mContext, getString(R.string.do_not_support_lanvonix_activities));
            } else if (mEventDetails.get(position).getStatus() == -1) {
                ToastMaster.showToast(mContext, getString(R.string.activity_have_closed));
            } else {

                // The detail screen gets the event id as a String, plus its source, its segment
                // name under "stage", its study name under "subject", and its join count.
                Intent intent = new Intent(EventListActivity.this, EventDetailActivity.class);
                intent.putExtra("aid", String.valueOf(mEventDetails.get(position).getAid()));
                intent.putExtra("source", mEventDetails.get(position).getSource());
                intent.putExtra("stage", mEventDetails.get(position).getSegmentName());
                intent.putExtra("subject", mEventDetails.get(position).getStudyName());
                intent.putExtra("joinUserCount", mEventDetails.get(position).getJoinUserCount());
                mContext.startActivity(intent);
            }
        }
    };
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Load-more runs only when scrolling has stopped, the last row is visible and the true
            // item count is a full multiple of PAGE_SIZE. Example: with 10 items and last visible
            // position 9, page 2 is asked for; with 7 items nothing is asked for, since 7 % 10 is
            // 7.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == mEventListRecyclerViewAdapter.getItemCount() && (mEventListRecyclerViewAdapter.getTrueItemCount() % PAGE_SIZE == 0)) {
                // The page index goes up before the request because getGetEventListParams reads
                // mPageIndex. Nothing changes while a refresh is running.
                if (!swipe_refresh_layout_event_list.isRefreshing()) {
                    mPageIndex++;
                    mEventListActionCreator.getEventList(EventListActivity.this, getGetEventListParams());
                }
            }
        }

        // Slides the title bar with the content. A downward move of more than 3 pixels pushes it
        // up by the summed distance, capped at maxDist; an upward move of more than 3 starts an
        // animation that brings it back. Moves of 3 pixels or less leave it alone.
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            Log.i("scroll", recyclerView.getScrollY() + "");
            Log.i("scroll dy", dy + "");

            if (dy > 3) {
                // A fully shown bar restarts the sum, so the bar hides from the point where the
                // downward scroll began.
                if (ll_title_bar.getTranslationY() == 0) {
                    totalChange = 0;
                }
                //标题栏隐藏的距离与滚动的变化量同步
                totalChange += dy;
                // Example with a maxDist of 150: a totalChange of 40 gives -40, and a totalChange
                // of 200 gives -150, so the bar never moves further than maxDist.
                int tranY = Math.max(-totalChange, -maxDist);
                if (tranY > 0) {
                    ll_title_bar.setTranslationY(0);
                } else {
                    Log.i("tran", "tranY:" + ll_title_bar.getTranslationY() + "dy:" + tranY);
                    ll_title_bar.setTranslationY(tranY);
                }
            } else if (dy < -3) {
                // The shared flag ViewUtils.isAnimEnd is cleared before the animation starts, so
                // later upward moves start no second animation while it is false.
                if (ll_title_bar.getTranslationY() != 0 && ViewUtils.isAnimEnd) {
                    ViewUtils.isAnimEnd = false;
                    ViewUtils.setTitlePopupdown(EventListActivity.this, ll_title_bar, (int) ll_title_bar.getTranslationY());

                }
            }
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Kept for onScrollStateChanged, which needs the last visible position to decide on
            // load-more.
            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        }
    };

    /**
     * Every branch but the Beijing first-entry one resets to page one before asking. When filter
     * options are fetched first, the list request follows from the store handler once they arrive.
     */
    SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (Configuration.isBeijngProject) {
                if (isFirstEnter) {
                    // On first entry in a Beijing project the filter options are fetched with
                    // getBeijingProjectParams, and the list comes after them.
                    mEventListActionCreator.getBeijingEventListScreenCondition(EventListActivity.this, getBeijingProjectParams());
                } else {
                    mPageIndex = 1;
                    mEventListActionCreator.getEventList(EventListActivity.this, getGetEventListParams());
                }
            } else {
                // In other projects the options are fetched until a non-null result is stored in
                // mEventListScreenCondition; after that, refreshes go straight to the list.
                if (mEventListScreenCondition == null) {
                    mPageIndex = 1;
                    mEventListActionCreator.getEventListScreenCondition(EventListActivity.this);
                } else {
                    mPageIndex = 1;
                    mEventListActionCreator.getEventList(EventListActivity.this, getGetEventListParams());
                }
            }

        }
    };

    /**
     * Parameters for the Beijing options request: the project id under the key "pid", the current
     * segment and w.
     */
    private Map getBeijingProjectParams() {
        Map<String, String> params = new HashMap<>();
        params.put("pid", UserInfoMrg.getInstance().getTrainDetail().getPid());
        params.put("segmentId", mSegmentId);
        params.put("w", UserInfoMrg.getInstance().getTrainDetail().getW());
        return params;
    }

    /**
     * Tab labels; each label's position is the tabIndex later passed to setPopItemClick, so the
     * project's tab order decides which filter each tab sets.
     */
    ArrayList<TagerBean> mTabList = new ArrayList<>();

    /**
     * True only when the last popup choice set a different segment id; in a Beijing project that
     * refills the study tab.
     */
    private boolean isSegmentChange = true;

    /**
     * Appends the three labels to mTabList and returns that same list; it is called from initData.
     */
    private List<TagerBean> getTabList() {
        if (Configuration.isBeijngProject) {
            mTabList.add(new TagerBean(getString(R.string.subject), TAB_TYPE_CODE));
            mTabList.add(new TagerBean(getString(R.string.stage), TAB_TYPE_CODE));
            mTabList.add(new TagerBean(getString(R.string.type), TAB_TYPE_CODE));

        } else {
            mTabList.add(new TagerBean(getString(R.string.phase), TAB_TYPE_CODE));
            mTabList.add(new TagerBean(getString(R.string.subject), TAB_TYPE_CODE));
            mTabList.add(new TagerBean(getString(R.string.stage), TAB_TYPE_CODE));
        }
        return mTabList;
    }

    /**
     * Opens the shared popup showing the tapped tab's choices.
     */
    private EventListTabClickListener mEventListTabClickListener = new EventListTabClickListener() {
        @Override
        public void EventListTabClick(int position) {
            mEventListPopupWindow.showTabList(position);
        }
    };

    /**
     * The back image closes the screen; taps on the root layout are caught and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                back();
                break;
            case R.id.ll_root:
                break;
        }
    }

    /**
     * Applies a popup choice: position carries the chosen id, name its label, tabIndex the tab and
     * itemPostion the item's index in that tab's list. In a Beijing project tabs 0, 1 and 2 set
     * segment, study and stage; otherwise they set stage, segment and study. Every choice starts
     * again from page one.
     */
    private EventListPopWindowTabListItemClick mEventListPopWindowTabListItemClick = new EventListPopWindowTabListItemClick() {

        @Override
        public void setPopItemClick(String position, String name, int tabIndex, int itemPostion) {
            mPageIndex = 1;
            if (Configuration.isBeijngProject) {
                switch (tabIndex) {
                    case 0:
                        // Only a different segment id counts as a change; picking the same segment
                        // again leaves the study choices as they are.
                        if (!TextUtils.equals(mSegmentId, position)) {
                            isSegmentChange = true;
                        } else {
                            isSegmentChange = false;
                        }
                        mSegmentId = position;
                        // Kept so setTabSubject and setEventListScreenCondition can pick that
                        // segment's studies by index.
                        mItemPosition = itemPostion;
                        break;
                    case 1:
                        mStudyId = position;
                        mStudyName = name;
                        isSegmentChange = false;
                        break;
                    case 2:
                        mStageId = position;
                        mStageName = name;
                        isSegmentChange = false;
                        break;
                    default:
                        break;
                }
            } else {
                switch (tabIndex) {
                    case 0:
                        mStageId = position;
                        mStageName = name;
                        isSegmentChange = false;
                        break;
                    case 1:
                        if (!TextUtils.equals(mSegmentId, position)) {
                            isSegmentChange = true;
                        } else {
                            isSegmentChange = false;
                        }
                        mSegmentId = position;
                        mItemPosition = itemPostion;
                        break;
                    case 2:
                        mStudyId = position;
                        mStudyName = name;
                        isSegmentChange = false;
                        break;
                    default:
                        break;
                }
            }
            // Shows the chosen label on the tab.
            tl_event_list_tabs.setDestorySelect(name);
            // The refresh picks up the new ids through getGetEventListParams; a choice made while
            // a refresh is already running starts no request of its own.
            if (!swipe_refresh_layout_event_list.isRefreshing()) {
                swipe_refresh_layout_event_list.autoRefresh();
                swipe_refresh_layout_event_list.setRefreshing(true);
            }
            mEventListPopupWindow.dismiss();
            // Shows the title bar fully, which also lets the scroll listener restart totalChange
            // from 0.
            ll_title_bar.setTranslationY(0);
            // In a Beijing project, a new segment refills the study tab from that segment's list
            // and clears the study selection.
            if (Configuration.isBeijngProject && isSegmentChange) {
                setTabSubject();
            }

        }

    };

    private void back() {
        finish();
    }


    /**
     * Receives store updates through the Otto Subscribe hook, and the type string picks the step.
     * An options answer of either kind always ends in a list request.
     */
    @Subscribe
    public void EventListStoreChanged(EventListStore.EventListStoreChanged eventListStoreChanged) {
        switch (eventListStoreChanged.getType()) {
            case "ACTION_GET_EVENT_LIST_SCREEN_CONDITION_SUCCESS":
            case "ACTION_GET_BEIJING_PROJECT_EVENT_LIST_SCREEN_CONDITION_SUCCESS":
                // Stored even when null, so a null answer makes the next non-Beijing refresh ask
                // for the options again and skips the defaults.
                mEventListScreenCondition = eventListStoreChanged.getEventListScreenCondition();
                if (mEventListScreenCondition != null) {
                    setEventListScreenCondition(mEventListScreenCondition);
                }
                // Asked for after the defaults are applied, so the preselected stage and segment
                // ids go into the parameters.
                mEventListActionCreator.getEventList(EventListActivity.this, getGetEventListParams());
                break;
            case "ACTION_GET_EVENT_LIST_SUCCESS":
                ErrorShowUtils.dismiss(error_layout);
                recycler_event_list.setVisibility(View.VISIBLE);
                showEventList(eventListStoreChanged.getEventDetails());
                break;
            // When the options fail, the spinner stops and the error view appears, and no list is
            // requested.
            case "ACTION_GET_EVENT_LIST_SCREEN_CONDITION_ERROR":
            case "ACTION_GET_BEIJING_PROJECT_EVENT_LIST_SCREEN_CONDITION_ERROR":
                ErrorShowUtils.dismiss(error_layout);
                if (swipe_refresh_layout_event_list.isRefreshing()) {
                    swipe_refresh_layout_event_list.setRefreshing(false);
                }
                getEventListScreenConditionError(eventListStoreChanged.getRequestErrorData());
                break;
            case "ACTION_GET_EVENT_LIST_ERROR":
                ErrorShowUtils.dismiss(error_layout);
                // A failed first page shows the error view. A failed later page undoes the
                // load-more step and shows the no-more toast: if page 3 fails, mPageIndex goes
                // back to 2 and the next scroll to the end asks for page 3 again.
                if (mPageIndex == 1) {
                    getEventListError(eventListStoreChanged.getRequestErrorData());
                } else {
                    mPageIndex--;
                    ToastMaster.showToast(mContext, getString(R.string.no_more_events));

                }

                break;
            // Only the end of loading is acted on here; the spinner is started by autoRefresh or
            // setRefreshing elsewhere.
            case "ACTION_SHOW_LOADING":
                if (!eventListStoreChanged.isShowLoading()) {
                    dismissSwipeRefreshLayout();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Filter options from the last options answer; null until one arrives, and null again if the
     * store hands back null.
     */
    GetActiveListScreenConditionBean mEventListScreenCondition;

    /**
     * Fills the popup's tab lists from the options, giving a list only when it is non-null and
     * non-empty, and resets the study filter to "0". Beijing puts segments at popup tab 0, studies
     * at 1 and stages at 2; other projects put stages at 0, segments at 1 and studies at 2. On
     * first entry it then preselects the defaults.
     */
    private void setEventListScreenCondition(GetActiveListScreenConditionBean mEventListScreenCondition) {
        //如果是北京项目，调换阶段和学段的位置
        if (Configuration.isBeijngProject) {
            // The study list comes from the segment at mItemPosition, and only if that index lies
            // inside the segment list.
            if (mEventListScreenCondition.getSegment() != null && mEventListScreenCondition.getSegment().size() > mItemPosition &&
                    mEventListScreenCondition.getSegment().get(mItemPosition).getStudy() != null &&
                    mEventListScreenCondition.getSegment().get(mItemPosition).getStudy().size() > 0)
                mEventListPopupWindow.setTabListData(1, mEventListScreenCondition.getSegment().get(mItemPosition).getStudy());
            tl_event_list_tabs.setTabPre(1);
            mEventListPopupWindow.setSelect("1", null);
            // The study filter is reset whenever options arrive, to match the cleared study
            // selection on the popup.
            mStudyId = "0";
            if (mEventListScreenCondition.getSegment() != null && mEventListScreenCondition.getSegment().size() > 0)
                mEventListPopupWindow.setTabListData(0, mEventListScreenCondition.getSegment());

            // Any stage whose id equals this constant gets a fixed label before the list reaches
            // the popup; the name is changed on the stored option objects themselves.
            String PROFESSIONAL_DEVELOPMENT = "2179";
            if (mEventListScreenCondition.getStage() != null && mEventListScreenCondition.getStage().size() > 0) {
                if (Configuration.isBeijngProject) {
                    for (int i = 0; i < mEventListScreenCondition.getStage().size(); i++) {
                        if (mEventListScreenCondition.getStage().get(i).getId().equals(PROFESSIONAL_DEVELOPMENT)) {
                            mEventListScreenCondition.getStage().get(i).setName("专业发展类");
                        }
                    }
                }

                mEventListPopupWindow.setTabListData(2, mEventListScreenCondition.getStage());
            }
        } else {
            if (mEventListScreenCondition.getStudy() != null && mEventListScreenCondition.getStudy().size() > 0)
                mEventListPopupWindow.setTabListData(2, mEventListScreenCondition.getStudy());
            tl_event_list_tabs.setTabPre(2);
            mEventListPopupWindow.setSelect("2", null);
            mStudyId = "0";
            if (mEventListScreenCondition.getSegment() != null && mEventListScreenCondition.getSegment().size() > 0)
                mEventListPopupWindow.setTabListData(1, mEventListScreenCondition.getSegment());

            String PROFESSIONAL_DEVELOPMENT = "2179";
            if (mEventListScreenCondition.getStage() != null && mEventListScreenCondition.getStage().size() > 0) {
                if (Configuration.isBeijngProject) {
                    for (int i = 0; i < mEventListScreenCondition.getStage().size(); i++) {
                        if (mEventListScreenCondition.getStage().get(i).getId().equals(PROFESSIONAL_DEVELOPMENT)) {
                            mEventListScreenCondition.getStage().get(i).setName("专业发展类");
                        }
                    }
                }

                mEventListPopupWindow.setTabListData(0, mEventListScreenCondition.getStage());
            }
        }
        // On first entry in a Beijing project, the first stage and first segment are preselected.
        // The stage list must be non-empty here; a segment is preselected only when there is one.
        if (Configuration.isBeijngProject) {
            if (isFirstEnter) {
                // The first stage is preselected even when a stageId came through the Intent, so
                // in a Beijing project that id is replaced.
                mStageId = mEventListScreenCondition.getStage().get(0).getId();
                mStageName = mEventListScreenCondition.getStage().get(0).getName();
                tl_event_list_tabs.setCurrentPos(2);
                tl_event_list_tabs.setDestorySelect(mStageName);
                mEventListPopupWindow.setSelect("2", "" + mStageId);
                //学段名称和id一起更新
                if (mEventListScreenCondition.getSegment() != null && mEventListScreenCondition.getSegment().size() > 0) {
                    mSegmentId = mEventListScreenCondition.getSegment().get(0).getId();
                    mSegmentName = mEventListScreenCondition.getSegment().get(0).getName();
                    tl_event_list_tabs.setCurrentPos(0);
                    tl_event_list_tabs.setDestorySelect(mSegmentName);
                    mEventListPopupWindow.setSelect("0", "" + mSegmentId);
                }
            }
        } else {
            if (isFirstEnter) {
                // Other projects keep a stage given through the Intent and fall back to the first
                // stage only while the stage is still "0"; mStageName can stay null if no name
                // came with the id.
                if (mStageId.equals("0")) {
                    if (mEventListScreenCondition.getStage() != null && mEventListScreenCondition.getStage().size() > 0) {
                        mStageId = mEventListScreenCondition.getStage().get(0).getId();
                        mStageName = mEventListScreenCondition.getStage().get(0).getName();
                    }
                }
                tl_event_list_tabs.setCurrentPos(0);
                tl_event_list_tabs.setDestorySelect(mStageName);
                mEventListPopupWindow.setSelect("0", "" + mStageId);
            }
        }


        // Cleared only here, which is reached only with non-null options, so until then Beijing
        // refreshes keep asking for the options.
        isFirstEnter = false;
    }

    /**
     * Refills the Beijing study tab, popup index 1, from the segment at mItemPosition and clears
     * its selection. It expects mEventListScreenCondition and its segment list to be loaded
     * already.
     */
    private void setTabSubject() {

        if (mEventListScreenCondition.getSegment().get(mItemPosition).getStudy() != null &&
                mEventListScreenCondition.getSegment().get(mItemPosition).getStudy().size() > 0)
            mEventListPopupWindow.setTabListData(1, mEventListScreenCondition.getSegment().get(mItemPosition).getStudy());
        tl_event_list_tabs.setTabPre(1);
        mEventListPopupWindow.setSelect(TAB_TYPE_CODE, null);

    }

    //列表为空时第一页显示没有符合条件的活动，否则提示没有更多
    private void showEventList(List<EventDetailBean> eventData) {
        // Page one replaces the rows and later pages are appended; the adapter is given the whole
        // list each time. Example: 10 items on page 1 and then 4 on page 2 give 14 rows, and since
        // 14 % 10 is not 0, no further page is asked for.
        if (mPageIndex == 1) {
            mEventDetails.clear();
        }
        mEventDetails.addAll(eventData);
        mEventListRecyclerViewAdapter.updateData(mEventDetails);
        if (eventData.size() == 0) {
            if (mPageIndex == 1) {
                ErrorShowUtils.showNoEligibilityActivities(error_layout);
            } else {
                ToastMaster.showToast(mContext, getString(R.string.no_more_events));
            }
        }
    }

    private void getEventListScreenConditionError(RequestErrorBean requestErrorData) {

        showHttpRequestErrorPage(requestErrorData);
    }

    /**
     * Both request error paths end here; the error's type decides which error view is shown.
     */
    private void showHttpRequestErrorPage(RequestErrorBean requestErrorData) {
        ErrorShowUtils.showErrorHint(error_layout,requestErrorData.getType());
    }

    private void getEventListError(RequestErrorBean requestErrorData) {
        showHttpRequestErrorPage(requestErrorData);
    }

    @Override
    protected void onDestroy() {
        // After the base teardown, the study and segment ids are set back to "0".
        super.onDestroy();
        mStudyId = "0";
        mSegmentId = "0";
        mStudyId = "0";
    }
}
