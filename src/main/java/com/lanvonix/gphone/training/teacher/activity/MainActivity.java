/*
 * Hosts the app's bottom-navigation screen, where four RadioGroup tabs map to indices 0–3 that a
 * NaviFragmentFactory hides and shows in the content frame. On creation it registers for XG push
 * under the logged-in uid, sets the push notification style, wires the tabs, runs the
 * initialize/upgrade request, loads the stage-catalog filter through a token-keyed local cache,
 * and requests stages. Push intents enter through launch and are routed by judgeToJump from
 * onCreate or onNewIntent. The static mainInstance exposes the live activity, and onActivityResult
 * passes child-activity results to whichever tab fragment is showing.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tencent.android.tpush.XGCustomPushNotificationBuilder;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.LanvonixApplication;
import com.lanvonix.gphone.training.teacher.adapter.NaviFragmentFactory;
import com.lanvonix.gphone.training.teacher.bean.AchievementBean;
import com.lanvonix.gphone.training.teacher.bean.HomeSubDynamicBean;
import com.lanvonix.gphone.training.teacher.bean.InitializeBean;
import com.lanvonix.gphone.training.teacher.bean.LocalCacheBean;
import com.lanvonix.gphone.training.teacher.bean.PushMsgBean;
import com.lanvonix.gphone.training.teacher.bean.StageCataFilterBean;
import com.lanvonix.gphone.training.teacher.bean.UserInfoBean;
import com.lanvonix.gphone.training.teacher.fragment.AllMessageFragment;
import com.lanvonix.gphone.training.teacher.fragment.DataFragment;
import com.lanvonix.gphone.training.teacher.fragment.DataNewFragment;
import com.lanvonix.gphone.training.teacher.fragment.HomeFragment;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.inteface.AsyncLocalCallBack;
import com.lanvonix.gphone.training.teacher.jump.BaseJumpModel;
import com.lanvonix.gphone.training.teacher.jump.DynamicDetailJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.PublishUploadMyJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.ResourceFilterJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.TalkDetailJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.gphone.training.teacher.login.LoginModelUtils;
import com.lanvonix.gphone.training.teacher.parser.StageCataParser;
import com.lanvonix.gphone.training.teacher.preferences.PreferencesManager;
import com.lanvonix.gphone.training.teacher.requestAsync.InitializeTask;
import com.lanvonix.gphone.training.teacher.requestAsync.StagesListTask;
import com.lanvonix.gphone.training.teacher.slidingmenu.SlideBaseActivity;
import com.lanvonix.gphone.training.teacher.upgrade.UpgradeUtils;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.utils.LanvoNixConstant;
import com.lanvonix.gphone.training.teacher.view.LanvonixDialogView;
import com.lanvonix.gphone.training.teacher.view.picsel.utils.ShareBitmapUtils;

/**
 * Single root screen; tab index 0 is the only one that keeps the sliding menu and touch handling
 * of SlideBaseActivity active.
 */
public class MainActivity extends SlideBaseActivity {

    /**
     * Push msg_type values checked in judgeToJump; only WEBVIEW has its own branch, so HOME and
     * every other value take the default branch to tab 0.
     */
    public static final int NOTIFICATION_ACTION_WEBVIEW = 0x03;
    public static final int NOTIFICATION_ACTION_HOME = 0x04;

    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while an instance exists;
     * launch reads it to pick intent flags.
     */
    private static MainActivity mainInstance;

    /**
     * Cache key parts: for token "abc" the stage-catalog entry id is "STAGECATA_ID_tokenabc".
     */
    private static final String STAGECATA_ID = "STAGECATA_ID";
    private static final String CACHE_ID = "AllResourcesFragment_";
    private static final String CACHE_TOKEN = "_token";
    /**
     * Push type of the last intent handled by judgeToJump; starts at 0, which takes the default
     * branch.
     */
    private int msg_type = 0;
    private RadioGroup bottomControl;
    private FrameLayout contentMain;
    private RadioButton indexButton;

    private LanvonixDialogView exitDialog;


    /**
     * If an instance exists, CLEAR_TOP plus SINGLE_TOP reuse it, so the push reaches onNewIntent
     * instead of creating a second MainActivity. The extra key "mPushMsgBean" must match the key
     * judgeToJump reads.
     */
    public static void launch(Context context, PushMsgBean mPushMsgBean) {
        LogInfo.log("king", "push launch");
        Intent i = new Intent();
        if (mainInstance != null) {
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        i.setClass(context, MainActivity.class);
        // A Context that isn't an Activity has no task to join, so Android requires
        // FLAG_ACTIVITY_NEW_TASK in that case.
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);    //非Activity的Context启动Activity
        }
        i.putExtra("mPushMsgBean", mPushMsgBean);
        context.startActivity(i);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent() calls return this push intent rather
        // than the one that first created the activity.
        setIntent(intent);
        LogInfo.log("haitian", "-----------onNewIntent----push----");
        judgeToJump(getIntent());
    }

    /**
     * Does nothing on a null intent or a missing bean. For a WEBVIEW push it closes the current
     * web screen through ActivityManager and opens one for the bean's name; any other type closes
     * tracked activities and returns to tab 0.
     */
    public void judgeToJump(Intent intent) {
        LogInfo.log("king", "judgeToJump");
        if (intent != null) {
            PushMsgBean mPushMsgBean = (PushMsgBean) intent.getSerializableExtra("mPushMsgBean");
            if (mPushMsgBean != null) {
                msg_type = mPushMsgBean.getMsg_type();
                LogInfo.log("king", "msg_type =" + msg_type);
                switch (msg_type) {
                    case NOTIFICATION_ACTION_WEBVIEW:
                        ActivityManager.destoryWebviewActivity();
                        ActivityJumpUtils.jumpToLanvonixWebActivityFromPush(this, mPushMsgBean.getName());
                        break;
                    default:
                        ActivityManager.destoryAllActivity();
                        showCurrentFragment(0);
                        break;
                }
            }
        }
    }

    /**
     * Passes the unread count only when the factory exists and index 0 holds a HomeFragment;
     * otherwise the count is dropped.
     */
    public void notifyDynamicMessageAlert(String count, String csuPtr) {
        if (mNaviFragmentFactory != null) {
            Fragment fragment = mNaviFragmentFactory.getItem(0);
            if (fragment instanceof HomeFragment) {
                ((HomeFragment) fragment).setDynamicMessageCount(count, csuPtr);
            }
        }
    }

    /**
     * The count is parsed before anything is stored, so a non-numeric count such as "abc" throws,
     * is logged, and neither the count nor csuPtr is saved.
     */
    public static void saveDynamicMessage(String count, String csuPtr) {
        try {
            int intCount = Integer.parseInt(count);
            PreferencesManager.getInstance().setDynamicMessageCount(intCount);
            PreferencesManager.getInstance().setDynamicMessageCsuptr(csuPtr);
        } catch (Exception e) {
            LogInfo.log("king", e.toString());
        }
    }

    public static MainActivity getInstance() {
        return mainInstance;
    }

    /**
     * Order matters: fragmentManager and the factory are set before findView shows tab 0, and
     * judgeToJump runs last so a push intent can replace that default tab.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSlidingActionBarEnabled(false);
        setContentView(R.layout.activity_btm_navi);
        mainInstance = this;
        initXGPush(this);
        fragmentManager = getSupportFragmentManager();
        ActivityManager.destoryAllActivity();
        mNaviFragmentFactory = new NaviFragmentFactory();
        findView();
        judgeToJump(this.getIntent());
    }

    /**
     * Registers the device under the uid as a string; both callbacks only log, so a failed
     * registration doesn't stop startup.
     */
    private void initXGPush(Activity activity) {
        XGPushConfig.enableDebug(activity, true);
        XGPushManager.registerPush(getApplicationContext(), LoginModel.getUid() + "", new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                LogInfo.log("king", " register push sucess. token: " + data);
                Log.w("TPush", "+++ register push sucess. token:" + data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                LogInfo.log("king", " register push fail. token: " + data);
                Log.w("TPush", "+++ register push fail. token:" + data + ", errCode:" + errCode + ",msg:" + msg);
            }
        });
        initCustomPushNotificationBuilder(activity);
    }

    /**
     * Pushes shown through this builder use the alarm ringtone, vibrate, and FLAG_NO_CLEAR, so
     * clear-all leaves them in place; the text, title, icon and time go into the custom layout's
     * views.
     */
    private void initCustomPushNotificationBuilder(Context context) {
        XGCustomPushNotificationBuilder build = new XGCustomPushNotificationBuilder();
        build.setSound(RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_ALARM))
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setFlags(Notification.FLAG_NO_CLEAR);
        build.setLayoutId(R.layout.lanvonix_notification_layout);
        build.setLayoutTextId(R.id.notifi_content);
        build.setLayoutTitleId(R.id.notifi_title);
        build.setLayoutIconId(R.id.notifi_icon);
        build.setLayoutIconDrawableId(R.drawable.ic_launcher);
        build.setIcon(R.drawable.ic_launcher);
        build.setLayoutTimeId(R.id.notifi_time);
        XGPushManager.setDefaultNotificationBuilder(this, build);
    }

    /**
     * 用户点击退出的时候执行的方法
     */
    private void exitProcess() {
        ActivityManager.destory();
        android.os.Process.killProcess(android.os.Process.myPid());
        finish();
        LoginModelUtils.getInstance().resetLoginUtils();
    }

    private void findView() {
        // The first listener does nothing; only the second one exits the app.
        exitDialog = new LanvonixDialogView(this, R.string.lanvonix_dialog_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                exitProcess();
            }
        });
        contentMain = (FrameLayout) findViewById(R.id.content_main);
        bottomControl = (RadioGroup) findViewById(R.id.navi_switcher);
        indexButton = (RadioButton) findViewById(R.id.navi_home);
        bottomControl.setOnCheckedChangeListener(RadioGroupListener);
        indexButton.setOnClickListener(RadioButtonClickListener);
        // Startup order: show the home tab, run a silent version check (fromUser false), load the
        // stage filter once user info arrives, then request stages.
        showCurrentFragment(0);
        requestInitialize(false);
        // The user's stage id is turned into a change code, and initResourceFilter then loads the
        // stage-catalog filter through the cache callbacks below; errors in either step are
        // ignored.
        LanvonixApplication.getInstance().getUserInfoData(new AsyncCallBack() {
            @Override
            public void update(LanvonixBaseBean result) {
                if (result != null) {
                    UserInfoBean userInfoBean = (UserInfoBean) result;
                    String changeCode = LanvoNixConstant.getChangeCode(userInfoBean.getStageId());
                    LanvonixApplication.getInstance().initResourceFilter(changeCode, new AsyncLocalCallBack() {

                        // Returns null when nothing is cached, and also when parsing throws,
                        // because the exception is swallowed.
                        public LanvonixBaseBean loadLocalData() {
                            String cacheData = getStageCacheData();
                            StageCataFilterBean bean = null;
                            try {
                                bean = cacheData != null ? (new StageCataParser()).initialParse(cacheData) : null;
                            } catch (Exception e) {
                            }
                            return bean;
                        }

                        // Always returns false.
                        public boolean loadLocalDataComplete(LanvonixBaseBean result) {
                            return false;
                        }


                        // Stores the raw response string under the same key that getStageCacheData
                        // reads.
                        public void saveNewLocalData(String data) {
                            savaStageCacheData(data);
                        }


                        // Casts the result and stores it on the application object for use
                        // elsewhere.
                        public void update(LanvonixBaseBean result) {
                            LanvonixApplication.getInstance().setStageCataFilterBean(((StageCataFilterBean) result));
                        }


                        public void dataError(int type, String msg) {

                        }
                    });

                }

            }


            public void dataError(int type, String msg) {

            }
        });
        requestStages();
    }


    /**
     * The key includes the current login token, so a new login finds no entry until one is saved
     * under its token.
     */
    private String getStageCacheData() {
        LocalCacheBean localCacheBean = LocalCacheBean.findDataById(STAGECATA_ID + CACHE_TOKEN + LoginModel.getToken());
        String cacheData = null;
        if (localCacheBean != null) {
            LogInfo.log("king", "getCacheSuccess");
            cacheData = localCacheBean.getCacheData();
        }
        return cacheData;
    }

    /**
     * Stamps the entry with the current time; whether the save worked is only logged.
     */
    private void savaStageCacheData(String data) {
        LocalCacheBean localCacheBean = new LocalCacheBean();
        localCacheBean.setCacheId(STAGECATA_ID + CACHE_TOKEN + LoginModel.getToken());
        localCacheBean.setCacheData(data);
        localCacheBean.setCacheTime(System.currentTimeMillis());
        boolean savaSuccess = LocalCacheBean.saveData(localCacheBean);
        LogInfo.log("king", "savaSuccess = " + savaSuccess);
    }


    /**
     * Lets the two tab listeners tell a tab switch from a tap on the tab already selected.
     */
    private boolean isChanged = false;

    /**
     * Android runs the group's checked-change listener before a RadioButton's click listener.
     * Switching to Home sets isChanged, so this listener only resets it. Tapping Home while it is
     * already checked fires no change event, so isChanged stays false and the home fragment
     * refreshes with a loading indicator.
     */
    private View.OnClickListener RadioButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            LogInfo.log("king", "onClick");
            if (!isChanged) {
                Fragment fragment = mNaviFragmentFactory.getItem(mNaviFragmentFactory.getCurrentItem());
                if (fragment != null && fragment instanceof HomeFragment) {
                    ((HomeFragment) fragment).refreshDataShowRefreshLoading();
                }
            }
            isChanged = false;
        }
    };

    /**
     * Maps the checked id to an index; an unknown id leaves 0. The sliding menu is enabled only on
     * tab 0, and fragments swap only when the index differs from the current item, after the data
     * fragment's filter control is hidden.
     */
    private RadioGroup.OnCheckedChangeListener RadioGroupListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            LogInfo.log("king", "onCheckedChanged");
            isChanged = true;
            int curent = 0;
            switch (checkedId) {
                case R.id.navi_home:
                    curent = 0;
                    break;
                case R.id.navi_data:
                    curent = 1;
                    break;
                case R.id.navi_message:
                    curent = 2;
                    break;
                case R.id.navi_my:
                    curent = 3;
                    break;
            }

            if (curent == 0) {
                setSlidingEnabled(true);
            } else {
                setSlidingEnabled(false);
            }
            if (mNaviFragmentFactory.getCurrentItem() != curent) {
                if (DataFragment.getInstance() != null) {
                    DataFragment.getInstance().unDiplayControlSift();
                }

                showCurrentFragment(curent);
            }
        }
    };

    /**
     * Runs the initialize request. fromUser false is the silent startup check; true is a
     * user-started check that reports "up to date" and network errors by toast.
     */
    public void requestInitialize(final boolean fromUser) {
        InitializeTask mInitializeTask = new InitializeTask(this, "", fromUser,new AsyncCallBack() {
            @Override
            public void update(LanvonixBaseBean result) {
                if (result != null) {
                    InitializeBean initializeBean = (InitializeBean) result;
                    // Compares the app's VERSION constant with the server version; when it reports
                    // no upgrade, a user check shows the up-to-date toast.
                    boolean isUpgrade = UpgradeUtils.onUpdate(LanvoNixConstant.VERSION, initializeBean.getVersion());
                    if (isUpgrade) {
                        // Automatic checks with upgradetype "2" are throttled. On the first check
                        // the stored time is 0, so the dialog shows and the time is saved.
                        // Otherwise, with a last prompt at 09:00 and a check at 20:00 the same
                        // day, isBig24Hours returns false and the method returns without a dialog
                        // or the final log. Other upgrade types always show it.
                        if (!fromUser && "2".equals(initializeBean.getUpgradetype())) {
                            long lastUpgradeTime = PreferencesManager.getInstance().getUpgradeTime();
                            long curTime = System.currentTimeMillis();
                            if (lastUpgradeTime != 0) {
                                boolean canUpgrade = Util.isBig24Hours(lastUpgradeTime, System.currentTimeMillis());
                                if (!canUpgrade) {
                                    return;
                                }
                            }
                            // The time is saved only when the dialog is about to show, so the
                            // 24-hour window starts from the last prompt.
                            PreferencesManager.getInstance().setUpgradeTime(curTime);
                        }
                        UpgradeUtils.showUpdateDialogWin(MainActivity.this, initializeBean, new UpgradeUtils.OnUpgradeCallBack() {

                            @Override
                            public void onExit() {
                                exitProcess();
                            }

                            @Override
                            public void onDownloadApk(boolean isSuccess) {
                                LogInfo.log("king", "onDownloadApk isSuccess = " + isSuccess);
                            }

                            @Override
                            public void onInstallApk(boolean isSuccess) {
                                LogInfo.log("king", "onInstallApk isSuccess = " + isSuccess);
                            }
                        });
                    } else {
                        if (fromUser) {
                            Util.showToast(R.string.update_new);
                        }
                    }
                    LogInfo.log("king", initializeBean.toString());
                }
            }

            @Override
            public void dataError(int type, String msg) {
                // Automatic checks fail silently; a user check tells "no network" apart from any
                // other failure.
                if (fromUser) {
                    if (type == LanvonixDataHull.DATA_NO_NET) {
                        Util.showToast(R.string.net_null);
                    } else {
                        Util.showToast(R.string.server_exception);
                    }
                }
            }

        });
        mInitializeTask.start();
    }


    private void requestStages() {
        StagesListTask.requestStages(this);
    }

    /**
     * Keeps the tab bar in step with the shown fragment; an index outside 0–3 leaves the selection
     * as it is.
     */
    private void checkButton(int curItem) {
        switch (curItem) {
            case 0:
                bottomControl.check(R.id.navi_home);
                break;
            case 1:
                bottomControl.check(R.id.navi_data);
                break;
            case 2:
                bottomControl.check(R.id.navi_message);
                break;
            case 3:
                bottomControl.check(R.id.navi_my);
                break;
        }
    }

    /**
     * The tab is checked first. If that changes the selection, RadioGroupListener fires and sets
     * isChanged. The lazy creation of the factory and fragment manager keeps this working when
     * onCreate hasn't set them.
     */
    private void showCurrentFragment(int index) {
        checkButton(index);
        if (mNaviFragmentFactory == null) {
            mNaviFragmentFactory = new NaviFragmentFactory();
        }

        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }

        mNaviFragmentFactory.hideAndShowFragment(fragmentManager, index);
    }


    /**
     * Touch events are consumed on every tab except 0, so only the home tab passes touches to the
     * sliding-menu base class.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mNaviFragmentFactory.getCurrentItem() != 0) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    private Handler handler = new Handler();
    /**
     * Counts back presses for double-back-to-exit; a Runnable on handler resets it to 0.
     */
    private int keyBackClickCount = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When isAboveShow returns true, the key is consumed here and the back counter is left
        // alone.
        boolean result = isAboveShow(keyCode, event);
        LogInfo.log("haitian", "----------result=" + result);
        if (!result) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // First press: toast and a reset after 2000 ms. Second press within that time:
                // exit. For example, presses at 0 ms and 1500 ms exit, but presses at 0 ms and
                // 2500 ms only show the toast again, because the count was reset at 2000 ms.
                switch (keyBackClickCount++) {
                    case 0:
                        Util.showToast(R.string.app_exit_tip);
                        Runnable runnable = new Runnable() {

                            @Override
                            public void run() {
                                keyBackClickCount = 0;
                            }
                        };
                        handler.postDelayed(runnable, 2000);
                        break;
                    case 1:
                        exitProcess();
                        break;
                    default:
                        break;
                }
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so launch stops adding reuse flags for a destroyed instance and getInstance
        // returns null.
        mainInstance = null;
    }

    /**
     * Only RESULT_OK is handled. Each request code updates a fragment only when its tab is the
     * current item and the fragment has the expected type; otherwise the result is dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogInfo.log("king", "resultCode = " + resultCode + " ,requestCode = " + requestCode);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 17:
                    if (mNaviFragmentFactory.getCurrentItem() == 0) {
                        Fragment fragment = mNaviFragmentFactory.getItem(mNaviFragmentFactory.getCurrentItem());
                        if (fragment instanceof HomeFragment) {
                            HomeFragment homeFragment = (HomeFragment) fragment;
                            // The returned model decides the action: a dynamic-detail model
                            // refreshes one item, and a talk-detail model reloads the home data.
                            BaseJumpModel baseJumpModel = getBaseJumpModeFromSetResult(data);
                            if (baseJumpModel != null) {
                                if (baseJumpModel instanceof DynamicDetailJumpBackModel) {
                                    DynamicDetailJumpBackModel detailJumpBackModel = (DynamicDetailJumpBackModel) baseJumpModel;
                                    HomeSubDynamicBean homeSubDynamicBean = detailJumpBackModel.getHomeSubDynamicBean();
                                    // A missing bean or an empty pid skips the refresh.
                                    if (homeSubDynamicBean != null && !StringUtils.isEmpty(homeSubDynamicBean.getPid())) {
                                        homeFragment.refreshData(homeSubDynamicBean);
                                    }
                                } else if (baseJumpModel instanceof TalkDetailJumpBackModel) {
                                    TalkDetailJumpBackModel talkJumpBackModel = (TalkDetailJumpBackModel) getBaseJumpModeFromSetResult(data);
                                    if (talkJumpBackModel != null) {
                                        homeFragment.requestHomeData(false, true);
                                    }
                                }
                            }
                        }
                    }
                    break;
                case DataNewFragment.GET_FILTER_TYEP:
                    if (mNaviFragmentFactory.getCurrentItem() == 1) {
                        Fragment fragment = mNaviFragmentFactory.getItem(mNaviFragmentFactory.getCurrentItem());
                        if (fragment instanceof DataNewFragment) {
                            // Casts the returned model to the filter model, then passes the
                            // selected resource type to the data tab.
                            ResourceFilterJumpBackModel resourceFilterJumpBackModel = (ResourceFilterJumpBackModel) getBaseJumpModeFromSetResult(data);
                            if (resourceFilterJumpBackModel != null) {
                                DataNewFragment dataNewFragment = (DataNewFragment) fragment;
                                dataNewFragment.setSelectType(resourceFilterJumpBackModel.getResourcesTypeBean());
                            }
                        }
                    }
                    break;
                case DynamicMessageActivity.DYNAMIC_MESSAGE_ACTIVITY_FOR_RESULT:
                    if (mNaviFragmentFactory.getCurrentItem() == 0) {
                        Fragment fragment = mNaviFragmentFactory.getItem(mNaviFragmentFactory.getCurrentItem());
                        if (fragment instanceof HomeFragment) {
                            ((HomeFragment) fragment).refreshDynamicMessageState(0);
                        }
                    }
                    break;
                // Results from both message screens refresh the message tab (index 2) the same
                // way.
                case MessageActivity.JUMP_TO_MESSAGE_FOR_RESULT:
                case SystemMessageActivity.GOTO_SYSTEM_MESSAGE_ACTIVITY_FOR_RESULT:
                    if (mNaviFragmentFactory.getCurrentItem() == 2) {
                        Fragment fragment = mNaviFragmentFactory.getItem(mNaviFragmentFactory.getCurrentItem());
                        if (fragment instanceof AllMessageFragment) {
                            AllMessageFragment allMessageFragment = (AllMessageFragment) fragment;
                            allMessageFragment.refreshData();
                        }
                    }
                    break;
                case LocalPhotoViewActivity.REQUEST_CODE:
                    // Resets ShareBitmapUtils on any tab, because this case doesn't check the
                    // current item.
                    ShareBitmapUtils.getInstance().resetParams();
                    break;
                case PublishUploadMyActivity.LAUNCHER_UPLOAD_MY_ACTIVITY:
                    if (mNaviFragmentFactory.getCurrentItem() == 0) {
                        Fragment fragment = mNaviFragmentFactory.getItem(mNaviFragmentFactory.getCurrentItem());
                        if (fragment instanceof HomeFragment) {
                            HomeFragment homeFragment = (HomeFragment) fragment;
                            // Adds the returned achievement under its pid to the home fragment.
                            PublishUploadMyJumpBackModel jumpBackModel = (PublishUploadMyJumpBackModel) getBaseJumpModeFromSetResult(data);
                            if (jumpBackModel != null) {
                                AchievementBean achievementBean = jumpBackModel.getAchievementBean();
                                String pid = jumpBackModel.getPid();
                                homeFragment.addAchievement(pid, achievementBean);
                            }
                        }
                    }
                    break;
                case 22:
                    if (mNaviFragmentFactory.getCurrentItem() == 0) {
                        Fragment fragment = mNaviFragmentFactory.getItem(mNaviFragmentFactory.getCurrentItem());
                        if (fragment instanceof HomeFragment) {
                            HomeFragment homeFragment = (HomeFragment) fragment;
                            // Refreshes the home fragment through refreshIfNull when tab 0 is
                            // showing.
                            homeFragment.refreshIfNull();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
