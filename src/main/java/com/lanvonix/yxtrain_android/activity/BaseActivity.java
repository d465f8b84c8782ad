/*
 * Abstract base for the app's screens. onCreate hides the title, tracks the activity in
 * ActsManager and tints the status bar. It then connects the instance and its subclass-supplied
 * Store to the shared Dispatcher and calls the subclass hooks initView, initData and initListener
 * in that order. Each resume asks for the external-storage write permission and starts Umeng and
 * TalkingData page tracking, and each pause ends that tracking. onDestroy undoes the
 * registrations. A denied storage permission leads to sExitApp, which wipes the stored user data
 * and closes the tracked activities.
 */
package com.lanvonix.yxtrain_android.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.lanvonix.common.application.LstApplication;
import com.lanvonix.common.db.DbUtils;
import com.lanvonix.common.db.PreferencesManager;
import com.lanvonix.common.db.TrainDetail;
import com.lanvonix.common.db.UserInfo;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.dispatcher.Dispatcher;
import com.lanvonix.yxtrain_android.net.response.EditUserInfo;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.CacheUtils;
import com.lanvonix.yxtrain_android.utils.Configuration;
import com.lanvonix.yxtrain_android.utils.PermissionConstants;
import com.lanvonix.yxtrain_android.utils.SystemBarTintManager;
import com.lanvonix.yxtrain_android.view.LoadingView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * Set from getStore() in initARC and may be null; this activity is registered with it, and
     * later unregistered from it, only when it is non-null.
     */
    protected Store store;
    /************************* ARC *******************************/

    protected Dispatcher dispatcher;
    /**
     * Called once from onCreate, before initView, so the subclass's views are not yet bound when
     * this runs; returning null is allowed.
     */
    protected abstract Store getStore();

    private LoadingView loadingView;

    /**
     * Empty until the end of onCreate, then the runtime subclass's simple name; it is the key
     * looked up in talkingmap, so page tracking follows the concrete screen.
     */
    protected String simpleName = "";
    protected String TAG = "websocket";

    /*************************************************************/

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        // Matched by ActsManager.destoryActivity in onDestroy; sExitApp relies on this list to
        // close every open screen.
        ActsManager.addActivity(this);
        // 因为4.4以下不能去状态栏，所以加判断
        setStatusBar();
        //ARC
        initARC();
        // These hooks run after initARC, so dispatcher and store are already set; initView comes
        // first so the later hooks can use the views it binds.
        initView();
        initData();
        initListener();
        //record
        simpleName = getClass().getSimpleName();
        // TAG starts as "websocket" and only takes the class name here, after the subclass hooks,
        // so anything logged during those hooks still uses the old value.
        TAG = simpleName;
        LogInfo.log("current", simpleName + ":::onCreate:::");
    }

    protected void setStatusBar() {
        // Translucent status and tinting need API 19 (KITKAT); on older releases the window is
        // left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.color_1378cd);// 通知栏所需颜色
        }
    }

    /**
     * Sets or clears only FLAG_TRANSLUCENT_STATUS by bit masking the current attributes, keeping
     * the other window flags, then writes the attributes back so the change takes effect.
     */
    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    protected SystemBarTintManager tintManager;

    /**
     * Builds the map from screen class names to TalkingData page labels, then connects to the
     * Dispatcher singleton. This activity is always registered; it is registered with the store
     * only when the store is non-null.
     */
    private void initARC() {
        talkingmap = new HashMap<String, String>();
        talkingmap.put("CourseListActivity", "课程列表页面");
        talkingmap.put("SeeClassRecordActivity", "看课记录页面");
        talkingmap.put("HomeworkActivity", "作业列表页面");
        talkingmap.put("HomeworkInfoActivity", "作业详情页面");
        talkingmap.put("HotSpotActivity", "热点列表页面");
        talkingmap.put("ResourcesSearchActivity", "搜索结果页面");
        talkingmap.put("MyWorkShopActivity", "我的工作坊列表页面");
        talkingmap.put("WorkshopDetailActivity", "工作坊详情页面");
        talkingmap.put("WorkshopMemberListActivity", "成员列表页面");
        talkingmap.put("WorkshopDatumActivity", "工作坊资源列表页面");
        talkingmap.put("NewsFeedActivity", "消息动态列表页面");
        talkingmap.put("SettingsActivity", "设置页面");
        talkingmap.put("CourseDetailActivity_17_new", "看课页面");
        dispatcher = Dispatcher.getInstense();
        store = getStore();
        dispatcher.register(this);
        if (store != null)
            store.register(this);
        dispatcher.register(store);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(this);
        if (store != null) {
            store.unRegister(this);
            dispatcher.unregister(store);
        }
        ActsManager.destoryActivity(this);
        LogInfo.log("current", simpleName + ":::onDestroy:::");
    }

    /**
     * 手动添加页面的结束信息
     *
     * @param str
     */
    private void onPageEnd(String str) {
        TCAgent.onPageEnd(this, str);
    }

    /**
     * 手动添加页面的开始信息
     *
     * @param str
     */
    public void onPageStart(String str) {
        TCAgent.onPageStart(this, str);
    }

    /**
     * 所有使用的资源例如广播、网络请求等
     */
    protected void releaseSource() {

    }

    /*********************** 友盟数据采集 *****************************/
    HashMap<String, String> talkingmap;

    @Override
    protected void onResume() {
        // Runs on every resume, before the superclass call, so returning from the permission
        // dialog or from settings checks again; below API 23 it does nothing.
        checkWriteToStoragePermission();
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName()); //统计页面
        MobclickAgent.onResume(this);          //统计时长
        LogInfo.log("ttt", simpleName + ":::onPageStart:::");
        // Only screens whose simple name is a key in talkingmap report a TalkingData page start,
        // under the mapped label. For example, SettingsActivity reports its label, and an unlisted
        // screen reports nothing.
        Set<String> set = talkingmap.keySet();
        for (String key : set) {
            if (simpleName.equals(key)) {
                onPageStart(talkingmap.get(key));
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
        // The label comes from a direct map lookup, so for screens not listed in talkingmap the
        // value passed is null.
        onPageEnd(talkingmap.get(simpleName));
        LogInfo.log("ttt", simpleName + ":::onPageEnd:::");
        LogInfo.log("current", simpleName + ":::onPause:::");
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogInfo.log("current", simpleName + ":::onStart:::");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogInfo.log("current", simpleName + ":::onStop:::");
    }

    /**********************  存储权限的请求处理 *****************************/

    /**
     * 存储权限
     * WRITE_EXTERNAL_STORAGE
     */
    protected void checkWriteToStoragePermission() {
        // Runtime permissions exist from API 23 (M). AndPermission reports the outcome to
        // permissionListener under the WriteToStorage request code, and rationaleListener shows
        // the library's rationale dialog when an explanation is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .requestCode(PermissionConstants.WriteToStorage)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .callback(permissionListener)
                    .rationale(rationaleListener)
                    .start();
        }

    }

    private RationaleListener rationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
            AndPermission.rationaleDialog(BaseActivity.this, rationale).show();
        }
    };

    /**
     * Only the failure callback has an effect; a granted storage permission needs no further
     * action.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            switch (requestCode) {
                case PermissionConstants.WriteToStorage:
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

            // A denied storage write permission clears the user data and closes the app through
            // sExitApp. For other denied permissions, the library's settings dialog appears only
            // when they are permanently denied.
            if (deniedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                sExitApp();
            } else {
                if (AndPermission.hasAlwaysDeniedPermission(BaseActivity.this, deniedPermissions)) {
                    AndPermission.defaultSettingDialog(BaseActivity.this, 400).show();
                }
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Handles results delivered straight to the activity under request code 1: an empty result
        // or a first entry that is not granted leads to sExitApp; other codes are ignored.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    sExitApp();
                }
                return;
            }
        }
    }

    /**
     * 退出登录清除 用户数据 退出当前程序
     */
    public static void sExitApp() {
        // Static, so it can run without an activity instance. It deletes the stored UserInfo,
        // EditUserInfo and TrainDetail rows and resets preferences, the Configuration project
        // flags and the upload cache. It then closes all screens tracked by ActsManager and logs
        // the logout event through the application context.
        DbUtils.getInstense().DeleteAll(UserInfo.class);
        DbUtils.getInstense().DeleteAll(EditUserInfo.class);
        DbUtils.getInstense().DeleteAll(TrainDetail.class);
        PreferencesManager.getInstance().setFirstInHomeWorkInfo(false);
        PreferencesManager.getInstance().setMessgeCount("0");
        Configuration.isBeijngProject = false;
        Configuration.isDeyangProject = false;
        Configuration.isTest = false;
        BaseActivity.sReleaseUploadData();
        ActsManager.destory();
        TCAgent.onEvent(LstApplication.getContext(), "退出登录", "成功登出");
    }

    public static void sReleaseUploadData() {
        // Overwrites each cached upload key with an empty string and resets position to 0, so
        // later reads get these reset values.
        CacheUtils.putString(LstApplication.getContext(), "isforce", "");
        CacheUtils.putString(LstApplication.getContext(), "Title", "");
        CacheUtils.putString(LstApplication.getContext(), "Content", "");
        CacheUtils.putString(LstApplication.getContext(), "FileURL", "");
        CacheUtils.putString(LstApplication.getContext(), "isLeader", "");
        CacheUtils.putInt(LstApplication.getContext(), "position", 0);
    }

    /**
     * Called by onCreate after initView, with dispatcher and store already set.
     */
    protected abstract void initData();

    /**
     * Called last among the hooks in onCreate.
     */
    protected abstract void initListener();

    protected abstract void initView();

}
