/*
 * Runs the home screen of a training app: it shows the project selected from the user's project
 * list, a left drawer, the toolbar badges and the startup update download. The project list comes
 * from UserInfoMrg, and the selected index is kept in CacheUtils under "user", "size" and
 * "position". initNewData, refresh, onNewIntent and the popup list all read or rewrite those keys
 * before the page content is rebuilt. The selected project's w value and the static isLeader flag
 * decide which content is shown: the four-tab pager, the three-tab leader pager, or a single
 * CultureClassFragment in fl_w12. Badge counts arrive through EventBus events and Handler
 * messages, are mirrored into PreferencesManager, and are reset when the message centre is opened.
 */
package com.lanvonix.yxtrain_android;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.rongcheng.frc.androidlib.utils.StringUtils;
import com.rongcheng.frc.androidlib.utils.YXPictureManager;
import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;
import com.lanvonix.common.acivity.DispatchMainActivity;
import com.lanvonix.common.acivity.setting.ProfileActivity;
import com.lanvonix.common.constants.LSTConstant;
import com.lanvonix.common.db.DbUtils;
import com.lanvonix.common.db.PreferencesManager;
import com.lanvonix.common.db.RequestInfo;
import com.lanvonix.common.db.TrainDetail;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.eventbusMsg.BadgeEventBean;
import com.lanvonix.common.utils.NetWorkUtils;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.common.zxing.ZxingCodeLookCourseActivity;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.Learning.LearningUtils;
import com.lanvonix.yxtrain_android.activity.ActsManager;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.activity.BeijingProjectImportToastActivity;
import com.lanvonix.yxtrain_android.activity.HotSpotActivity;
import com.lanvonix.yxtrain_android.activity.NewsFeedActivity;
import com.lanvonix.yxtrain_android.activity.resources.ResourceActivity;
import com.lanvonix.yxtrain_android.activity.setting.SettingsActivity;
import com.lanvonix.yxtrain_android.activity.workshop.MyWorkShopActivity;
import com.lanvonix.yxtrain_android.adapter.MainPagerAdapter;
import com.lanvonix.yxtrain_android.broadcastReceiver.NetStatueBroadCastReceiver;
import com.lanvonix.yxtrain_android.course.CourseDetailActivity;
import com.lanvonix.yxtrain_android.fragment.BeijingProjectExamFragment;
import com.lanvonix.yxtrain_android.fragment.BulletinFragment;
import com.lanvonix.yxtrain_android.fragment.CultureClassFragment;
import com.lanvonix.yxtrain_android.fragment.DeyangProjectExamFragment;
import com.lanvonix.yxtrain_android.fragment.ExamFragment;
import com.lanvonix.yxtrain_android.fragment.LeaderExamFragment;
import com.lanvonix.yxtrain_android.fragment.LeaderManageFragment;
import com.lanvonix.yxtrain_android.fragment.LeaderTaskFragment;
import com.lanvonix.yxtrain_android.fragment.NoticeFragment;
import com.lanvonix.yxtrain_android.fragment.TaskFragment;
import com.lanvonix.yxtrain_android.hint_layer.FetchLevelManager;
import com.lanvonix.yxtrain_android.hint_layer.HintLayerManager;
import com.lanvonix.yxtrain_android.interf.OnNetStatueWatcher;
import com.lanvonix.yxtrain_android.interf.WebSocketCallback;
import com.lanvonix.yxtrain_android.model.WebSocketRequestModel;
import com.lanvonix.yxtrain_android.model.WebSocketResponseModel;
import com.lanvonix.yxtrain_android.model.bean.BaseBean;
import com.lanvonix.yxtrain_android.model.bean.LevelChoiceBean;
import com.lanvonix.yxtrain_android.model.bean.PushMsgBean;
import com.lanvonix.yxtrain_android.net.response.EditUserInfo;
import com.lanvonix.yxtrain_android.store.MainStore;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.CacheUtils;
import com.lanvonix.yxtrain_android.utils.Configuration;
import com.lanvonix.yxtrain_android.utils.ErrorShowUtils;
import com.lanvonix.yxtrain_android.utils.PermissionConstants;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.view.AutoSwipeRefreshLayout;
import com.lanvonix.yxtrain_android.view.BadgeView;
import com.lanvonix.yxtrain_android.view.CustomDialog;
import com.lanvonix.yxtrain_android.view.NetWorkErrorView;
import com.lanvonix.yxtrain_android.view.TriangleView_webview;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

import okhttp3.Call;

import org.java_websocket.handshake.ServerHandshake;

/**
 * Implements View.OnClickListener so that a single onClick serves the drawer, title, toolbar and
 * retry views; it tells them apart by comparing view identity rather than by id.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private DrawerLayout mDrawerLayout;
    private FrameLayout mLeftDrawerLayout;
    private ImageView mImgLeft;
    private ImageView mImgRight;
    private ImageView mTitleRight;
    private ViewPager mVpMain;
    private ViewPager mLeaderVpMain;
    private TabLayout mTabLayout;
    private TabLayout mLeaderTabLayout;
    private AutoSwipeRefreshLayout swipe_main_error;
    private NetWorkErrorView error_layout;

    private TextView mTvTitle;

    private LinearLayout mLlDatum;
    private LinearLayout mLlMyWorkShop;
    private LinearLayout mLlSettings;

    private ImageView mImgDrawerUserHead;
    private TextView mTvDrawberName;
    private TextView mTvDrawberTitle;

    /**
     * Pages handed to MainPagerAdapter. initFragments clears and refills this list in place. Other
     * code casts element 0 to BeijingProjectExamFragment or LeaderExamFragment, so the type of the
     * first page must match the current Configuration and isLeader mode.
     */
    private List<Fragment> mTabContents = null;
    private FrameLayout mFetchLevelContainer;
    private FetchLevelManager mFetchLevelManager;
    private CustomDialog mCustomDialog;
    private FrameLayout mHintLayerContainer;
    private HintLayerManager mHintLayerManager;

    /**
     * True while the project popup is on screen. onClick uses it to toggle the popup, and
     * dispatchTouchEvent uses it to swallow the next touch and close the popup.
     */
    private boolean ishowPopup = false;
    private TextView notice_try_again;
    private View popupView = null;
    private ImageView img_main_dot;
    private NotificationManager notificationManager;//通知类
    /**
     * Indexes in this list line up with the cached "position" key and with UserInfoMrg's position.
     * It is replaced wholesale by initNewData, onResume and the refresh callback, never edited
     * item by item.
     */
    private List<TrainDetail> TrainList = new ArrayList<TrainDetail>();//所有项目咧表
    /**
     * The up and down arrow drawables shown beside the title. Each method sets their bounds before
     * passing them to setCompoundDrawables, because that call draws nothing for a drawable whose
     * bounds are empty.
     */
    private Drawable drawableup;
    private Drawable drawabledown;
    private BadgeView headBadgeView;
    private BadgeView rightBadgeView;
    /**
     * Row highlighted in the popup list. initNewData clamps it to 0 when the cached position is
     * not below the list size.
     */
    private int mSelectPosition;
    /**
     * IconList and TabTextList are filled by initTabData in the order exam, task, notice,
     * bulletin. onPageSelected and changeMenu address entries 0 to 3, which line up with
     * TabNormalDrawables and TabPressedDrawables.
     */
    private List<ImageView> IconList = new ArrayList<ImageView>();
    private List<TextView> TabTextList = new ArrayList<TextView>();
    /**
     * These two arrays run in parallel with the normal-mode tabs and are indexed by tab position 0
     * to 3. Each position has its own normal and pressed icon.
     */
    private int[] TabNormalDrawables = {R.drawable.icon_exam_normal, R.drawable.icon_task_normal, R.drawable.icon_notice_normal, R.drawable.icon_bulletin_normal};
    private int[] TabPressedDrawables = {R.drawable.icon_exam_pressed, R.drawable.icon_task_pressed, R.drawable.icon_notice_pressed, R.drawable.icon_bulletin_pressed};
    private ImageView mIconExam;
    private ImageView mIconNotice;
    private ImageView mIconTask;
    private ImageView mIconBulletin;
    private TextView mTvBulletin;
    private TextView mTvExam;
    private TextView mTvNotice;
    private TextView mTvTask;
    private LinearLayout ll_hotspot;
    private LinearLayout ll_news_feed;//消息通知
    private BadgeView msgBadgeView;//消息通知数字
    private ImageView img_hotspot_dot;//热点中心小红点
    private ImageView img_news_feed_dot;
    private TriangleView_webview triangleview;
    /**
     * Leader-mode icon arrays, indexed by leader tab position 0 to 2. setTab picks from these
     * arrays.
     */
    private int[] LeaderTabNormalDrawables = {R.drawable.learning_normal, R.drawable.management_normal, R.drawable.task_normal};
    private int[] LeaderTabPressedDrawables = {R.drawable.learning_pressed, R.drawable.management_pressed, R.drawable.task_pressed};

    private LeaderExamFragment mLeaderExamFragment;
    /**
     * Set by startDownload to the same directory and file name that FileCallBack writes.
     * startInstall then checks and installs exactly the file that was downloaded.
     */
    File mFileApk;
    /**
     * Bundle key used by onSaveInstanceState and onRestoreInstanceState.
     */
    private static final String CURRENT_PROJECT_ID = "CURRENT_PROJECT_ID";
    /**
     * Static, so any class can read it. It holds the pid of the cached project after a state save,
     * or the value restored from the bundle.
     */
    public static String mCurrentProjectId;
    /**
     * Static leader flag written only through setIsleader. It decides the page set in
     * initFragments, the pager used in setTabViewPagerIndicator, and the touch handling in
     * dispatchTouchEvent.
     */
    public static boolean isLeader = false;
    /**
     * Message codes for the handler. WHAT_DOWNLOAD_SUCCESS starts the install, HOTSPOT_DOT and
     * NEWS_FEED_DOT light red dots and badges, and WEBSOCKET_IS_CLOSED retries setWebSocket.
     */
    private static final int WHAT_DOWNLOAD_SUCCESS = 4;
    private static final int COMSUME_DOT = 5;
    private static final int HOTSPOT_DOT = 6;
    private static final int NEWS_FEED_DOT = 7;
    private static final int WEBSOCKET_IS_CLOSED = 8;
    private boolean isFetchLevel;
    private TextView tv_my_workshop;
    private CultureClassFragment cultureClassFragment;
    private FrameLayout fl_w12;
    private RelativeLayout rl_right;
    private ImageView iv_small_bell_dot;
    RelativeLayout rl_no_train;
    private LinearLayout line;
    private FrameLayout fl_main;
    /**
     * Last tab selected in leader mode. The next selection uses it to put the previous tab back in
     * the normal style.
     */
    TabLayout.Tab lasttab;
    /**
     * Stops refresh from starting a second project-list request while one is pending. Only the
     * refresh callback clears it, so a request that never calls back keeps later refreshes
     * blocked.
     */
    private boolean isRefreshing=false;
    /**
     * Counts of online projects (status "1") and history projects (status "0"), set by
     * getTrainDetailSet. They size the popup window and place the section headers in popupAdapter.
     */
    int onlineSize = 0;
    int hitorysize = 0;
    private ProgressDialog mPd;
    /**
     * Keeps one page on each side of the current page alive in whichever pager is active.
     */
    private static final int SCREEN_PAGE_LIMIT = 1;
    private RelativeLayout title_drawer;
    private PopupWindow mpopupWindow;
    /**
     * Lets a push message open NewsFeedActivity at most once per activity instance. It is also
     * cleared when the update dialog is shown, so the jump does not happen on top of that dialog.
     */
    private boolean mWhetherShowMessageCenter = true;
    private WebSocketResponseModel mWebSocketResponseModel;

    /**
     * Puts the push message under the extra key "mPushMsgBean"; onResume reads it back from
     * getIntent to decide whether to open the message centre.
     */
    public static void launcherActivity(Activity context, PushMsgBean pushMsgBean) {
        Intent intent = new Intent();
        intent.putExtra("mPushMsgBean", pushMsgBean);
        intent.setClass(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected Store getStore() {
        // MainStore is a singleton, so every MainActivity instance shares one store.
        return MainStore.getInstance();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Held for clickNewsFeed and onDestroy, which cancel the notifications whose ids are
        // stored as RequestInfo rows.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_main);
        line = (LinearLayout) findViewById(R.id.line);
        rl_no_train = (RelativeLayout) findViewById(R.id.rl_no_train);
        swipe_main_error = (AutoSwipeRefreshLayout) findViewById(R.id.swipe_main_error);
        notice_try_again = (TextView) findViewById(R.id.notice_try_again);
        notice_try_again.setOnClickListener(this);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mLeftDrawerLayout = (FrameLayout) findViewById(R.id.left_drawer_layout);
        fl_main = (FrameLayout) findViewById(R.id.fl_main);
        fl_w12 = (FrameLayout) findViewById(R.id.fl_w12);
        fl_w12.setVisibility(View.GONE);
        mVpMain = (ViewPager) findViewById(R.id.vp_main);
        mLeaderVpMain = (ViewPager) findViewById(R.id.vp_main_leader);
        rl_right = (RelativeLayout) findViewById(R.id.rl_right);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mLeaderTabLayout = (TabLayout) findViewById(R.id.tabs_leader);
        mImgLeft = (ImageView) findViewById(R.id.img_left);
        mImgLeft.setOnClickListener(this);
        mImgRight = (ImageView) findViewById(R.id.img_right);
        mTitleRight = (ImageView) findViewById(R.id.look_course_icon);

        iv_small_bell_dot = (ImageView) findViewById(R.id.iv_small_bell_dot);
        RelativeLayout rl_left = (RelativeLayout) findViewById(R.id.rl_left);

        // Only one of the two message badges shows the stored count. headBadgeView on the left
        // avatar gets it outside the Beijng project, and rightBadgeView on the bell area gets it
        // inside.
        headBadgeView = new BadgeView(this);
        headBadgeView.setTargetView(rl_left);
        if (!Configuration.isBeijngProject) {
            headBadgeView.setText(PreferencesManager.getInstance().getMessgeCount() + "");
        }

        rightBadgeView = new BadgeView(this);
        rightBadgeView.setTargetView(rl_right);
        if (Configuration.isBeijngProject) {
            rightBadgeView.setText(PreferencesManager.getInstance().getMessgeCount() + "");
        }

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        title_drawer = (RelativeLayout) findViewById(R.id.title_drawer);
        error_layout = (NetWorkErrorView) findViewById(R.id.error_layout);
        mLlDatum = (LinearLayout) findViewById(R.id.ll_datum);
        mLlMyWorkShop = (LinearLayout) findViewById(R.id.ll_my_workshop);
        tv_my_workshop = (TextView) findViewById(R.id.tv_my_workshop);
        // The Beijng project reuses the workshop drawer entry and only changes its label.
        if (Configuration.isBeijngProject) {
            tv_my_workshop.setText(R.string.my_class);
        }
        mLlSettings = (LinearLayout) findViewById(R.id.ll_setting);
        ll_hotspot = (LinearLayout) findViewById(R.id.ll_hotspot);
        ll_news_feed = (LinearLayout) findViewById(R.id.ll_news_feed);
        img_hotspot_dot = (ImageView) findViewById(R.id.img_hotspot_dot);
        FrameLayout fl_news_feed = (FrameLayout) findViewById(R.id.fl_news_feed);
        msgBadgeView = new BadgeView(this);
        msgBadgeView.setTargetView(fl_news_feed);
        //设置有消息的时候显示的消息数量
        msgBadgeView.setText(PreferencesManager.getInstance().getMessgeCount() + "");

        img_news_feed_dot = (ImageView) findViewById(R.id.img_news_feed_dot);
        img_main_dot = (ImageView) findViewById(R.id.img_main_dot);
        mTvDrawberName = (TextView) findViewById(R.id.tv_drawer_name);
        mTvDrawberTitle = (TextView) findViewById(R.id.tv_drawer_title);
        mImgDrawerUserHead = (ImageView) findViewById(R.id.img_user_avatar);
        mIconExam = (ImageView) findViewById(R.id.img_tab_exam);
        mIconBulletin = (ImageView) findViewById(R.id.img_tab_bulletin);
        mIconNotice = (ImageView) findViewById(R.id.img_tab_notice);
        mIconTask = (ImageView) findViewById(R.id.img_tab_task);
        mTvExam = (TextView) findViewById(R.id.tv_tab_exam);
        mTvBulletin = (TextView) findViewById(R.id.tv_tab_bulletin);
        mTvNotice = (TextView) findViewById(R.id.tv_tab_notice);
        mTvTask = (TextView) findViewById(R.id.tv_tab_task);
        // Loaded once here. Their bounds are set later, just before each use.
        drawableup = getResources().getDrawable(R.drawable.icon_changemenu_up);
        drawabledown = getResources().getDrawable(R.drawable.icon_changemenu_down);
        mFetchLevelContainer = (FrameLayout) findViewById(R.id.fetch_level_container);
        // The confirm listener receives the server reply to a level choice. A success reply hides
        // this overlay again.
        mFetchLevelManager = new FetchLevelManager(this, mFetchLevelContainer);
        mFetchLevelManager.setConformLevelListener(mConfirmLevelListener);
        // The Beijng project shows the right bell area unless Configuration.isForTest(), and hides
        // the scan icon. All other projects hide the bell area and show the scan icon.
        if (Configuration.isBeijngProject) {
            if (Configuration.isForTest()) {
                rl_right.setVisibility(View.INVISIBLE);
            } else {
                rl_right.setVisibility(View.VISIBLE);
            }
            mTitleRight.setVisibility(View.GONE);
        } else {
            rl_right.setVisibility(View.INVISIBLE);
            mTitleRight.setVisibility(View.VISIBLE);
        }
        mHintLayerContainer = (FrameLayout) findViewById(R.id.hint_layer_container);
        mHintLayerManager = new HintLayerManager(this, mHintLayerContainer);

        // Startup branch. When cached "isforce" equals "false" on the first start, the update
        // dialog is shown once and the first-start flag is cleared. On later starts the normal
        // setup runs instead. Any other value, including null, goes straight to initNewData and
        // initListener, which reach initShow through setUserInfo or changelastMenu.
        String isforce = CacheUtils.getString(this, "isforce");
        if (null != isforce && isforce.equals("false")) {
            if (PreferencesManager.getInstance().getFristStart()) {
                PreferencesManager.getInstance().setFristStart(false);
                // The dialog is shown only while no download progress dialog exists, so an update
                // download that is already running is not offered again.
                if (mPd == null) {
                    showDownloadDialog();
                    // Blocks the push-message jump in onResume while the update dialog is on
                    // screen.
                    mWhetherShowMessageCenter = false;
                }
            } else {
                initShow();
                initNewData();
                initListener();
            }
        } else {
            initNewData();
            initListener();
        }
        setWebSocket();

        //注册网络监听广播
        initNetStatueBroadcast();

        // Created last. refresh and mFetchLevelListener check it for null before calling show or
        // dismiss.
        mCustomDialog = new CustomDialog(this);
    }

    /**
     * Switches which tab bar and pager pair is visible. onTabSelectedListener and
     * opageChangeListener test mTabLayout's visibility to decide which pager they drive, so this
     * visibility also acts as the mode switch for those listeners.
     */
    private void setLeader() {
        if (isLeader) {
            mTabLayout.setVisibility(View.GONE);
            mVpMain.setVisibility(View.GONE);
            mLeaderTabLayout.setVisibility(View.VISIBLE);
            mLeaderVpMain.setVisibility(View.VISIBLE);
        } else {
            mTabLayout.setVisibility(View.VISIBLE);
            mVpMain.setVisibility(View.VISIBLE);
            mLeaderTabLayout.setVisibility(View.GONE);
            mLeaderVpMain.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is called first, so getIntent in the following onResume returns the new
        // extras, such as mPushMsgBean, instead of the intent that first launched the activity.
        setIntent(intent);
        super.onNewIntent(intent);
        String projectId = intent.getStringExtra("projectId");
        String fromWhere = intent.getStringExtra("fromWhere");
        // When coming back from the message centre, the drawer is closed and the normal pager
        // returns to its first page.
        if (!StringUtils.isEmpty(fromWhere) && "NewsFeedActivity".equals(fromWhere)) {
            if (mDrawerLayout.isDrawerOpen(mLeftDrawerLayout)) {
                mDrawerLayout.closeDrawer(mLeftDrawerLayout);
            }
            mVpMain.setCurrentItem(0);
        }
        // The loop has no break. With duplicate pids, every match runs changeMenu and rewrites the
        // cache, and the index of the last match is the one left in "position".
        if (!StringUtils.isEmpty(projectId)) {
            List<TrainDetail> TrainDetails = TrainList;
            for (int j = 0; j < TrainDetails.size(); j++) {
                if (projectId.equals(TrainDetails.get(j).getPid())) {
                    UserInfoMrg.getInstance().setPosition(j);
                    mTvTitle.setText(TrainDetails.get(j).getName());
                    changeMenu(TrainDetails.get(j).getW(), projectId);
                    // Writing "user", "size" and "position" lets initNewData and lastChange
                    // restore this same project the next time the screen is built.
                    CacheUtils.putString(this, "user", UserInfoMrg.getInstance().getUid());
                    CacheUtils.putInt(this, "size", TrainDetails.size());
                    CacheUtils.putInt(this, "position", j);
                }
            }
        }
        Log.i("init", "onNewIntent::end");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pending course id in UserInfoMrg means a course should open. The code finds that
        // course's project, switches to it and opens CourseDetailActivity. The early return then
        // skips the push handling below for this resume.
        if (!TextUtils.isEmpty(UserInfoMrg.getInstance().getCourseId())) {
            Intent intent = new Intent(this, CourseDetailActivity.class);
            intent.putExtra("courses_id", UserInfoMrg.getInstance().getCourseId());
            String projectId = UserInfoMrg.getInstance().getProjectId();
            // TrainList stays empty on paths that never ran initNewData, such as the update dialog
            // path, so the list is taken from UserInfoMrg here.
            if (TrainList.size() == 0) {
                TrainList = UserInfoMrg.getInstance().getMaintrainList();
            }
            List<TrainDetail> TrainDetails = TrainList;
            for (int j = 0; j < TrainDetails.size(); j++) {
                if (TextUtils.equals(projectId, TrainDetails.get(j).getPid())) {
                    UserInfoMrg.getInstance().setPosition(j);
                    mTvTitle.setText(TrainDetails.get(j).getName());
                    changeMenu(TrainDetails.get(j).getW(), projectId);
                    CacheUtils.putString(this, "user", UserInfoMrg.getInstance().getUid());
                    CacheUtils.putInt(this, "size", TrainDetails.size());
                    CacheUtils.putInt(this, "position", j);
                    intent.putExtra("is_selected", "1");
                    startActivity(intent);
                    return;
                }
            }
            // When no project matches, a toast is shown and course id, project id and CInx are
            // cleared. Without this, every later onResume would search for the course again.
            ToastMaster.showToast(this, "没有找到该课程");
            UserInfoMrg.getInstance().setCourseId(null);
            UserInfoMrg.getInstance().setProjectId(null);
            UserInfoMrg.getInstance().setCInx(null);

        }
        // A push message with module "3" is forwarded to NewsFeedActivity. Any other push only
        // opens the message centre and sets the three message counters to "0".
        PushMsgBean pushMsgBean = (PushMsgBean) getIntent().getSerializableExtra("mPushMsgBean");
        if (mWhetherShowMessageCenter && pushMsgBean != null && "3".equals(pushMsgBean.getModule())) {
            mWhetherShowMessageCenter = false;
            Intent intent = new Intent(this, NewsFeedActivity.class);
            intent.putExtra("mPushMsgBean", pushMsgBean);
            startActivity(intent);
        } else if (mWhetherShowMessageCenter && getIntent().getSerializableExtra("mPushMsgBean") != null) {
            mWhetherShowMessageCenter = false;
            startActivity(new Intent(this, NewsFeedActivity.class));
            headBadgeView.setText("0");
            msgBadgeView.setText("0");
            PreferencesManager.getInstance().setMessgeCount("0");
        }
    }

    private void showDownloadDialog() {
        // Title, description and download URL come from values cached under "FileURL", "Title" and
        // "Content". The dialog cannot be cancelled, so the user must choose one of its two
        // buttons.
        final String FileURL = CacheUtils.getString(this, "FileURL");
        String Title = CacheUtils.getString(this, "Title");
        String nContent = CacheUtils.getString(this, "Content");
        RelativeLayout diaView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.upload_layout, null);
        final Dialog dialog = new AlertDialog.Builder(this, R.style.record_video_dailog).create();
        dialog.setCancelable(false);
        dialog.show();
        // The custom layout is set on the window after show(). AlertDialog installs its own
        // content while showing, which would otherwise replace this view.
        dialog.getWindow().setContentView(diaView);
        TextView tv_upload_title = (TextView) diaView.findViewById(R.id.tv_upload_title);
        TextView tv_upload_desc = (TextView) diaView.findViewById(R.id.tv_upload_desc);
        tv_upload_desc.setMovementMethod(new ScrollingMovementMethod());
        final TextView btn_cancle = (TextView) diaView.findViewById(R.id.tv_cancle);
        final TextView btn_load = (TextView) diaView.findViewById(R.id.tv_load);
        tv_upload_title.setText(Title);
        tv_upload_desc.setText(nContent);
        // Cancel skips the update and runs the normal setup that initView left undone on this
        // path: drawer, fragments, data and listeners.
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                initShow();
                initNewData();
                initListener();
            }
        });
        // The touch listeners only swap the pressed and normal backgrounds and text colours.
        // Returning false leaves the event unconsumed, so the click listeners still fire.
        btn_cancle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        btn_cancle.setBackgroundResource(R.drawable.shap_dialog_left_pressed);
                        btn_cancle.setTextColor(getResources().getColor(R.color.color_white));
                        break;
                    case MotionEvent.ACTION_UP:
                        btn_cancle.setBackgroundResource(R.drawable.shap_dialog_left);
                        btn_cancle.setTextColor(getResources().getColor(R.color.color_a1a7ae));
                        break;
                    case MotionEvent.ACTION_MOVE:
                        btn_cancle.setBackgroundResource(R.drawable.shap_dialog_left_pressed);
                        btn_cancle.setTextColor(getResources().getColor(R.color.color_white));
                        break;
                }
                return false;
            }
        });
        btn_load.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        btn_load.setBackgroundResource(R.drawable.shap_dialog_right_pressed);
                        btn_load.setTextColor(getResources().getColor(R.color.color_white));
                        break;
                    case MotionEvent.ACTION_UP:
                        btn_load.setBackgroundResource(R.drawable.shap_dialog_right);
                        btn_load.setTextColor(getResources().getColor(R.color.color_white));
                        break;
                    case MotionEvent.ACTION_MOVE:
                        btn_load.setBackgroundResource(R.drawable.shap_dialog_right_pressed);
                        btn_load.setTextColor(getResources().getColor(R.color.color_white));
                        break;
                }
                return false;
            }
        });
        // Downloads straight away on Wi-Fi. On any other connection the user is asked before
        // mobile data is used.
        btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                boolean connect = Utils.isConnectWifi(MainActivity.this);
                if (!connect) {
                    showNoWifiDownloadDialog(FileURL);
                } else {
                    startDownload(FileURL);
                }
            }
        });
    }

    private void initShow() {
        // initFragments must run before setTabViewPagerIndicator, because the adapter is built
        // from mTabContents.
        initDrawerLayout();
        initFragments();
        setTabViewPagerIndicator();
    }

    private void showNoWifiDownloadDialog(final String fileURL) {
        // The confirmation appears only when Utils.checktrafficConnection reports a mobile-data
        // connection. Otherwise the download is dropped and startup continues with data loading
        // and listeners.
        if (Utils.checktrafficConnection(MainActivity.this)) {
            new android.app.AlertDialog.Builder(this).setTitle("检测到非WiFi状态，是否用流量下载").setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    startDownload(fileURL);
                }
            }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    initNewData();
                    initListener();
                }
            }).show();
        } else {
            initNewData();
            initListener();
        }
    }

    private void showErrorDownloadDialog() {
        // Not cancelable. Confirming continues startup without the update.
        new AlertDialog.Builder(this).setCancelable(false).setTitle("下载失败网络异常").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                initNewData();
                initListener();
            }
        }).show();
    }

    private void startDownload(final String fileURL) {
        // Horizontal, non-cancelable progress dialog. The FileCallBack callbacks below update it
        // and dismiss it.
        mPd = new ProgressDialog(this);
        mPd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mPd.setCancelable(false);
        mPd.show();
        mFileApk = new File(LSTConstant.NEW_APK_PATH, "lanvonix.apk");
        // The request is tagged "tag", which lets OkHttpUtils find it by that tag.
        OkHttpUtils.get()
                .url(fileURL)
                .tag("tag")
                .build()
                .execute(new FileCallBack(LSTConstant.NEW_APK_PATH, "lanvonix.apk") {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPd.dismiss();
                        showErrorDownloadDialog();

                    }

                    @Override
                    public void onResponse(File response, int id) {
                        mPd.dismiss();
                        // Install is started through the handler, whose WHAT_DOWNLOAD_SUCCESS case
                        // also dismisses the progress dialog.
                        handler.sendEmptyMessage(WHAT_DOWNLOAD_SUCCESS);
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {

                        // progress runs from 0 to 1 and is floored to a whole percent. For
                        // example, 0.456 gives floor(45.6) = 45, and the maximum is fixed at 100.
                        int pnow = (int) Math.floor(progress * 100);
                        mPd.setMax(100);
                        mPd.setProgress(pnow);
                    }
                });
    }

    @Override
    protected void initListener() {
        mImgRight.setOnClickListener(this);
        mTitleRight.setOnClickListener(this);
        mImgLeft.setOnClickListener(this);
        mLlDatum.setOnClickListener(this);
        mLlMyWorkShop.setOnClickListener(this);
        mLlSettings.setOnClickListener(this);
        mTvTitle.setOnClickListener(this);
        title_drawer.setOnClickListener(this);
        ll_hotspot.setOnClickListener(this);
        ll_news_feed.setOnClickListener(this);
        // Both pagers share one page listener and one tab listener. Each listener checks
        // mTabLayout's visibility to tell which pair is active.
        mVpMain.addOnPageChangeListener(opageChangeListener);
        mTabLayout.setOnTabSelectedListener(onTabSelectedListener);
        mLeaderVpMain.addOnPageChangeListener(opageChangeListener);
        mLeaderTabLayout.setOnTabSelectedListener(onTabSelectedListener);
        error_layout.setonRefreshClickListener(new NetWorkErrorView.onRefreshClickListener() {
            @Override
            public void onNetWorkRefresh() {
                error_layout.setGone();
                refresh();
            }
        });
        // initListener can run more than once (from initView, onStart and the dialog buttons). The
        // isRegistered check stops EventBus from registering this activity twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Skipped when the cached position is not a valid index into TrainList. The static
     * mCurrentProjectId is set as well as the saved state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (TrainList != null && TrainList.size() > CacheUtils.getInt(MainActivity.this, "position")) {
            mCurrentProjectId = TrainList.get(CacheUtils.getInt(MainActivity.this, "position")).getPid();
            outState.putString(CURRENT_PROJECT_ID, mCurrentProjectId);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the pid saved by onSaveInstanceState. It is null when that method skipped saving
        // because the cached position was out of range.
        mCurrentProjectId = savedInstanceState.getString(CURRENT_PROJECT_ID);
        Log.e(TAG, "onRestoreInstanceState: mCurrentProjectId" + mCurrentProjectId);
    }

    private void initNewData() {

        TrainList = UserInfoMrg.getInstance().getMaintrainList();
        // Clamps a stale cached position. For example, a cached 5 with 3 projects gives 0, and a
        // cached 1 with 3 projects stays 1.
        mSelectPosition = CacheUtils.getInt(this, "position") >= (TrainList.size()) ? 0 : CacheUtils.getInt(this, "position");

        UserInfoMrg.getInstance().setPosition(mSelectPosition);

        if (TrainList != null && !TrainList.isEmpty()) {
            // 判断是否显示消息中心
            getTrainDetailSet();
            boolean bVisible = false;
            // The message-centre entry shows if any project's w is neither "1" nor "2". For
            // example, w values "1" and "3" show it, while "1" and "2" hide it. The Beijng project
            // hides it in every case.
            for (TrainDetail train : TrainList) {
                if (!"1".equals(train.getW()) && !"2".equals(train.getW())) {
                    // 只有 w 为 1、2 的项目时不显示消息中心
                    bVisible = true;
                    break;
                }
            }
            if (Configuration.isBeijngProject) {
                bVisible = false;
            }
            if (bVisible) {
                ll_news_feed.setVisibility(View.VISIBLE);
            } else {
                ll_news_feed.setVisibility(View.GONE);
            }
        } else {
            ll_news_feed.setVisibility(View.GONE);
        }

        // If the cached user is the current one, lastChange restores the cached project. For a
        // different user, the leader state starts from project 0's roles ("99") and setUserInfo
        // builds the screen from the list.
        if (CacheUtils.getString(this, "user").equals(UserInfoMrg.getInstance().getUid())) {
            lastChange();
        } else {
            if (TrainList != null && TrainList.size() > 0) {
                if (TrainList.get(0).getRoles().contains("99")) {
                    setIsleader(true);
                } else {
                    setIsleader(false);
                }
            } else {
                setIsleader(false);
            }
            setUserInfo(TrainList);

        }
        // A project with the level layer switched on but no layer id yet asks the server for
        // levels. The reply opens the level chooser in mFetchLevelListener.
        if (TrainList != null && TrainList.size() > CacheUtils.getInt(this, "position")) {
            TrainDetail trainDetail = TrainList.get(CacheUtils.getInt(this, "position"));
            if (trainDetail.isOpenLayer() && trainDetail.getLayerId() <= 0) {
                LearningUtils.fetchLevelData(mFetchLevelListener);
            }
        }
        // The project hint is shown only when there is more than one project to switch between.
        mHintLayerManager.setShouldShowProjectLayer(TrainList.size() > 1);
        mHintLayerManager.setShouldShowCourseLayer(shouldShowCourseLayer());
        mHintLayerManager.show();
        // firstEnter runs last, so the title arrow matches the final list size.
        firstEnter();

    }

    /**
     * 是否显示课程遮罩层条件：
     * 1）非北京市培训
     * 2）如果有开启手机研修的引导遮罩层，不显示课程遮罩层
     *
     * @return
     */
    private boolean shouldShowCourseLayer() {
        boolean shouldShow = false;
        if (TrainList != null && TrainList.size() > 0) {
            TrainDetail trainDetail;
            // A cached position past the end of the list falls back to project 0.
            if (TrainList.size() > CacheUtils.getInt(this, "position")) {
                trainDetail = TrainList.get(CacheUtils.getInt(this, "position"));
            } else {
                trainDetail = TrainList.get(0);
            }

            if (trainDetail.isOpenLayer() && trainDetail.getLayerId() <= 0) {//开始了课程遮罩，但未配置
                shouldShow = false;
            } else {
                shouldShow = true;
            }
            // The Beijng project never shows the course layer, whatever the project's layer
            // settings are.
            shouldShow = !Configuration.isBeijngProject && shouldShow;
        }
        return shouldShow;
    }

    /**
     * The argument is only a starting value. The roles of the currently selected project in
     * UserInfoMrg decide the result. Without role "99" the flag is false. With it, a non-empty
     * cached "isLeader" string overrides the argument: "false" gives false and any other non-empty
     * value gives true.
     */
    private void setIsleader(boolean isleader) {
        isLeader = isleader;
        if (UserInfoMrg.getInstance().getTrainDetail().getRoles() != null) {
            if (UserInfoMrg.getInstance().getTrainDetail().getRoles().contains("99")) {
                //领导身份
                String islead = CacheUtils.getString(MainActivity.this, "isLeader");
                if (!islead.equals("")) {
                    if (islead.equals("false")) {
                        isLeader = false;
                    } else {
                        isLeader = true;
                    }
                }
            } else {//其他身份
                isLeader = false;
            }
        } else {
            isLeader = false;
        }
        // The leader hint and the visible tab and pager pair are updated together, so they always
        // match the final flag.
        mHintLayerManager.setShouldShowLeaderLayerer(isLeader);
        setLeader();
    }

    private void getTrainDetailSet() {
        // The two TreeSets only count projects. Pids are parsed as integers, so a non-numeric pid
        // throws NumberFormatException. Entries with equal pids compare as 0 and are counted once:
        // online pids 12, 7 and 12 give onlineSize 2.
        TreeSet<TrainDetail> onlineTreeSet = new TreeSet<>(new Comparator<TrainDetail>() {
            @Override
            public int compare(TrainDetail lhs, TrainDetail rhs) {
                return Integer.parseInt(rhs.getPid()) - Integer.parseInt(lhs.getPid());
            }
        });
        TreeSet<TrainDetail> historyTreeSet = new TreeSet<>(new Comparator<TrainDetail>() {
            @Override
            public int compare(TrainDetail lhs, TrainDetail rhs) {
                return Integer.parseInt(rhs.getPid()) - Integer.parseInt(lhs.getPid());
            }
        });
        for (int i = 0; i < TrainList.size(); i++) {
            // Status "1" counts as online and "0" as history. Any other status is left out of both
            // counts.
            if (TrainList.get(i).getStatus().equals("1")) {
                onlineTreeSet.add(TrainList.get(i));
            } else if (TrainList.get(i).getStatus().equals("0")) {
                historyTreeSet.add(TrainList.get(i));
            }
        }
        onlineSize = onlineTreeSet.size();
        hitorysize = historyTreeSet.size();
    }


    @Override
    protected void initData() {
        // Matches against UserInfoMrg.getTrainList rather than getMaintrainList. It only rewrites
        // the cached selection and the menu, not the title.
        String projectId = getIntent().getStringExtra("projectId");
        if (!StringUtils.isEmpty(projectId)) {
            List<TrainDetail> TrainDetails = UserInfoMrg.getInstance().getTrainList();
            if (TrainDetails != null && TrainDetails.size() > 0) {
                for (int i = 0; i < TrainDetails.size(); i++) {
                    if (projectId.equals(TrainDetails.get(i).getPid())) {
                        changeMenu(TrainDetails.get(i).getW(), projectId);
                        CacheUtils.putString(this, "user", UserInfoMrg.getInstance().getUid());
                        CacheUtils.putInt(this, "size", TrainDetails.size());
                        CacheUtils.putInt(this, "position", i);
                    }
                }
            }
        }
    }

    private void lastChange() {
        if (CacheUtils.getString(this, "user").equals(UserInfoMrg.getInstance().getUid())) {
            //如果size和缓存中的一样
            if (TrainList != null && TrainList.size() == CacheUtils.getInt(this, "size")) {
                String projectId = TrainList.get(CacheUtils.getInt(MainActivity.this, "position")).getPid();
                UserInfoMrg.getInstance().setPosition(CacheUtils.getInt(MainActivity.this, "position"));
                // Leader state is judged from the roles of the restored project, because
                // setPosition has just pointed UserInfoMrg at it.
                if (UserInfoMrg.getInstance().getTrainDetail().getRoles().contains("99")) {
                    setIsleader(true);
                } else {
                    setIsleader(false);
                }
                changelastMenu(TrainList.get(CacheUtils.getInt(MainActivity.this, "position")).getW(), CacheUtils.getInt(MainActivity.this, "position"));
            } else if (TrainList != null && TrainList.size() == 0) {
                mTvTitle.setText("培训项目");
                rl_no_train.setVisibility(View.VISIBLE);
                swipe_main_error.setVisibility(View.GONE);
                fl_w12.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                mTabLayout.setVisibility(View.GONE);
                mVpMain.setVisibility(View.GONE);
            } else {
                swipe_main_error.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds the page for the restored project. An empty w shows the retry view. Leader mode
     * always builds the tab pages. Otherwise w "3"/"4" shows the four-tab pager and w "1"/"2"
     * shows fl_w12. Any other w leaves visibility as it was.
     */
    private void changelastMenu(String w, Integer position) {
        if (TrainList.size() == 0) {
            mTvTitle.setText("培训项目");
            rl_no_train.setVisibility(View.VISIBLE);
            swipe_main_error.setVisibility(View.GONE);
            fl_w12.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            mTabLayout.setVisibility(View.GONE);
            mVpMain.setVisibility(View.GONE);
        } else {
            String WW = null;
            rl_no_train.setVisibility(View.GONE);
            if (TrainList != null && TrainList.size() > 0) {
                WW = TrainList.get(position).getW();
            }
            if (WW != null && !WW.isEmpty()) {
                swipe_main_error.setVisibility(View.GONE);
                if (TrainList.size() > 0) {
                    mTvTitle.setText(TrainList.get(position).getName());
                    if (isLeader) {
                        initShow();
                    } else {
                        if (TrainList.get(position).getW().equals("3") || TrainList.get(position).getW().equals("4")) {
                            fl_w12.setVisibility(View.GONE);
                            line.setVisibility(View.VISIBLE);
                            mTabLayout.setVisibility(View.VISIBLE);
                            mVpMain.setVisibility(View.VISIBLE);
                            initTabData();
                            initShow();

                        } else if (TrainList.get(position).getW().equals("2") || TrainList.get(position).getW().equals("1")) {
                            fl_w12.setVisibility(View.VISIBLE);
                            line.setVisibility(View.GONE);
                            mTabLayout.setVisibility(View.GONE);
                            mVpMain.setVisibility(View.GONE);
                            // The CultureClassFragment is added to fl_w12 only once. Later calls
                            // keep the fragment already added.
                            if (cultureClassFragment == null) {
                                cultureClassFragment = new CultureClassFragment();
                                cultureClassFragment.setComFromFlag("1");
                                FragmentManager fragmentManager = getSupportFragmentManager();
                                FragmentTransaction transaction = fragmentManager.beginTransaction();
                                transaction.add(R.id.fl_w12, cultureClassFragment);
                                transaction.commit();
                            }
                        }
                    }
                }
            } else {
                swipe_main_error.setVisibility(View.VISIBLE);
                fl_w12.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                mTabLayout.setVisibility(View.GONE);
                mVpMain.setVisibility(View.GONE);
            }
        }

    }

    private void firstEnter() {
        // The down arrow appears only when there is more than one project and the network is
        // available, since the popup is only offered then. One project clears the arrow.
        drawabledown.setBounds(0, 0, drawabledown.getMinimumWidth(), drawabledown.getMinimumHeight());
        if (TrainList != null) {
            if (TrainList.size() == 1) {
                mTvTitle.setCompoundDrawables(null, null, null, null);
            } else if (TrainList.size() > 1) {
                if (Utils.isNetworkAvailable(MainActivity.this)) {
                    mTvTitle.setCompoundDrawables(null, null, drawabledown, null);
                } else {
                    mTvTitle.setCompoundDrawables(null, null, null, null);
                }
            }
        }
    }

    /**
     * Tab views are appended in exam, task, notice, bulletin order to match TabNormalDrawables and
     * TabPressedDrawables. Tab 0 is then styled as selected.
     */
    private void initTabData() {
        IconList.add(mIconExam);
        IconList.add(mIconTask);
        IconList.add(mIconNotice);
        IconList.add(mIconBulletin);
        TabTextList.add(mTvExam);
        TabTextList.add(mTvTask);
        TabTextList.add(mTvNotice);
        TabTextList.add(mTvBulletin);
        IconList.get(0).setImageResource(TabPressedDrawables[0]);
        TabTextList.get(0).setTextColor(getResources().getColor(R.color.color_0067be));
    }

    /**
     * 设置用户信息
     *
     * @param trainList
     */
    private void setUserInfo(List<TrainDetail> trainList) {
        // In Beijng test mode an unfinished-assessment notice is placed in error_layout, and all
        // other content views are hidden before the checks below.
        if (Configuration.isBeijngProject && Configuration.isTest) {
            ErrorShowUtils.showUnfinishedAssessment(error_layout);
            rl_no_train.setVisibility(View.GONE);
            swipe_main_error.setVisibility(View.GONE);
            fl_w12.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            mTabLayout.setVisibility(View.GONE);
            mVpMain.setVisibility(View.GONE);
        }
        // A null list or no network falls to the last branch. With no network the network error is
        // shown. With network but a null list the resource error is shown.
        if (trainList != null && Utils.isNetworkAvailable(this)) {//如果项目列表不为空并且网络正常
            if (trainList.size() == 0) {
                mTvTitle.setText("培训项目");
                rl_no_train.setVisibility(View.VISIBLE);
                swipe_main_error.setVisibility(View.GONE);
                fl_w12.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                mTabLayout.setVisibility(View.GONE);
                mVpMain.setVisibility(View.GONE);
            } else {
                String WW = null;
                rl_no_train.setVisibility(View.GONE);
                if (trainList != null && trainList.size() > 0) {
                    WW = trainList.get(0).getW();
                }
                // Only project 0's w is checked for being empty, even when a different cached
                // position is used below.
                if (WW != null && !WW.isEmpty()) {
                    swipe_main_error.setVisibility(View.GONE);
                    int position = CacheUtils.getInt(this, "position");
                    // A cached position inside the list is used. Otherwise project 0 is shown and
                    // UserInfoMrg's position is reset to 0 so that both agree.
                    if (trainList.size() > 0 && position < trainList.size()) {
                        mTvTitle.setText(trainList.get(position).getName());
                        if (UserInfoMrg.getInstance().getEditUserInfo() != null) {
                            mTvDrawberTitle.setText(UserInfoMrg.getInstance().getEditUserInfo().getSchool() == null ? "" : UserInfoMrg.getInstance().getEditUserInfo().getSchool());
                        }
                        if (isLeader) {
                            initShow();
                        } else {
                            if (trainList.get(position).getW().equals("3") || trainList.get(position).getW().equals("4")) {
                                fl_w12.setVisibility(View.GONE);
                                line.setVisibility(View.VISIBLE);
                                mTabLayout.setVisibility(View.VISIBLE);
                                mVpMain.setVisibility(View.VISIBLE);
                                initTabData();
                                initShow();
                            } else if (trainList.get(position).getW().equals("2") || trainList.get(position).getW().equals("1")) {
                                fl_w12.setVisibility(View.VISIBLE);
                                line.setVisibility(View.GONE);
                                mTabLayout.setVisibility(View.GONE);
                                mVpMain.setVisibility(View.GONE);
                                if (cultureClassFragment == null) {
                                    cultureClassFragment = new CultureClassFragment();
                                    cultureClassFragment.setComFromFlag("1");
                                    FragmentManager fragmentManager = getSupportFragmentManager();
                                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                                    transaction.add(R.id.fl_w12, cultureClassFragment);
                                    transaction.commit();
                                }
                            }
                        }
                    } else {
                        mTvTitle.setText(trainList.get(0).getName());
                        UserInfoMrg.getInstance().setPosition(0);
                        if (UserInfoMrg.getInstance().getEditUserInfo() != null) {
                            mTvDrawberTitle.setText(UserInfoMrg.getInstance().getEditUserInfo().getSchool() == null ? "" : UserInfoMrg.getInstance().getEditUserInfo().getSchool());
                        }
                        if (isLeader) {
                            initShow();
                        } else {
                            if (trainList.get(0).getW().equals("3") || trainList.get(0).getW().equals("4")) {
                                fl_w12.setVisibility(View.GONE);
                                line.setVisibility(View.VISIBLE);
                                mTabLayout.setVisibility(View.VISIBLE);
                                mVpMain.setVisibility(View.VISIBLE);
                                initTabData();
                                initShow();
                            } else if (trainList.get(0).getW().equals("2") || trainList.get(0).getW().equals("1")) {
                                fl_w12.setVisibility(View.VISIBLE);
                                line.setVisibility(View.GONE);
                                mTabLayout.setVisibility(View.GONE);
                                mVpMain.setVisibility(View.GONE);
                                if (cultureClassFragment == null) {
                                    cultureClassFragment = new CultureClassFragment();
                                    cultureClassFragment.setComFromFlag("1");
                                    FragmentManager fragmentManager = getSupportFragmentManager();
                                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                                    transaction.add(R.id.fl_w12, cultureClassFragment);
                                    transaction.commit();
                                }
                            }
                        }
                    }
                } else {
                    swipe_main_error.setVisibility(View.VISIBLE);
                    fl_w12.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    mTabLayout.setVisibility(View.GONE);
                    mVpMain.setVisibility(View.GONE);
                }
            }
        } else {//如果列表为空或断网
            if (Utils.isNetworkAvailable(this)) {
                ErrorShowUtils.showResouceError(error_layout);
            } else {//其他是断网
                ErrorShowUtils.showNetError(error_layout);
            }
            swipe_main_error.setVisibility(View.GONE);
            fl_w12.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            mTabLayout.setVisibility(View.GONE);
            mVpMain.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        Log.i("init", "onStart:start");
        super.onStart();
        // Name, school and avatars are reloaded on every start, so changes made in the profile
        // screen show when the user returns here.
        EditUserInfo editUserInfo = UserInfoMrg.getInstance().getEditUserInfo();
        if (editUserInfo != null) {
            mTvDrawberName.setText(UserInfoMrg.getInstance().getEditUserInfo().getRealName());
            mTvDrawberTitle.setText(editUserInfo.getSchool());

            YXPictureManager.getInstance().showCirclePic(this, UserInfoMrg.getInstance().getEditUserInfo().getHead(), mImgLeft, R.drawable.icon_user_head);
            YXPictureManager.getInstance().showCirclePic(this, UserInfoMrg.getInstance().getEditUserInfo().getHead(), mImgDrawerUserHead, R.drawable.icon_user_head);
        }
        // After the first launch, an empty list on start triggers a full load. This covers the
        // case where the list was not yet available when initView ran.
        if (!PreferencesManager.getInstance().getFristApp()) {
            if (TrainList == null || TrainList.size() == 0) {
                initNewData();
                initListener();
            }
        }
        Log.i("init", "onStart:end");
    }

    private void initDrawerLayout() {
        //设置DrawerLayout布局侧滑菜单阴影颜色
        mDrawerLayout.setScrimColor(getResources().getColor(R.color.color_50_transparent_black));
    }

    private void setTabViewPagerIndicator() {
        // A new adapter is built on each call and attached to the pager that matches isLeader.
        // MODE_FIXED spreads the tabs evenly across the bar.
        MainPagerAdapter mAdapter = new MainPagerAdapter(getSupportFragmentManager(), mTabContents);
        if (isLeader) {
            mLeaderVpMain.setOffscreenPageLimit(SCREEN_PAGE_LIMIT);
            mLeaderVpMain.setAdapter(mAdapter);
            mLeaderTabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            mVpMain.setOffscreenPageLimit(SCREEN_PAGE_LIMIT);
            mVpMain.setAdapter(mAdapter);
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
    }

    private void initFragments() {
        // Leader pages are used only outside the Beijng project. The leader exam fragment is kept
        // and reused across rebuilds, while the other pages are created fresh each time.
        if (isLeader && !Configuration.isBeijngProject) {
            if (mTabContents == null) {
                mTabContents = new ArrayList<>();
            } else if (mTabContents.size() > 0) {
                mTabContents.clear();
            }
            if (mLeaderExamFragment == null) {
                mLeaderExamFragment = new LeaderExamFragment();
            }
            mTabContents.add(mLeaderExamFragment);
            mTabContents.add(new LeaderManageFragment());
            mTabContents.add(new LeaderTaskFragment());
        } else {
            if (mTabContents == null) {
                mTabContents = new ArrayList<>();
            } else if (mTabContents.size() > 0) {
                mTabContents.clear();
            }
            // The first normal-mode page depends on the project flags. The other three pages are
            // always task, notice and bulletin, in that order.
            if (Configuration.isBeijngProject) {
                mTabContents.add(new BeijingProjectExamFragment());
            } else if (Configuration.isDeyangProject) {
                mTabContents.add(new DeyangProjectExamFragment());
            } else {
                mTabContents.add(new ExamFragment());
            }
            mTabContents.add(new TaskFragment());
            mTabContents.add(new NoticeFragment());
            mTabContents.add(new BulletinFragment());
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mImgLeft) {
            if (mDrawerLayout.isDrawerOpen(mLeftDrawerLayout)) {
                mDrawerLayout.closeDrawer(mLeftDrawerLayout);
            } else {
                mDrawerLayout.openDrawer(mLeftDrawerLayout);
                // Opening the drawer in the Beijng project calls clear on the exam page at index
                // 0.
                if (Configuration.isBeijngProject && mTabContents != null && mTabContents.size() > 0) {
                    BeijingProjectExamFragment beijingProjectExamFragment = (BeijingProjectExamFragment) mTabContents.get(0);
                    beijingProjectExamFragment.clear();
                }
            }
        } else if (v == mImgRight) {
            // The right bell acts only in the Beijng project. It opens the import notice screen
            // and sets the dots, both badges and the stored count to "0".
            if (Configuration.isBeijngProject) {
                startActivity(new Intent(this, BeijingProjectImportToastActivity.class));
                iv_small_bell_dot.setVisibility(View.INVISIBLE);
                img_main_dot.setVisibility(View.INVISIBLE);
                rightBadgeView.setText("0");
                headBadgeView.setText("0");
                PreferencesManager.getInstance().setMessgeCount("0");
            }
        } else if (v == mLlDatum) {
            startActivity(new Intent(this, ResourceActivity.class));
        } else if (v == title_drawer) {//个人信息
            ProfileActivity.launchActivity(this);
        } else if (v == mLlMyWorkShop) {

            MyWorkShopActivity.launch(this);

        } else if (v == mLlSettings) {//设置
            SettingsActivity.launch(this);

        } else if (v == notice_try_again) {
            refresh();
        } else if (v == mTvTitle) {
            // The popup opens only when there is more than one project. Otherwise, or when it is
            // already open, the click closes it and removes the dim.
            if (!ishowPopup && TrainList != null && TrainList.size() > 1) {
                //暗色效果
                ColorDrawable colorDrawable = new ColorDrawable(0x8f000000);
                // The alpha byte 0x8f dims the main content behind the popup. hidePopup puts back
                // a fully transparent foreground.
                fl_main.setForeground(colorDrawable);
                showPopupwindow();
                ishowPopup = true;
            } else {
                hidePopup();
            }

        } else if (v == ll_hotspot) {
            clickHotSpot();
        } else if (v == ll_news_feed) {//消息通知
            clickNewsFeed();
        } else if (v == mTitleRight) {
            checkTakePhotoPermission();
        }
    }

    private RationaleListener rationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
            // AndPermission shows its own dialog explaining why the camera is needed before asking
            // again.
            AndPermission.rationaleDialog(MainActivity.this, rationale).show();
        }
    };

    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            switch (requestCode) {
                // Only the camera request code leads anywhere; on success the scanner opens.
                case PermissionConstants.TakePhotoPermission: {
                    doTakePhoto();
                    break;
                }
            }


        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // Only a permanent camera denial leads to a dialog. That dialog sends the user to the
            // app settings, using request code 400.
            if (AndPermission.hasAlwaysDeniedPermission(MainActivity.this, deniedPermissions)) {
                // Display a dialog with button to go to the permission setting interface.
                List<String> denied = deniedPermissions;
                if (denied.contains(Manifest.permission.CAMERA)) {
                    AndPermission.defaultSettingDialog(MainActivity.this, 400)
                            .setMessage("请到应用设置中开启手机研修使用相机的权限\n")
                            .show();
                }
            }
        }
    };

    private void checkTakePhotoPermission() {
        // Runtime permission checks exist only from Android 6.0 (M). Older systems grant the
        // permission at install, so the scanner opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .requestCode(PermissionConstants.TakePhotoPermission)
                    .permission(Manifest.permission.CAMERA)
                    .callback(permissionListener)
                    .rationale(rationaleListener)
                    .start();
        } else {
            doTakePhoto();
        }
    }

    private void doTakePhoto() {
        Intent intent = new Intent(this, ZxingCodeLookCourseActivity.class);
        startActivity(intent);
    }

    private void refresh() {

        //刷新项目列表
        if (!isRefreshing) {
            // The swipe spinner is started on the error layout while the project list is fetched
            // again.
            isRefreshing = true;
            swipe_main_error.setRefreshing(true);
            swipe_main_error.autoRefresh();
            UserInfoMrg.getInstance().refreshGuoPeiTrainlist(MainActivity.this, null, new refreshTrainlist() {
                @Override
                public void refreshTrain(List<TrainDetail> trainList) {
                    swipe_main_error.setRefreshing(false);
                    swipe_main_error.setVisibility(View.GONE);
                    isRefreshing = false;
                    TrainList = trainList;
                    firstEnter();

                    // The steps below repeat initNewData's checks against the fresh list: level
                    // layer, project flags, cached size and message-centre visibility.
                    if (TrainList != null && TrainList.size() > 0) {
                        // A cached position beyond the refreshed list falls back to project 0.
                        int cachedPosition = CacheUtils.getInt(MainActivity.this, "position");
                        TrainDetail trainDetail = trainList.get(cachedPosition < trainList.size() ? cachedPosition : 0);
                        // A project that needs a level choice shows the loading dialog and the
                        // resource error until mFetchLevelListener receives the level list.
                        if (trainDetail.isOpenLayer() && trainDetail.getLayerId() <= 0) {
                            if (mCustomDialog != null) {
                                mCustomDialog.show();
                            }
                            ErrorShowUtils.showResouceError(error_layout);
                            LearningUtils.fetchLevelData(mFetchLevelListener);
                        }

                        // Project 0's pid sets the Beijng or Deyang flag and the right toolbar
                        // icons. This code only sets those flags to true, while changeMenu
                        // recomputes both from a pid.
                        if (TrainList.get(0).getPid().equals(Configuration.BeijngProjectId)) {
                            rl_right.setVisibility(View.VISIBLE);
                            mTitleRight.setVisibility(View.GONE);
                            Configuration.isBeijngProject = true;
                        } else if (Utils.arrayContainStr(Configuration.DeyangProjectId, TrainList.get(0).getPid())) {
                            Configuration.isDeyangProject = true;
                            rl_right.setVisibility(View.INVISIBLE);
                            mTitleRight.setVisibility(View.VISIBLE);
                        } else {
                            rl_right.setVisibility(View.INVISIBLE);
                            mTitleRight.setVisibility(View.VISIBLE);
                        }
                        // Updating the cached "size" lets lastChange accept the cached position
                        // against the new list.
                        CacheUtils.putInt(MainActivity.this, "size", TrainList.size());

                        // 判断是否显示消息中心
                        getTrainDetailSet();
                        boolean bVisible = false;
                        for (TrainDetail train : TrainList) {
                            if (!"1".equals(train.getW()) && !"2".equals(train.getW())) {
                                // 只有 w 为 1、2 的项目时不显示消息中心
                                bVisible = true;
                                break;
                            }
                        }
                        if (Configuration.isBeijngProject) {
                            bVisible = false;
                        }
                        if (bVisible) {
                            ll_news_feed.setVisibility(View.VISIBLE);
                        } else {
                            ll_news_feed.setVisibility(View.GONE);
                        }
                    } else {
                        ll_news_feed.setVisibility(View.GONE);
                    }
                    // The same user restores the cached project. A different user gets the list
                    // built from scratch.
                    if (CacheUtils.getString(MainActivity.this, "user").equals(UserInfoMrg.getInstance().getUid())) {

                        lastChange();
                    } else {

                        setUserInfo(trainList);
                    }

                }
            });
        }
        // Runs when refresh is called, before the list request has answered.
        mHintLayerManager.show();
    }

    /**
     * 热点中心跳转
     */
    private void clickHotSpot() {
        img_hotspot_dot.setVisibility(View.INVISIBLE);
        img_main_dot.setVisibility(View.INVISIBLE);

        // The main dot stays hidden unless the remaining message dot (the bell dot in the Beijng
        // project, the news-feed dot elsewhere) is visible.
        if (Configuration.isBeijngProject) {
            if (iv_small_bell_dot.getVisibility() == View.INVISIBLE) {
                img_main_dot.setVisibility(View.INVISIBLE);
            }
        } else {
            if (img_news_feed_dot.getVisibility() == View.INVISIBLE) {
                img_main_dot.setVisibility(View.INVISIBLE);
            }
        }

        startActivity(new Intent(this, HotSpotActivity.class));
    }

    /**
     * 消息通知跳转
     */
    private void clickNewsFeed() {
        //把所有通知栏都关了
        List<RequestInfo> requestInfos = DbUtils.getInstense().FindAll(RequestInfo.class);
        for (RequestInfo requestInfo : requestInfos) {
            notificationManager.cancel(requestInfo.getRequestId());
            DbUtils.getInstense().DeleteAll(RequestInfo.class);
        }

        img_news_feed_dot.setVisibility(View.INVISIBLE);
        if (img_hotspot_dot.getVisibility() == View.INVISIBLE) {
            img_main_dot.setVisibility(View.INVISIBLE);
        }
        startActivity(new Intent(this, NewsFeedActivity.class));
        headBadgeView.setText("0");
        msgBadgeView.setText("0");
        PreferencesManager.getInstance().setMessgeCount("0");
    }

    /**
     * 领导工作台样式设置
     *
     * @param tab
     * @param pressed
     * @param i
     */
    private void setTab(TabLayout.Tab tab, boolean pressed, int i) {
        View mView = tab.getCustomView();
        ImageView imageView = (ImageView) mView.findViewById(R.id.img_tab);
        TextView t = (TextView) mView.findViewById(R.id.tv_tab);
        // The pressed style is chosen by tab.getPosition() and the normal style by i. Callers pass
        // the tab's own position as i, so both pick from index 0 to 2 of the leader arrays.
        if (pressed) {
            imageView.setImageResource(LeaderTabPressedDrawables[tab.getPosition()]);
            t.setTextColor(getResources().getColor(R.color.colorTextSelected));
        } else {
            imageView.setImageResource(LeaderTabNormalDrawables[i]);
            t.setTextColor(getResources().getColor(R.color.color_bbc2c9));
        }
    }

    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Normal mode only moves the pager; the icons are restyled by onPageSelected. Leader
            // mode also restyles the chosen tab and the previous one here.
            if (mTabLayout.getVisibility() == View.VISIBLE) {
                mVpMain.setCurrentItem(tab.getPosition());
            } else {
                mLeaderVpMain.setCurrentItem(tab.getPosition());
                Log.e("nnn", "onTabSelected: " + lasttab);
                // On the first leader selection the chosen tab gets the pressed style and tab 0
                // gets the normal style. After that, only the previous tab is reset.
                if (lasttab == null) {//为空说明第一次
                    setTab(tab, true, tab.getPosition());
                    lasttab = tab;
                    setTab(mLeaderTabLayout.getTabAt(0), false, 0);
                } else {
                    if (lasttab != tab) {
                        setTab(tab, true, tab.getPosition());
                        setTab(lasttab, false, lasttab.getPosition());
                        lasttab = tab;
                    }
                }
            }
            // In the Beijng project, moving to tab 1 calls clear on the exam page at index 0.
            if (tab.getPosition() == 1 && Configuration.isBeijngProject) {
                BeijingProjectExamFragment beijingProjectExamFragment = (BeijingProjectExamFragment) mTabContents.get(0);
                beijingProjectExamFragment.clear();
            }


        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * 隐藏弹出菜单
     */
    void hidePopup() {
        // With more than one project the down arrow comes back, showing that the popup can be
        // opened again.
        drawabledown.setBounds(0, 0, drawabledown.getMinimumWidth(), drawabledown.getMinimumHeight());
        if (TrainList != null) {
            if (TrainList.size() == 1) {
                mTvTitle.setCompoundDrawables(null, null, null, null);
            } else if (TrainList.size() > 1) {
                mTvTitle.setCompoundDrawables(null, null, drawabledown, null);
            }
        }
        //取消暗色效果
        ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
        // A fully transparent foreground removes the dim that onClick added.
        fl_main.setForeground(colorDrawable);
        if (mpopupWindow != null && mpopupWindow.isShowing()) {
            mpopupWindow.dismiss();
        }
        ishowPopup = false;
    }

    /**
     * 显示弹出菜单
     */
    private void showPopupwindow() {
        // The up arrow shows while the popup is open.
        drawableup.setBounds(0, 0, drawableup.getMinimumWidth(), drawableup.getMinimumHeight());
        if (TrainList.size() == 1) {
            mTvTitle.setCompoundDrawables(null, null, null, null);
        } else if (TrainList.size() > 1) {
            mTvTitle.setCompoundDrawables(null, null, drawableup, null);
        }
        //绑定Listview
        ListView lv_main = null;
        // popupView and its adapter are created only on the first call. The adapter reads
        // TrainList live, so it always shows the current list.
        if (popupView == null) {
            popupView = View.inflate(this, R.layout.pop_main, null);
            triangleview = (TriangleView_webview) popupView.findViewById(R.id.triangleview);
            lv_main = (ListView) popupView.findViewById(R.id.lv_main);
            lv_main.setAdapter(new popupAdapter());
        }
        // The popup window is sized only when it is first created, using the counts from that
        // moment; later calls reuse that size.
        int allsize = onlineSize + hitorysize;
        if (mpopupWindow == null) {
            // Up to four projects get a height fitted to their names: measured height plus 97 dp
            // when there are history projects, else plus 52 dp. For example, three online projects
            // with 16 dp text give 111 + 52 = 163 dp.
            if (allsize <= 4) {
                lv_main.setPadding(0, 0, 0, 0);
                lv_main.setVerticalScrollBarEnabled(false);
                if (hitorysize > 0) {
                    mpopupWindow = new PopupWindow(popupView, Utils.dip2px(this, 240), Utils.dip2px(this, measureTrainListHeight() + 97));
                } else {
                    mpopupWindow = new PopupWindow(popupView, Utils.dip2px(this, 240), Utils.dip2px(this, measureTrainListHeight() + 52));
                }
            } else {
                // With more than four projects the list scrolls inside a fixed height: 239.5 dp
                // when more than four are online, otherwise 299.5 dp.
                lv_main.setPadding(Utils.dip2px(this, 11), 0, Utils.dip2px(this, 5), 0);
                lv_main.setVerticalScrollBarEnabled(true);
                if (onlineSize > 4) {
                    mpopupWindow = new PopupWindow(popupView, Utils.dip2px(this, 240), Utils.dip2px(this, 239.5f));
                } else {
                    mpopupWindow = new PopupWindow(popupView, Utils.dip2px(this, 240), Utils.dip2px(this, 299.5f));
                }
            }
        }
        // Dismissing an already showing popup before showing it again avoids showing the same
        // window twice.
        if (mpopupWindow.isShowing()) {
            mpopupWindow.dismiss();
        }
        popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));
        int[] location = new int[2];
        mTvTitle.getLocationOnScreen(location);
        triangleview.setPosition(110, 7);
        // Gravity 0 places the popup by absolute screen coordinates. x is half the title's width
        // minus 55 dp, and y is the title's bottom edge plus 2 dp.
        mpopupWindow.showAtLocation(mTvTitle, 0, mTvTitle.getMeasuredWidth() / 2 - Utils.dip2px(this, 55), location[1] + mTvTitle.getMeasuredHeight() + Utils.dip2px(this, 2));
        mpopupWindow.setFocusable(false);
        mpopupWindow.setOutsideTouchable(true);
    }

    /**
     * Sums each project name's text height in dp plus 21 per row. For example, three names with
     * 16 dp text bounds give 3 × (16 + 21) = 111. The caller then adds 52 or 97 and passes the total
     * through dip2px as a dp value.
     */
    private int measureTrainListHeight() {
        int height = 0;
        Rect bounds = new Rect();
        TextView textView = (TextView) View.inflate(this, R.layout.item_main, null).findViewById(R.id.tv_main_name);
        TextPaint paint = textView.getPaint();
        for (int i = 0; i < TrainList.size(); i++) {
            paint.getTextBounds(TrainList.get(i).getName(), 0, TrainList.get(i).getName().length(), bounds);
            height += Math.round(bounds.height() / getResources().getDisplayMetrics().density) + 21;
        }
        return height;
    }

    /**
     * 切换项目后重新加载界面
     *
     * @param w
     * @param pid
     */
    private void changeMenu(String w, String pid) {
        // Both project flags are recomputed from the pid each time the project changes, so
        // switching away from a Beijng or Deyang project clears its flag.
        if (Utils.arrayContainStr(Configuration.DeyangProjectId, pid)) {
            Configuration.isDeyangProject = true;
        } else {
            Configuration.isDeyangProject = false;
        }
        if (TextUtils.equals(Configuration.BeijngProjectId, pid)) {
            Configuration.isBeijngProject = true;
        } else {
            Configuration.isBeijngProject = false;
        }
        // Leader mode rebuilds the pages and selects the first tab, whatever w is.
        if (isLeader) {
            initShow();
            mLeaderTabLayout.getTabAt(0).select();
            mLeaderVpMain.setCurrentItem(0);
        } else {
            if (w.equals("3") || w.equals("4")) {
                fl_w12.setVisibility(View.GONE);
                line.setVisibility(View.VISIBLE);
                mTabLayout.setVisibility(View.VISIBLE);
                mVpMain.setVisibility(View.VISIBLE);
                initTabData();
                initFragments();
                setTabViewPagerIndicator();
                // All four normal tabs go back to the normal style before tab 0 is styled pressed.
                // Without this, the old project's selected tab would keep its highlight.
                for (int i = 0; i < 4; i++) {
                    IconList.get(i).setImageResource(TabNormalDrawables[i]);
                    TabTextList.get(i).setTextColor(getResources().getColor(R.color.color_bbc2c9));
                }
                mTabLayout.getTabAt(0).select();
                IconList.get(0).setImageResource(TabPressedDrawables[0]);
                TabTextList.get(0).setTextColor(getResources().getColor(R.color.color_0067be));
                mVpMain.setCurrentItem(0);
            } else if (w.equals("2") || w.equals("1")) {
                fl_w12.setVisibility(View.VISIBLE);
                line.setVisibility(View.GONE);
                mTabLayout.setVisibility(View.GONE);
                mVpMain.setVisibility(View.GONE);
                if (cultureClassFragment == null) {
                    cultureClassFragment = new CultureClassFragment();
                    cultureClassFragment.setComFromFlag("1");
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.add(R.id.fl_w12, cultureClassFragment);
                    transaction.commit();
                } else {
                    // When the fragment already exists it is asked to reload its data for the new
                    // project instead of being added again.
                    cultureClassFragment.setDataRefresh();
                }
            }
        }
    }

    /**
     * Rows in the project popup. Each row is a project from TrainList, with section headers placed
     * by onlineSize and hitorysize.
     */
    private class popupAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return TrainList.size();

        }

        @Override
        public Object getItem(int i) {
            return TrainList.get(i).getName();
        }

        @Override
        public long getItemId(int i) {
            // Every row returns id 0, so no code can tell rows apart by id.
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                view = View.inflate(MainActivity.this, R.layout.item_main, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_main_name = (TextView) view.findViewById(R.id.tv_main_name);
                viewHolder.rl_main = (RelativeLayout) view.findViewById(R.id.rl_main);
                viewHolder.iv = (ImageView) view.findViewById(R.id.iv);
                viewHolder.tv = (TextView) view.findViewById(R.id.tv);
                viewHolder.ll = (LinearLayout) view.findViewById(R.id.ll);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Section headers assume TrainList holds the `onlineSize` online projects first, followed
            // by the history ones. The history header goes on row `onlineSize`. For example, with 3 online
            // and 2 history projects, rows 0 and 3 carry headers. With no online projects, only
            // row 0 gets the history header.
            if (onlineSize > 0) {
                if (position == 0) {
                    viewHolder.rl_main.setVisibility(View.VISIBLE);
                    viewHolder.iv.setImageResource(R.drawable.icon_online_project);
                    viewHolder.tv.setText(R.string.online_project);
                } else if (position == onlineSize) {
                    viewHolder.rl_main.setVisibility(View.VISIBLE);
                    viewHolder.iv.setImageResource(R.drawable.icon_history_project);
                    viewHolder.tv.setText(R.string.history_project);
                } else {
                    viewHolder.rl_main.setVisibility(View.GONE);
                }
            }
            if (onlineSize == 0 && hitorysize > 0) {
                if (position == 0) {
                    viewHolder.rl_main.setVisibility(View.VISIBLE);
                    viewHolder.iv.setImageResource(R.drawable.icon_history_project);
                    viewHolder.tv.setText(R.string.history_project);
                } else {
                    viewHolder.rl_main.setVisibility(View.GONE);
                }
            }
            viewHolder.tv_main_name.setText(TrainList.get(position).getName());
            // The row at mSelectPosition is drawn in the selected colour; every other row uses the
            // normal colour.
            if (mSelectPosition == position) {
                viewHolder.tv_main_name.setTextColor(getResources().getColor(R.color.color_0067be));
            } else {
                viewHolder.tv_main_name.setTextColor(getResources().getColor(com.universalvideoview.R.color.color_334466));
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hidePopup();
                    // Tapping the current project only closes the popup. Any other row caches the
                    // new selection and relaunches through DispatchMainActivity.
                    if (position != UserInfoMrg.getInstance().getPosition()) {
                        CacheUtils.putString(MainActivity.this, "user", UserInfoMrg.getInstance().getUid());
                        CacheUtils.putInt(MainActivity.this, "size", TrainList.size());
                        CacheUtils.putInt(MainActivity.this, "position", position);
                        // The "99" role is read before setPosition, so it comes from the project
                        // being left, not the one just chosen.
                        if (UserInfoMrg.getInstance().getTrainDetail().getRoles().contains("99")) {
                            CacheUtils.putString(MainActivity.this, "isLeader", "true");
                        }
                        UserInfoMrg.getInstance().setPosition(position);
                        DispatchMainActivity.launcherActivity_switchProject(MainActivity.this, position);
                    }
                }
            });

            return view;
        }
    }

    /**
     * Row views are looked up once when a row is inflated and then kept in the view tag for reuse.
     */
    static class ViewHolder {
        ImageView iv;
        TextView tv_main_name;
        TextView tv;
        RelativeLayout rl_main;
        LinearLayout ll;
    }

    /**
     * 获取层级列表的回调处理
     */
    HttpCallback<LevelChoiceBean> mFetchLevelListener = new HttpCallback<LevelChoiceBean>() {
        @Override
        public void onSuccess(RequestBase request, LevelChoiceBean bean) {
            try {

                // A code of "0" with at least one level shows the level chooser and hides the scan
                // icon until a level is confirmed. Any other reply shows the resource error
                // instead. In both cases the loading dialog is dismissed.
                if (bean.getCode().equals("0") && bean.getBody().size() > 0) {
                    ErrorShowUtils.dismiss(error_layout);
                    mTitleRight.setVisibility(View.GONE);
                    mFetchLevelManager.setList(bean.getBody());
                    mFetchLevelManager.show();
                    if (mCustomDialog != null) {
                        mCustomDialog.dismiss();
                    }
                } else {
                    isFetchLevel = true;
                    ErrorShowUtils.showResouceError(error_layout);
                    if (mCustomDialog != null) {
                        mCustomDialog.dismiss();
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFail(RequestBase request, Error error) {
            ErrorShowUtils.showResouceError(error_layout);
            if (mCustomDialog != null) {
                mCustomDialog.dismiss();
            }
        }
    };

    /**
     * 点击确认完成事件回调处理
     */
    HttpCallback<BaseBean> mConfirmLevelListener = new HttpCallback<BaseBean>() {
        @Override
        public void onSuccess(RequestBase request, BaseBean bean) {
            try {

                // On success the level chooser closes and the scan icon hidden by
                // mFetchLevelListener comes back. Any other code leaves the chooser open and shows
                // a toast.
                if (bean.code.equals("0")) {
                    mFetchLevelManager.dismiss();
                    mTitleRight.setVisibility(View.VISIBLE);
                } else {
                    ToastMaster.showToast(MainActivity.this, "数据错误");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFail(RequestBase request, Error error) {
            // When the request fails on Wi-Fi a data error toast is shown; on any other connection
            // a network error toast is shown.
            if (Utils.isConnectWifi(MainActivity.this)) {
                ToastMaster.showToast(MainActivity.this, "数据错误");
            } else {
                ToastMaster.showToast(MainActivity.this, "网络异常，请稍后重试");
            }
        }
    };


    private ViewPager.OnPageChangeListener opageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Swiping pages keeps the tab bar in step. In normal mode all four icons are reset and
            // the current one is styled pressed. In leader mode the tab is selected, and
            // onTabSelected then does the styling.
            if (mTabLayout.getVisibility() == View.VISIBLE) {
                for (int i = 0; i < 4; i++) {
                    IconList.get(i).setImageResource(TabNormalDrawables[i]);
                    TabTextList.get(i).setTextColor(getResources().getColor(R.color.color_bbc2c9));
                }
                mTabLayout.getTabAt(position).select();
                IconList.get(position).setImageResource(TabPressedDrawables[position]);
                TabTextList.get(position).setTextColor(getResources().getColor(R.color.color_0067be));
            } else {
                mLeaderTabLayout.getTabAt(position).select();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Created during field setup on the main thread, so its messages run there. The web socket
     * callback and the download callback post here rather than touching views themselves.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_DOWNLOAD_SUCCESS:
                    mPd.dismiss();
                    startInstall();
                    break;
                case HOTSPOT_DOT:
                    img_hotspot_dot.setVisibility(View.VISIBLE);
                    img_main_dot.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessage(COMSUME_DOT);
                    break;
                case NEWS_FEED_DOT:
                    img_news_feed_dot.setVisibility(View.VISIBLE);
                    iv_small_bell_dot.setVisibility(View.VISIBLE);
                    // The payload is a WebSocketResponseModel stored under the key
                    // "responseModel", as packed by webSocketCallback.
                    WebSocketResponseModel webSocketResponseModel = (WebSocketResponseModel) msg.getData().getSerializable("responseModel");
                    LogInfo.log("MSG_COUNT", "" + webSocketResponseModel.getNum());
                    if (webSocketResponseModel.getNum() > 0) {
                        img_main_dot.setVisibility(View.INVISIBLE);
                    }
                    // Counts up to 99 are shown as the number; larger counts are capped. For
                    // example, 120 is shown as "99+", and that same text is stored in
                    // PreferencesManager.
                    if (webSocketResponseModel.getNum() <= 99) {
                        if (!Configuration.isBeijngProject) {
                            headBadgeView.setText(webSocketResponseModel.getNum() + "");
                        }

                        msgBadgeView.setText(webSocketResponseModel.getNum() + "");
                        if (Configuration.isBeijngProject) {
                            rightBadgeView.setText(webSocketResponseModel.getNum() + "");
                        }
                        PreferencesManager.getInstance().setMessgeCount(webSocketResponseModel.getNum() + "");
                    } else {
                        if (!Configuration.isBeijngProject) {
                            headBadgeView.setText("99" + "+");
                        }

                        msgBadgeView.setText("99" + "+");
                        if (Configuration.isBeijngProject) {
                            rightBadgeView.setText("99" + "+");
                        }
                        PreferencesManager.getInstance().setMessgeCount("99" + "+");
                    }
                    handler.sendEmptyMessage(COMSUME_DOT);
                    break;
                case COMSUME_DOT:

                    break;
                // A reconnect after the socket closes is tried only while the network is
                // available. Otherwise the network watcher in initNetStatueBroadcast retries
                // later.
                case WEBSOCKET_IS_CLOSED:
                    if (NetWorkUtils.isNetworkAvailable(MainActivity.this)) {
                        setWebSocket();
                    }
                    break;

            }
        }
    };

    private void startInstall() {
        // An APK that fails the signature check is not installed. The user gets the
        // download-failed dialog, and confirming it continues startup.
        if (!isSignedLikeThisApp(mFileApk)) {
            showErrorDownloadDialog();
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // Hands the file to the system package installer through a file URI with the APK MIME
        // type.
        intent.setDataAndType(Uri.fromFile(mFileApk), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    private boolean isSignedLikeThisApp(File apk) {
        // Returns true only if the file exists, parses as a package with signatures, has this
        // app's package name, and has a signature array equal element by element, in order, to the
        // installed app's.
        if (apk == null || !apk.isFile()) {
            return false;
        }
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return own.signatures != null && Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    //当按下返回键，点击两次推出应用逻辑
    private int keyBackClickCount = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The counter goes up on every back press. The first press closes the drawer if it is
            // open, otherwise it shows a toast and resets the counter after 2000 ms. A second
            // press inside that window exits. Returning true stops the default back handling.
            switch (keyBackClickCount++) {
                case 0:
                    if (mDrawerLayout.isDrawerOpen(mLeftDrawerLayout)) {
                        mDrawerLayout.closeDrawer(mLeftDrawerLayout);
                        keyBackClickCount = 0;
                    } else {
                        Toast.makeText(this, R.string.app_exit_tip, Toast.LENGTH_SHORT).show();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                keyBackClickCount = 0;
                            }
                        }, 2000);
                    }
                    break;
                case 1:
                    exitProcess();
                    break;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exitProcess() {
        // ActsManager.destory runs first, then this activity finishes.
        ActsManager.destory();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Window window = getWindow();               //获取窗口对象
        WindowManager.LayoutParams wl = window.getAttributes();//获取窗口对应的属性
        // While the popup is open, any touch only closes it and is consumed, so the touch never
        // reaches the views underneath.
        if (ishowPopup) {
            hidePopup();
            //透明效果
            ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
            fl_main.setForeground(colorDrawable);
            return true;
        } else if (wl.alpha != 1.0f) {
            if (isLeader) {
                LeaderExamFragment leaderExamFragment = (LeaderExamFragment) mTabContents.get(0);
                leaderExamFragment.clear();
            }
            return true;

        } else {
            return super.dispatchTouchEvent(ev);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销网络监听广播
        if (netStatueBroadCastReceiver != null) {
            unregisterReceiver(netStatueBroadCastReceiver);
            netStatueBroadCastReceiver = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }


        // System notifications for the stored RequestInfo ids are cancelled and the table is
        // cleared, as clickNewsFeed does.
        List<RequestInfo> requestInfos = DbUtils.getInstense().FindAll(RequestInfo.class);
        for (RequestInfo requestInfo : requestInfos) {
            notificationManager.cancel(requestInfo.getRequestId());
            DbUtils.getInstense().DeleteAll(RequestInfo.class);
        }

    }

    private void setWebSocket() {
    }

    private String CreateWebSocketData() {
        // Builds the JSON sent to the socket server: the user token, type "1", and the device's
        // ANDROID_ID as the seqno.
        WebSocketRequestModel webSocketRequestModel = new WebSocketRequestModel();
        webSocketRequestModel.setToken(UserInfoMrg.getInstance().getToken());
        webSocketRequestModel.setType("1");
        String device_id = Settings.Secure.getString(MainActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID);
        webSocketRequestModel.setSeqno(device_id);
        return JSONObject.toJSONString(webSocketRequestModel);
    }

    WebSocketCallback webSocketCallback = new WebSocketCallback() {
        @Override
        public void isOpen(ServerHandshake handshakedata) {

            LogInfo.err("webSocketCallback isOpen");
        }

        @Override
        public void Message(String message) {

            LogInfo.err("webSocketCallback message" + message);
            // Type "2" lights the hotspot dot. Type "3" carries a message count to the handler.
            // Other types are ignored. The work goes through the handler so that view changes run
            // on the main thread.
            if (!StringUtils.isEmpty(message)) {
                mWebSocketResponseModel = JSON.parseObject(message, WebSocketResponseModel.class);
                switch (mWebSocketResponseModel.getType()) {
                    case "2":
                        handler.sendEmptyMessage(HOTSPOT_DOT);
                        break;
                    case "3":
                        Message msg = Message.obtain();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("responseModel", mWebSocketResponseModel);
                        msg.what = NEWS_FEED_DOT;
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                        break;
                }
            }
        }

        @Override
        public void Close(int code, String reason, boolean remote) {
            // Marks the socket closed, which lets the network watcher reconnect. A retry through
            // WEBSOCKET_IS_CLOSED is also scheduled 10 seconds later.
            isWebSocketClosed = true;
            handler.sendEmptyMessageDelayed(WEBSOCKET_IS_CLOSED, 10 * 1000);
        }

        @Override
        public void Error(Exception ex) {

        }
    };

    /**
     * Set by the close callback and read by the network watcher to decide whether to reconnect.
     */
    private boolean isWebSocketClosed = false;

    private void initNetStatueBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        // Listens for connectivity changes. The watcher calls setWebSocket only when the network
        // is available again and the socket is marked closed.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netStatueBroadCastReceiver = new NetStatueBroadCastReceiver();
        registerReceiver(netStatueBroadCastReceiver, intentFilter);
        netStatueBroadCastReceiver.addNetStatueWatcher(new OnNetStatueWatcher() {
            @Override
            public void NetStatue(Boolean isNetStatueChanged) {
                if (isNetStatueChanged && NetWorkUtils.isNetworkAvailable(MainActivity.this)) {
                    LogInfo.log(TAG, "isNetStatueChanged" + isNetStatueChanged);
                    if (isWebSocketClosed)
                        setWebSocket();
                }
            }
        });
    }

    private NetStatueBroadCastReceiver netStatueBroadCastReceiver;

    public Fragment getVisibleFragment() {
        // Returns the first non-null visible fragment in FragmentManager's order, or null when
        // none is visible.
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible())
                return fragment;
        }
        return null;
    }

    /**
     * 消息中心的小红点
     */
    public void onEventMainThread(BadgeEventBean event) {
        LogInfo.log("news_feed", "news_feed7");
        // -1 and -100 are checked before the range test, because both are also at most 99. -1
        // re-runs the level check for the cached project. -100 sets all three badges and the
        // stored count to "0". Any other negative value is shown as that number.
        if (event.getCount() == -1) {
            if (TrainList != null && TrainList.size() > CacheUtils.getInt(this, "position")) {
                TrainDetail trainDetail = TrainList.get(CacheUtils.getInt(this, "position"));
                if (trainDetail.isOpenLayer() && trainDetail.getLayerId() <= 0) {
                    LearningUtils.fetchLevelData(mFetchLevelListener);
                }
            }
        } else if (event.getCount() == -100) {
            LogInfo.log("news_feed", "news_feed");
            if (!Configuration.isBeijngProject) {
                headBadgeView.setText("0");
            }
            LogInfo.log("news_feed", "news_feed1");
            msgBadgeView.setText("0");
            rightBadgeView.setText("0");
            PreferencesManager.getInstance().setMessgeCount("0");
        } else if (event.getCount() <= 99) {
            if (!Configuration.isBeijngProject) {
                headBadgeView.setText(String.valueOf(event.getCount()));
            }

            msgBadgeView.setText(String.valueOf(event.getCount()));
            if (Configuration.isBeijngProject) {
                rightBadgeView.setText(String.valueOf(event.getCount()));
            }

            PreferencesManager.getInstance().setMessgeCount(event.getCount() + "");
        } else {
            if (!Configuration.isBeijngProject) {
                headBadgeView.setText("99" + "+");
            }
            msgBadgeView.setText("99" + "+");
            if (Configuration.isBeijngProject) {
                rightBadgeView.setText("99" + "+");
            }
            PreferencesManager.getInstance().setMessgeCount("99" + "+");
        }

    }

    /**
     * Callback that refresh passes to UserInfoMrg.refreshGuoPeiTrainlist; it delivers the fetched
     * project list back to this screen.
     */
    public interface refreshTrainlist {
        void refreshTrain(List<TrainDetail> trainList);
    }
}
