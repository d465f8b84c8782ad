/*
 * Runs the app's launch screen, which decides whether the user goes to the first-run guide pages,
 * the login choice or the main training list. initData first reads any scanned link from a VIEW
 * intent, checks the storage permission, and then calls upApk to ask the server about an app
 * upgrade. A forced upgrade keeps the user in a non-cancelable dialog until the APK downloads and
 * the installer opens. Otherwise whereToGo starts a background area and stage data check, and then
 * either reveals the guide pager or runs the advertisement check. That check ends in
 * jumpToLoginOrMain, which posts a message to the handler. The handler does every screen change,
 * so the network callbacks and delayed taps all end on its thread.
 */
package com.lanvonix.common.acivity.login;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.rongcheng.frc.androidlib.utils.StringUtils;
import com.tendcloud.tenddata.TCAgent;
import com.lanvonix.common.constants.LSTConstant;
import com.lanvonix.common.db.DbUtils;
import com.lanvonix.common.db.PreferencesManager;
import com.lanvonix.common.db.TrainDetail;
import com.lanvonix.common.db.UserInfo;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.ActsManager;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.model.CommonData;
import com.lanvonix.yxtrain_android.model.bean.PushMsgBean;
import com.lanvonix.yxtrain_android.model.entity.bean.AreaBean;
import com.lanvonix.yxtrain_android.model.entity.bean.CheckAreaUpdateResponse;
import com.lanvonix.yxtrain_android.model.entity.bean.RotateBean;
import com.lanvonix.yxtrain_android.model.entity.bean.StageInfo;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXRandomCallBack;
import com.lanvonix.yxtrain_android.net.response.EditUserInfo;
import com.lanvonix.yxtrain_android.net.url.UrlConfigManager;
import com.lanvonix.yxtrain_android.network.welcome.AdvertisementBean;
import com.lanvonix.yxtrain_android.network.welcome.UpApkBean;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.CacheUtils;
import com.lanvonix.yxtrain_android.utils.Configuration;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.utils.LanvoNixConstant;
import com.lanvonix.yxtrain_android.view.dailog.RecordVideoDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * State written by one callback and read by later ones: updatebean and isforce come from the
 * upgrade reply, mPd and mFileApk from the download, mCodeToken from a scanned link, and token
 * from the navigation step.
 */
public class WelcomeActivity extends BaseActivity {
    /**
     * 广告图片文件名
     */
    public static final String ADVERTISEMENT_FILE_NAME = "advertisement.jpg";
    /**
     * 三天的毫秒数
     */
    private static final long THREE_DAYS = 1000 * 60 * 60 * 24 * 3;
    /**
     * 图片缓存地址
     */
    public static String imgDir;
    /**
     * Codes for messages posted to handler; GO_LOGIN_CHOICE, GO_MAIN, SLIDING and
     * WHAT_DOWNLOAD_SUCCESS each select a branch in handleMessage.
     */
    private static final int GO_LOGIN_CHOICE = 1;
    private static final int GO_MAIN = 2;
    private static final int GO_FEATURE = 3;
    private static final int WHAT_DOWNLOAD_SUCCESS = 4;
    private static final int WHAT_DOWNLOAD_ERROR = 5;
    private static final int SLIDING = 6;
    /**
     * Set to true only when a cached advertisement image exists and its URL equals the one stored
     * in preferences; isHasAdvertisement reads it.
     */
    private boolean hasAdvertisement = false;
    /**
     * Non-null once any download has started, and it is never cleared, so onRestart can tell that
     * the user already chose to download.
     */
    private ProgressDialog mPd;
    /**
     * @Fields mFileApk : apk文件，安装使用
     */
    private File mFileApk;
    /**
     * The start button on the third guide page; its click listener sends the delayed
     * GO_LOGIN_CHOICE message.
     */
    private TextView tv_start_main;
    private ViewPager vp_welcome;
    private FrameLayout fl_welcom;
    /**
     * Holds the three guide page views in display order; the pager adapter serves them straight
     * from this list.
     */
    List<View> viewList = new ArrayList<>();
    /**
     * Filled in by jumpToLoginOrMain from the stored user token, then passed to getGuoPeiTrainlist
     * by the handler and by the dialogs that continue into the app.
     */
    private String token;
    /**
     * The last parsed upgrade reply; dialog callbacks read the download URL again from the first
     * entry of its body when a button is tapped.
     */
    private UpApkBean updatebean;
    /**
     * True only when the first body entry has upgradetype "1"; it sends download failures to the
     * retry dialog and lets onRestart show the forced dialog again.
     */
    private boolean isforce = false;
    /**
     * The token query parameter of a scanned link; when it is non-empty, jumpToLoginOrMain always
     * goes to the login choice and LoginActivity receives this value.
     */
    private String mCodeToken;
    /**
     * The most recent forced upgrade dialog, kept so onRestart can check isShowing before building
     * another one.
     */
    private Dialog mForceDialog;

    /**
     * When the activity comes back with a forced upgrade pending and getFristApp is false, the
     * forced dialog is shown again. This is skipped if a download has started (mPd set) or the
     * dialog is still on screen, so two copies never stack.
     */
    @Override
    protected void onRestart() {
        if (!PreferencesManager.getInstance().getFristApp() && isforce) {
            if (mPd == null && (mForceDialog == null || !mForceDialog.isShowing())) {//已开始下载或dialog仍在显示时不再重复显示强制升级的dialog
                showForceDownloadDialog(updatebean);
            }
        }
        super.onRestart();
    }

    // 检查APK是否有更新
    private void upApk() {
        // Device and version fields from LanvoNixConstant describe this install to the upgrade
        // service; content, phone and remoteIp are always sent empty.
        Map<String, String> params = new HashMap<>();
        params.put("did", LanvoNixConstant.DEVICEID);
        params.put("brand", LanvoNixConstant.BRAND);
        params.put("nettype", Utils.isConnect(this) + "");
        params.put("osType", "0");
        params.put("appVersion", LanvoNixConstant.VERSION);
        params.put("content", "");
        String mode;
        // Any mode other than exactly "test" is reported as "release"; for example, a configured
        // mode of "prod" sends "release".
        if (UrlConfigManager.geturlbean().getMode().equals("test")) {
            mode = "test";
        } else {
            mode = "release";
        }
        params.put("mode", mode);
        params.put("operType", "app.upload.log");
        params.put("phone", "");
        params.put("remoteIp", "");
        YXNetWorkManager.getInstance().invoke(this, "upApk", params, new YXRandomCallBack() {
            @Override
            public void onResponse(String response, boolean isMock) {
                // Every outcome except the forced one clears the cached "isforce" flag and calls
                // whereToGo, so startup goes on. The forced branch stops here until the APK
                // downloads.
                if (response == null) {
                    CacheUtils.putString(WelcomeActivity.this, "isforce", "");
                    whereToGo();
                } else {
                    updatebean = JSON.parseObject(response, UpApkBean.class);
                    if (updatebean != null) {
                        // The reply is handled as an upgrade only when the code is "0", the body
                        // has at least one entry, and that entry has a file URL; anything else
                        // counts as no upgrade.
                        if (updatebean.getCode().equals("0")) {
                            if (updatebean.getBody() != null && updatebean.getBody().size() > 0) {
                                UpApkBean.BodyBean updatedetail = updatebean.getBody().get(0);
                                if (updatedetail.getFileURL() != null) {
                                    // upgradetype "1" means forced. Any other value is optional:
                                    // the first entry's title, content and file URL are cached
                                    // under the "Title", "Content" and "FileURL" keys with
                                    // "isforce" set to "false", and the user enters the app at
                                    // once.
                                    if (updatedetail.getUpgradetype().equals("1")) {
                                        isforce = true;
                                        showForceDownloadDialog(updatebean);
                                    } else {
                                        isforce = false;
                                        CacheUtils.putString(WelcomeActivity.this, "isforce", "false");
                                        CacheUtils.putString(WelcomeActivity.this,
                                                "Title",
                                                updatebean.getBody().get(0).getTitle());
                                        CacheUtils.putString(WelcomeActivity.this,
                                                "Content",
                                                updatebean.getBody().get(0).getContent());
                                        CacheUtils.putString(WelcomeActivity.this,
                                                "FileURL",
                                                updatebean.getBody().get(0).getFileURL());
                                        whereToGo();//非强制升级，直接进入到app
                                    }
                                } else {
                                    CacheUtils.putString(WelcomeActivity.this, "isforce", "");
                                    whereToGo();
                                }
                            } else {
                                CacheUtils.putString(WelcomeActivity.this, "isforce", "");
                                whereToGo();
                            }
                        } else {
                            CacheUtils.putString(WelcomeActivity.this, "isforce", "");
                            whereToGo();
                        }
                    } else {
                        CacheUtils.putString(WelcomeActivity.this, "isforce", "");
                        whereToGo();
                    }
                }

            }

            @Override
            public void onError(String message, boolean isMock) {
                // A failed check is treated the same as having no upgrade, so the app still
                // starts.
                Log.e("ooo", "onRe   sponse: " + message);
                CacheUtils.putString(WelcomeActivity.this, "isforce", "");
                whereToGo();
            }
        }, true);
    }

    /**
     * @Note 提示是否升级
     */
    private void showDownloadDialog(final UpApkBean LSTUpdatebean) {
        RelativeLayout diaView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.upload_layout, null);
        final Dialog dialog = new AlertDialog.Builder(this, R.style.record_video_dailog).create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setContentView(diaView);
        TextView tv_upload_title = (TextView) diaView.findViewById(R.id.tv_upload_title);
        TextView tv_upload_desc = (TextView) diaView.findViewById(R.id.tv_upload_desc);
        tv_upload_desc.setMovementMethod(new ScrollingMovementMethod());
        TextView btn_cancle = (TextView) diaView.findViewById(R.id.tv_cancle);
        TextView btn_load = (TextView) diaView.findViewById(R.id.tv_load);
        tv_upload_title.setText(LSTUpdatebean.getBody().get(0).getTitle());
        tv_upload_desc.setText(LSTUpdatebean.getBody().get(0).getContent());
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                UserInfoMrg.getInstance()
                           .getGuoPeiTrainlist(WelcomeActivity.this,
                                   token, (PushMsgBean) getIntent().getSerializableExtra("mPushMsgBean"));
            }
        });
        btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                boolean connect = Utils.isConnectWifi(WelcomeActivity.this);
                if (!connect) {
                    showNoWifiDownloadDialog();
                } else {
                    startDownload(updatebean.getBody().get(0).getFileURL());
                }
            }
        });
    }

    /**
     * 强制升级对话框
     *
     * @param updatebean
     */
    private void showForceDownloadDialog(final UpApkBean updatebean) {

        updatebean.getBody().get(0).getFileURL();
        String Title = updatebean.getBody().get(0).getTitle();
        String nContent = updatebean.getBody().get(0).getContent();
        RelativeLayout diaView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.upload_layout, null);
        final Dialog dialog = new AlertDialog.Builder(this, R.style.record_video_dailog).create();
        // Stored before show() so onRestart can always see the dialog now on screen.
        mForceDialog = dialog;
        // Not cancelable, so the back key cannot close it; the download button is the only way
        // out.
        dialog.setCancelable(false);
        dialog.show();
        // The custom layout is set after show() because AlertDialog installs its own layout the
        // first time it is shown, and that would replace an earlier one.
        dialog.getWindow().setContentView(diaView);
        TextView tv_upload_title = (TextView) diaView.findViewById(R.id.tv_upload_title);
        TextView tv_upload_desc = (TextView) diaView.findViewById(R.id.tv_upload_desc);
        tv_upload_desc.setMovementMethod(new ScrollingMovementMethod());
        TextView btn_cancle = (TextView) diaView.findViewById(R.id.tv_cancle);
        TextView btn_load = (TextView) diaView.findViewById(R.id.tv_load);
        // The cancel button is hidden because a forced upgrade gives the user no way to skip.
        btn_cancle.setVisibility(View.GONE);
        tv_upload_title.setText(Title);
        tv_upload_desc.setText(nContent);
        btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                boolean connect = Utils.isConnectWifi(WelcomeActivity.this);
                // With neither Wi-Fi nor mobile data, the same dialog opens again, so it keeps
                // coming back until a connection appears. With only mobile data, the user must
                // confirm. With Wi-Fi, the download starts at once, using the URL from the
                // updatebean field.
                if (!connect && !Utils.checktrafficConnection(WelcomeActivity.this)) {
                    showForceDownloadDialog(updatebean);
                } else if (!connect) {
                    showForceNoWifiDownloadDialog();
                } else {
                    startDownload(WelcomeActivity.this.updatebean.getBody().get(0).getFileURL());
                }
            }
        });
    }

    /**
     * Error dialog for an optional upgrade: acknowledging it drops the upgrade and continues to
     * the training list with the current token and any push message extra.
     */
    private void showErrorDownloadDialog() {
        final RecordVideoDialog downloadErrorDialog = new RecordVideoDialog(this, R.style.record_video_dailog, R
                .drawable.icon_lost, R.string.download_net_error, R.string.sure);
        downloadErrorDialog.setIKnowClickListener(new RecordVideoDialog.IKnowListenerInterface() {
            @Override
            public void iKnowClick() {
                downloadErrorDialog.dismiss();
                UserInfoMrg.getInstance()
                           .getGuoPeiTrainlist(WelcomeActivity.this,
                                   token, (PushMsgBean) getIntent().getSerializableExtra("mPushMsgBean"));
            }
        });
        downloadErrorDialog.show();
    }

    /**
     * Error dialog for a forced upgrade: its single button restarts the same download, so failures
     * repeat this cycle until one succeeds.
     */
    private void showForceErrorDownloadDialog() {
        final RecordVideoDialog downloadErrorDialog = new RecordVideoDialog(this, R.style.record_video_dailog, R
                .drawable.icon_lost, R.string.download_net_error, R.string.try_agin);
        downloadErrorDialog.setIKnowClickListener(new RecordVideoDialog.IKnowListenerInterface() {
            @Override
            public void iKnowClick() {
                downloadErrorDialog.dismiss();
                startDownload(updatebean.getBody().get(0).getFileURL());
            }
        });
        downloadErrorDialog.show();
    }

    private void startDownload(String fileURL) {
        // A new non-cancelable horizontal progress dialog is made on each attempt, so retries do
        // not reuse a dismissed one.
        mPd = new ProgressDialog(this);
        mPd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mPd.setCancelable(false);
        mPd.show();
        // Uses the same directory and file name given to FileCallBack below, so startInstall opens
        // the file that was just written.
        mFileApk = new File(LSTConstant.NEW_APK_PATH, "lanvonix.apk");
        OkHttpUtils.get()
                   .url(fileURL)
                   .tag("tag")
                   .build()
                   .execute(new FileCallBack(LSTConstant.NEW_APK_PATH, "lanvonix.apk") {
                       @Override
                       public void onError(Call call, Exception e, int id) {
                           // On failure the progress dialog is closed and the error dialog is
                           // picked by isforce: a retry loop when the upgrade is forced, otherwise
                           // a path back into the app.
                           handler.sendEmptyMessage(WHAT_DOWNLOAD_ERROR);
                           mPd.dismiss();
                           if (isforce) {
                               showForceErrorDownloadDialog();
                           } else {
                               showErrorDownloadDialog();
                           }
                       }

                       @Override
                       public void onResponse(File response, int id) {
                           // Success only posts WHAT_DOWNLOAD_SUCCESS; the handler closes the
                           // dialog and starts the install on its own thread.
                           handler.sendEmptyMessage(WHAT_DOWNLOAD_SUCCESS);
                           mPd.dismiss();
                       }

                       @Override
                       public void inProgress(float progress, long total, int id) {
                           // Progress is treated as a fraction and turned into a whole percent;
                           // for example, 0.437 becomes floor(43.7) = 43 out of a maximum of 100.
                           int pnow = (int) Math.floor((100 * progress));
                           mPd.setMax(100);
                           mPd.setProgress(pnow);
                       }
                   });

    }

    /**
     * 提示是否在wifi外是否下载升级APK
     */
    private void showNoWifiDownloadDialog() {
        if (Utils.checktrafficConnection(this)) {
            final RecordVideoDialog downloadErrorDialog = new RecordVideoDialog(this, R.style.record_video_dailog,
                    R.drawable.icon_lost, R.string.is_use_gps_download_apk, R.string.yes,
                    R.string.no);
            downloadErrorDialog.show();
            downloadErrorDialog.setClickListener(new RecordVideoDialog.ClickListenerInterface() {
                @Override
                public void clickLeft() {
                    downloadErrorDialog.dismiss();
                    UserInfoMrg.getInstance()
                               .getGuoPeiTrainlist(WelcomeActivity.this,
                                       token, (PushMsgBean) getIntent().getSerializableExtra("mPushMsgBean"));
                }

                @Override
                public void clickRight() {
                    downloadErrorDialog.dismiss();
                    startDownload(updatebean.getBody().get(0).getFileURL());
                }
            });

        } else {
            UserInfoMrg.getInstance()
                       .getGuoPeiTrainlist(this,
                               token, (PushMsgBean) getIntent().getSerializableExtra("mPushMsgBean"));
        }
    }

    /**
     * 在wifi外是否下载强制升级APK
     */
    private void showForceNoWifiDownloadDialog() {
        // With mobile data, a non-cancelable confirm dialog with only a positive button appears,
        // so the forced download goes ahead over mobile data. Without mobile data, the user
        // continues into the training list.
        if (Utils.checktrafficConnection(this)) {
            new AlertDialog.Builder(this).setCancelable(false).setTitle("检测到不是联网状态，是否用流量下载").setPositiveButton("是",
                    new
                            DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startDownload(updatebean.getBody().get(0).getFileURL());
                                }
                            }).show();
        } else {
            UserInfoMrg.getInstance()
                       .getGuoPeiTrainlist(this,
                               token, (PushMsgBean) getIntent().getSerializableExtra("mPushMsgBean"));
        }
    }

    /**
     * @Note 开始安装
     */
    private void startInstall() {
        // Sends the downloaded APK to the system installer through ACTION_VIEW with the package
        // archive MIME type, then closes this screen.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(mFileApk), "application/vnd.android.package-archive");
        startActivity(intent);
        finish();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, the main
     * thread, so the screen changes below run there even when network callbacks post them.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogInfo.log(msg.what + "");
            switch (msg.what) {
                // mPd is dismissed again here as well as in the download callback; dismissing an
                // already closed dialog has no effect.
                case WHAT_DOWNLOAD_SUCCESS:
                    mPd.dismiss();
                    startInstall();
                    break;
                // Opens the login screen with the scanned token, which is null when the app was
                // not started from a link, and finishes this screen.
                case GO_LOGIN_CHOICE:
                    LoginActivity.launchActivity(WelcomeActivity.this, mCodeToken);
                    finish();
                    break;
                case GO_MAIN:
                    // Restores the saved "position" value, which clearMemory resets to 0, before
                    // the training list loads for the stored token.
                    UserInfoMrg.getInstance().setPosition(CacheUtils.getInt(WelcomeActivity.this, "position"));
                    UserInfoMrg.getInstance().getGuoPeiTrainlist(WelcomeActivity.this,
                            token, (PushMsgBean) getIntent().getSerializableExtra("mPushMsgBean"));
                    LogInfo.log("" + token);
                    break;
                // Reveals the guide pager on the first welcome by clearing the frame's background
                // and showing the ViewPager.
                case SLIDING:
                    fl_welcom.setBackgroundColor(Color.TRANSPARENT);
                    vp_welcome.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    @Override
    protected Store getStore() {
        return null;
    }

    @Override
    protected void initView() {
        // Builds the layout and guide pages, then sets the cached "isLeader" flag to "true" on
        // every launch; clearMemory sets it back to "".
        setContentView(R.layout.activity_welcome);
        vp_welcome = (ViewPager) findViewById(R.id.vp_welcome);
        fl_welcom = (FrameLayout) findViewById(R.id.fl_welcom);
        initGuidePages();
        CacheUtils.putString(this, "isLeader", "true");
    }

    /**
     * The pages are inflated without a parent because the pager adapter attaches them itself.
     * tv_start_main comes from the third page, and initListener uses it, so this must run first.
     */
    private void initGuidePages() {
        View guide1 = LayoutInflater.from(this).inflate(R.layout.activity_welcom_guide1, null, false);
        View guide2 = LayoutInflater.from(this).inflate(R.layout.activity_welcom_guide2, null, false);
        View guide3 = LayoutInflater.from(this).inflate(R.layout.activity_welcom_guide3, null, false);
        tv_start_main = (TextView) guide3.findViewById(R.id.tv_start_main);
        viewList.add(guide1);
        viewList.add(guide2);
        viewList.add(guide3);
        vp_welcome.setAdapter(new welcomViewpager());
    }

    @Override

    protected void initListener() {
        // Removing pending messages before sending a new delayed one means several taps within one
        // second still launch the login screen once; each tap restarts the one-second wait.
        tv_start_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeMessages(GO_LOGIN_CHOICE);
                handler.sendEmptyMessageDelayed(GO_LOGIN_CHOICE, 1000);
            }
        });
    }

    @Override
    protected void initData() {
        // A VIEW intent with data is a scanned link: stored user data is wiped first, and then the
        // link is parsed for a login token and course parameters.
        Intent getValueIntent = getIntent();
        final String action = getValueIntent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Log.e(TAG, "initData: actionView");
            Uri uri = getValueIntent.getData();
            if (uri != null) {
                Log.e(TAG, "initData: uri !=null");
                clearMemory();
                ResolveTwoDimensionalCodeData(uri);
            }
        }
        // Runtime permissions apply only above API 22. Below that, the storage permission is
        // granted at install and the else branch goes straight to the upgrade check.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // 判断是否已经赋予权限
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 如果应用之前请求过此权限但用户拒绝了请求，此方法将返回 true。
                boolean isShow = ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // shouldShowRequestPermissionRationale is also false before the first request. So
                // on a fresh install the settings dialog shows, and the system prompt appears only
                // after an earlier denial.
                if (isShow) {
                    // 前面权限被拒绝过就再次申请
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            LSTConstant.WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                    //弹出带有跳转到设置界面的对话框
                    Dialog dialog = CreateDialog();
                    dialog.setCancelable(false);
                    dialog.show();
                }
            } else {
                // Resets the constant paths under the user id, for example "42/" for uid 42, then
                // starts the upgrade check. imgDir is static, so it is set only once per process.
                LSTConstant.resetData(UserInfoMrg.getInstance().getUid() + "/");
                upApk();
                if (TextUtils.isEmpty(imgDir)) {
                    imgDir = Environment.getExternalStorageDirectory() + "/lanvonix/";
                }
            }
        } else {
            // Same steps as the granted branch above, for devices where no runtime check is
            // needed.
            LSTConstant.resetData(UserInfoMrg.getInstance().getUid() + "/");
            upApk();
            if (TextUtils.isEmpty(imgDir)) {
                imgDir = Environment.getExternalStorageDirectory() + "/lanvonix/";
            }
        }

    }

    /**
     * 解析扫描带来的数据
     *
     * @param uri
     */
    private void ResolveTwoDimensionalCodeData(Uri uri) {
        /**
         * 跳转登陆
         */
        mCodeToken = uri.getQueryParameter("token");
        // getQueryParameter decodes the token value, while the map built below keeps values as
        // they appear in the raw string.
        Log.e(TAG, "ResolveTwoDimensionalCodeData: mCodeToken:" + mCodeToken);

        String resultString = uri.toString();
        int queryBeginIndex = resultString.indexOf("?");
        String[] urlArray = resultString.substring(queryBeginIndex + 1).split("&");
        Map<String, String> queryMap = new HashMap<>();
        for (String param : urlArray) {
            String[] pair = param.split("=");
            queryMap.put(pair[0], pair.length > 1 ? pair[1] : "");
        }
        // The parsed map is saved only when the action is exactly "lookCourse"; other links only
        // set the login token.
        if (TextUtils.equals(queryMap.get("action"), "lookCourse")) {
            Log.e(TAG, "ResolveTwoDimensionalCodeData: action is lookCourse");
            UserInfoMrg.getInstance().saveLookCourseInfo(queryMap);
        }

    }

    /**
     * 新建用户手动开启权限的dialog
     *
     * @return 用户没有开启权限的dialog
     */
    private Dialog CreateDialog() {
        // The positive button opens this app's system details page with request code 1, which
        // onActivityResult matches in order to check the permission again. The caller makes the
        // dialog non-cancelable, so the button is the only way out.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("无法获取存储权限，请到设置中去开启！");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //跳转到设置界面
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 1);
            }
        });

        return builder.create();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 means the user came back from the settings page, so initData runs again
        // and checks the permission afresh. If the intent is still a VIEW with data, the link is
        // wiped and parsed again too.
        switch (requestCode) {
            case 1:
                initData();
                break;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private boolean checkHasAreaData(String path) {
        boolean hasData = false;
        if (PreferencesManager.getInstance().getLastAreaDataUpdateTime() != 0) {
            File imgFile = new File(path);
            if (imgFile.exists()) {
                hasData = true;
            } else {
                hasData = false;
            }
        } else {
            hasData = false;
        }
        return hasData;
    }

    private void checkAreaAndStageUpdate() {
        // Runs in the background, and navigation never waits for it; a null reply or an error
        // keeps the cached files as they are.
        YXNetWorkManager.getInstance().invokeEx(this, "checkAreaUpdate", null, new YXRandomCallBack() {
            @Override
            public void onResponse(String response, boolean isMock) {
                CheckAreaUpdateResponse checkAreaUpdateResponse = JSON.parseObject(response, CheckAreaUpdateResponse
                        .class);
                if (checkAreaUpdateResponse == null) {
                    return;
                }
                AreaBean areaBean = Utils.getDataFromFile(CommonData.areaFilePath, AreaBean.class);
                StageInfo stageInfo = Utils.getDataFromFile(CommonData.stageFilePath, StageInfo.class);
                // If either cached file is missing or its version differs from the server's, both
                // files are fetched again. For example, server "5", area "5" and stage "4" still
                // refetches area and stage.
                if (areaBean == null || stageInfo == null || !checkAreaUpdateResponse.getVersion().equals
                        (stageInfo.getVersion()) || !checkAreaUpdateResponse.getVersion().equals(areaBean
                        .getVersion())) {
                    updateAreaData(CommonData.areaFilePath, "updateArea");
                    updateAreaData(CommonData.stageFilePath, "updateStage");
                }
            }

            @Override
            public void onError(String message, boolean isMock) {

            }
        });
    }

    private void updateAreaData(final String filePaht, String urlKey) {
        // Writes the raw reply text to the given path; the next version check parses that file
        // back into AreaBean or StageInfo.
        YXNetWorkManager.getInstance().invokeEx(this, urlKey, null, new YXRandomCallBack() {
            @Override
            public void onResponse(String response, boolean isMock) {
                Utils.writeDataToFile(filePaht, response);
            }

            @Override
            public void onError(String message, boolean isMock) {

            }
        });
    }

    /**
     * @Note 检查广告页面更新
     */
    private void checkAdvertisementUpdate() {
        // Without a stored token there is nothing to request, so navigation goes ahead at once.
        // Every path below ends in exactly one call to jumpToLoginOrMain.
        if (TextUtils.isEmpty(UserInfoMrg.getInstance().getToken())) {
            jumpToLoginOrMain();
        } else {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("token", UserInfoMrg.getInstance().getToken());
            YXNetWorkManager.getInstance().invokeEx(this, "advertisement", hashMap, new YXRandomCallBack() {
                @Override
                public void onResponse(String response, boolean isMock) {
                    AdvertisementBean advertisementBean = JSON.parseObject(response, AdvertisementBean.class);
                    if (advertisementBean != null && !advertisementBean.getRotates().isEmpty()) {
                        String startUrl = advertisementBean.getRotates()
                                                           .get(0)
                                                           .getStartpageurl();
                        if (advertisementBean != null &&
                                advertisementBean.getCode().equals("0") &&
                                !advertisementBean.getRotates().isEmpty() &&
                                !TextUtils.isEmpty(startUrl)) {
                            // imgDir ends in "/", so the image path is that directory plus the
                            // fixed file name.
                            File file = new File(imgDir + ADVERTISEMENT_FILE_NAME);
                            RotateBean rotateBean = advertisementBean.getRotates().get(0);
                            // A missing file or a start page URL that differs from the stored one
                            // starts a background download; the image saved then is used on a
                            // later launch. Only a file that exists with a matching URL sets
                            // hasAdvertisement now.
                            if (rotateBean == null) {
                                jumpToLoginOrMain();
                            } else if (!file.exists()) {
                                downLoadAdvertisementImg(rotateBean, imgDir, ADVERTISEMENT_FILE_NAME);
                                jumpToLoginOrMain();
                            } else if (!startUrl.equals(PreferencesManager.getInstance()
                                                                          .getAdvertisementImgUrl())) {
                                downLoadAdvertisementImg(rotateBean, imgDir, ADVERTISEMENT_FILE_NAME);
                                jumpToLoginOrMain();
                            } else {
                                hasAdvertisement = true;
                                jumpToLoginOrMain();
                            }
                        } else {
                            jumpToLoginOrMain();
                        }
                    } else {
                        jumpToLoginOrMain();
                    }
                }

                @Override
                public void onError(String message, boolean isMock) {
                    LogInfo.log("ad", message);
                    jumpToLoginOrMain();
                }
            });
        }
    }

    /**
     * @Note 跳转到登陆或者主界面
     */
    private void jumpToLoginOrMain() {
        /**
         * 判断是否从二维码跳转
         */
        if (TextUtils.isEmpty(mCodeToken)) {
            // A scanned token always leads to the login choice. Without one, an empty or null
            // stored token leads to login, and any other token leads to the main list.
            token = UserInfoMrg.getInstance().getToken() != null ?
                    UserInfoMrg.getInstance().getToken() : null;
            if (StringUtils.isEmpty(token)) {
                handler.sendEmptyMessage(GO_LOGIN_CHOICE);
            } else {
                handler.sendEmptyMessage(GO_MAIN);
            }
        } else {
            handler.sendEmptyMessage(GO_LOGIN_CHOICE);
        }

    }

    private void exitApp() {
        clearMemory();
        ActsManager.destory();
        TCAgent.onEvent(WelcomeActivity.this, "退出登录", "成功登出");
    }

    /**
     * 清除缓存
     */
    private void clearMemory() {
        //清除数据库信息
        DbUtils.getInstense().DeleteAll(UserInfo.class);
        // Wipes the cached user, edit info and training tables, turns off the project flags, and
        // blanks every cached key this screen writes, including the upgrade and "isLeader" keys,
        // with "position" set to 0.
        DbUtils.getInstense().DeleteAll(EditUserInfo.class);
        DbUtils.getInstense().DeleteAll(TrainDetail.class);
        PreferencesManager.getInstance().setFirstInHomeWorkInfo(false);
        Configuration.isBeijngProject = false;
        Configuration.isDeyangProject = false;
        Configuration.isTest = false;
        CacheUtils.putString(WelcomeActivity.this, "isforce", "");
        CacheUtils.putString(WelcomeActivity.this, "Title", "");
        CacheUtils.putString(WelcomeActivity.this, "Content", "");
        CacheUtils.putString(WelcomeActivity.this, "FileURL", "");
        CacheUtils.putString(WelcomeActivity.this, "isLeader", "");
        CacheUtils.putInt(WelcomeActivity.this, "position", 0);
        // 移除所有Acticity
        ActsManager.destory();
    }

    /**
     * @param rotateBean
     * @param fileDir
     * @param fileName
     * @Note 下载广告图片
     */
    private void downLoadAdvertisementImg(final RotateBean rotateBean, final String fileDir, final String fileName) {
        // A null rotate entry downloads nothing. The image is written directly into fileDir under
        // fileName.
        if (rotateBean != null) {
            final String url = rotateBean.getStartpageurl();
            final String link = rotateBean.getTypelink();
            final String name = rotateBean.getName();
            OkHttpUtils.get().url(url).build().execute(new FileCallBack(fileDir, fileName) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Deletes any partial file after a failure, so the next advertisement check
                    // finds no file and downloads again.
                    String filePaht = fileDir + fileName;
                    File file = new File(filePaht);
                    if (file.exists()) {
                        file.delete();
                    }
                }

                @Override
                public void onResponse(File response, int id) {
                    // The URL, link and name are stored only after a full download, so the next
                    // launch's URL comparison matches a complete image.
                    PreferencesManager.getInstance().setAdvertisementImgUrl(url);
                    PreferencesManager.getInstance().setAdvertisementLink(link);
                    PreferencesManager.getInstance().setAdvertisementName(name);
                }
            });
        }
    }

    /**
     * @Note 判断是去引导页面还是登录页面
     */
    private void whereToGo() {
        // The area check runs on both paths. On the first welcome the flag is cleared at once and
        // the pager appears after one second; navigation then waits for the start button. On later
        // launches the advertisement check leads to navigation.
        checkAreaAndStageUpdate();
        if (PreferencesManager.getInstance().getFristWelcome()) {
            handler.sendEmptyMessageDelayed(SLIDING, 1000);
            PreferencesManager.getInstance().setFristWelcome(false);
        } else {
            checkAdvertisementUpdate();

        }
    }

    /**
     * Serves pre-inflated pages. instantiateItem adds the stored View and returns it as the key,
     * isViewFromObject compares by identity, and destroyItem detaches the View so it can be added
     * again when the user swipes back.
     */
    class welcomViewpager extends PagerAdapter {

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = viewList.get(position);

            container.addView(view);

            return view;
        }

        /**
         * 删除页卡
         *
         * @param container ViewPager
         * @param position  要删除的页卡的索引
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);

        }
    }

    /**
     * Left with an empty body; the storage check for this screen is done inside initData.
     */
    @Override
    protected void checkWriteToStoragePermission() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        switch (requestCode) {
            // An empty result array means the request was cancelled and is handled as a denial.
            // When permission is granted, initData runs again and this time takes the granted
            // branch to the upgrade check.
            case LSTConstant.WRITE_EXTERNAL_STORAGE_REQUEST_CODE: {
                // If the permission request gets cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission granted
                    initData();
                } else {
                    // permission denied
                    // 退出app
                    this.sExitApp();
                }
                return;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on this screen calls ActsManager.destory and ends the whole process instead of
        // returning to an earlier screen; returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActsManager.destory();
            android.os.Process.killProcess(android.os.Process.myPid());
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stays false until checkAdvertisementUpdate finds a cached image whose URL matches the stored
     * one during this launch.
     */
    public boolean isHasAdvertisement() {
        return hasAdvertisement;
    }

}
