/*
 * Base activity for the app's screens. It registers each activity with ActivityManger_Master,
 * reports page start and end to TCAgent analytics under a label looked up by simple class name,
 * and tracks whether the app is in the foreground. Runtime permission requests go through static
 * methods. Each one stores a single static callback and the current top activity, then either
 * answers at once or asks EasyPermissions on that top activity. Results come back through that
 * activity's onRequestPermissionsResult into onPermissionsGranted or onPermissionsDenied, which
 * forward to the stored callback. A new request replaces the callback of any earlier pending one.
 */
package com.lanvonix.yxtrainMaster_android.base;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.tendcloud.tenddata.TCAgent;
import com.lanvonix.common.permission.OnPermissionCallback;
import com.lanvonix.common.permission.PermissionUtil;
import com.lanvonix.gphone.training.teacher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import pub.devrel.easypermissions.EasyPermissions;

public class MasterBaseActivity extends FragmentActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Request codes passed to EasyPermissions. The result callbacks only log them, so every code
     * ends up at the same stored callback.
     */
    private static final int RC_CAMERA_PERM       = 123;
    private static final int RC_WRITE_READ_PERM   = 124;
    private static final int RC_OTHER_PERM   = 125;

    /**
     * This holds only the latest request's callback, because each request overwrites it. Any
     * activity's onDestroy clears it only when that activity raised the latest request.
     */
    private static OnPermissionCallback mPermissionCallback;
    /**
     * Top activity at the time of the latest request. onDestroy compares it by identity.
     */
    private static Object mPermissionActivity;
    /**
     * Filled per instance in onCreate. It maps a simple class name to the page label reported to
     * TCAgent.
     */
    private HashMap<String, String> talkingmap;
    /**
     * Taken from the runtime class, so each subclass looks up its own entry in talkingmap.
     */
    private String simpleName = "";
    private final String TAG = "MasterBaseActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration pairs with destoryActivity in onDestroy. The permission methods ask this
        // registry for the top activity.
        ActivityManger_Master.addActicity(this);
        simpleName =this.getClass().getSimpleName();
        // This must run in onCreate, because onResume and onPause read talkingmap.
        initTalkingData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("YXTrain_Android", getClass().getName());
        // Each resume sets isActive to true. onStop sets it back to false only when the process is
        // no longer foreground.
        if(!isActive)
        {
            isActive =true;
        }
        LogInfo.log("ttt", simpleName+":::onPageStart:::");
        // The loop matches at most one key, so onPageStart fires only for classes listed in
        // talkingmap.
        Set<String> set = talkingmap.keySet();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            if (simpleName.equals(key)) {
                onPageStart(talkingmap.get(key));
            }
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // This passes whatever get returns, which is null for classes that talkingmap does not
        // list.
        onPageEnd(talkingmap.get(simpleName));
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Stopping one activity does not clear isActive if another of the app's activities keeps
        // the process foreground.
        if(!isAppOnForeground()) {
            isActive =false;
        }
    }

    @Override
    protected void onDestroy() {
        // This unregisters from the same registry onCreate added to.
        ActivityManger_Master.destoryActivity(this);
        if (mPermissionActivity == this) {
            mPermissionCallback =null;
            mPermissionActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Below Android M, PermissionUtil.cameraIsCanUse decides the result. From M on, a held
     * permission is reported at once. In both cases the callback runs synchronously, before this
     * method returns. Otherwise EasyPermissions asks with the camera rationale, and the answer
     * arrives later through onRequestPermissionsResult.
     */
    public static void requestCameraPermission(OnPermissionCallback onPermissionCallback) {
        mPermissionCallback = onPermissionCallback;
        mPermissionActivity = ActivityManger_Master.getTopActivity();
        ArrayList<String> permsList = new ArrayList<>();
        permsList.add(Manifest.permission.CAMERA);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (PermissionUtil.cameraIsCanUse()) {
                mPermissionCallback.onPermissionsGranted(permsList);
            } else {
                mPermissionCallback.onPermissionsDenied(permsList);
            }
        } else if (EasyPermissions.hasPermissions(ActivityManger_Master.getTopActivity(), Manifest.permission.CAMERA)) {
            // Have permission, do the thing!
            mPermissionCallback.onPermissionsGranted(permsList);
        } else {
            EasyPermissions.requestPermissions(ActivityManger_Master.getTopActivity(),
                    ActivityManger_Master.getTopActivity().getString(R.string.rationale_camera),
                    RC_CAMERA_PERM,
                    Manifest.permission.CAMERA);
        }
    }

    public static void requestWriteAndReadPermission(OnPermissionCallback onPermissionCallback) {
        // Both storage permissions must be held for hasPermissions to pass, and below M both
        // PermissionUtil checks must pass.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        mPermissionCallback = onPermissionCallback;
        mPermissionActivity = ActivityManger_Master.getTopActivity();
        // This copies the array into a list for the callback's granted or denied signature.
        ArrayList<String> permsList = new ArrayList<>();
        for (int i = 0; i < perms.length; i++) {
            permsList.add(perms[i]);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (PermissionUtil.checkWritePermission() && PermissionUtil.checkReadPermission()) {
                mPermissionCallback.onPermissionsGranted(permsList);
            } else {
                mPermissionCallback.onPermissionsDenied(permsList);
            }
        } else if (EasyPermissions.hasPermissions(ActivityManger_Master.getTopActivity(), perms)) {
            // Have permission, do the thing!
            mPermissionCallback.onPermissionsGranted(permsList);
        } else {
            // Ask for both permissions
            EasyPermissions.requestPermissions(ActivityManger_Master.getTopActivity(),
                    ActivityManger_Master.getTopActivity().getString(R.string.rationale_write_read),
                    RC_WRITE_READ_PERM,
                    perms);
        }
    }

    /**
     * Unlike the two methods above, this has no pre-M branch. It relies only on
     * EasyPermissions.hasPermissions and reports an already-held set synchronously.
     */
    public static void requestPermissions(String[] perms,OnPermissionCallback onPermissionCallback) {
        mPermissionCallback = onPermissionCallback;
        mPermissionActivity = ActivityManger_Master.getTopActivity();

        if (EasyPermissions.hasPermissions(ActivityManger_Master.getTopActivity(), perms)) {
            // Have permission, do the thing!
            ArrayList<String> permsList = new ArrayList<>();
            for (int i = 0; i < perms.length; i++) {
                permsList.add(perms[i]);
            }
            mPermissionCallback.onPermissionsGranted(permsList);
        } else {
            EasyPermissions.requestPermissions(ActivityManger_Master.getTopActivity(),
                    ActivityManger_Master.getTopActivity().getString(R.string.rationale_other),
                    RC_OTHER_PERM,
                    perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions splits the results and calls this activity's onPermissionsGranted and
        // onPermissionsDenied, each with its non-empty list.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.d(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
        // This forwards to the latest stored callback, whichever request code or activity produced
        // the result.
        mPermissionCallback.onPermissionsGranted(perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());
        mPermissionCallback.onPermissionsDenied(perms);
    }

    private boolean isActive = true;
    /**
     * 判断app是否处于前台
     */
    public boolean isAppOnForeground() {
        // Stays false when the process list is null or any exception is thrown.
        boolean isOnForeground = false;
        try {
            ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(
                    Context.ACTIVITY_SERVICE);
            String packageName = getApplicationContext().getPackageName();

            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
            if (runningAppProcesses == null) {
                return isOnForeground;
            }
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                // Only a process named after this package with IMPORTANCE_FOREGROUND counts, so
                // visible or background importance returns false.
                if (appProcess.processName.equals(packageName)
                        && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    isOnForeground = true;
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return isOnForeground;
    }

    /**
     * Keys are simple class names. "NoticeDetailActivity_Master" is put twice, and the later put
     * replaces the earlier label.
     */
    private void initTalkingData(){
        talkingmap = new HashMap<>();
        talkingmap.put("MainActivity_Master","项目首页");
        talkingmap.put("PreHeatActivity","预热阶段");
        talkingmap.put("MainStatisticsActivity","学情统计");
        talkingmap.put("MemberExamDetailActivity","学员考核");
        talkingmap.put("HomeWorkManagerActivity_Master","作业列表");
        talkingmap.put("HomeWorkDetaiActivity_Master","作业详情");
        talkingmap.put("BriefingManagerActivity_Master","简报列表");
        talkingmap.put("NoticeDetailActivity_Master","简报详情");
        talkingmap.put("OnLineActivity","线上活动列表");
        talkingmap.put("OnLineDetailActivity","线上活动详情");
        talkingmap.put("OffLineActivity","线下活动列表");
        talkingmap.put("OffLineDetailActivity","线下活动详情页");
        talkingmap.put("NoticeManagerActivity_Master","通知列表");
        talkingmap.put("NoticeDetailActivity_Master","通知详情页");
        talkingmap.put("HomeWorkSetActivity_Master","作品集管理列表");
        talkingmap.put("HomeWorkSetDetaiActivity_Master","作品集详情页");
        talkingmap.put("PDFViewActivity","附件浏览页面");
        talkingmap.put("CourseActivity_Master","看课列表页面");
        talkingmap.put("CourseAllActivity_Master","全部课程页面");
        talkingmap.put("AssessmentActivity_Master","综合评定页面");
        talkingmap.put("AssessmentScoreActivity_Master","打分页面");
        talkingmap.put("AboutUsActivity","关于我们");
    }

    private void onPageEnd(String context){
        // Reports the page end under the given label, the counterpart of onPageStart.
        TCAgent.onPageEnd(this,context);
    }

    public void onPageStart(String context){
        TCAgent.onPageStart(this,context);
    }
}
