/*
 * Launch screen that first asks the server whether a newer app build exists, then decides where
 * the user goes. The upApk response either opens a forced-upgrade dialog or calls whereToGo.
 * whereToGo shows the guide pages on first launch, sends the user to login when there is no token,
 * and otherwise loads the training list. Navigation steps are posted as delayed messages to
 * handler, which carries them out. The download path shares updatebean, isforce, mPd and mFileApk
 * across the dialogs, the OkHttp callback and the handler, so updatebean must already hold a
 * non-empty body before any download dialog is used.
 */
package com.lanvonix.yxtrain_android.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.login.LoginActivity;
import com.lanvonix.yxtrain_android.db.UserInfoMrg;
import com.lanvonix.yxtrain_android.model.bean.updateBean;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXRandomCallBack;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.CacheUtils;
import com.lanvonix.yxtrain_android.utils.Configuration;
import com.lanvonix.yxtrain_android.utils.LSTConstant;
import com.lanvonix.common.db.PreferencesManager;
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
 * Fills in the BaseActivity hooks initView, initListener and initData, with initData starting the
 * update check. initListener uses tv_start_main, which initView creates through initGuidePages, so
 * it needs initView to have run first.
 */
public class WelcomeActivity extends BaseActivity {
    private ViewPager vp_welcome;

    /**
     * Message codes that handler.handleMessage switches on; each sendEmptyMessage or
     * sendEmptyMessageDelayed call in this class posts one of them.
     */
    private static final int GO_LOGIN_CHOICE = 1;
    private static final int GO_MAIN = 2;
    private static final int GO_FEATURE = 3;
    private static final int WHAT_DOWNLOAD_SUCCESS = 4;
    private static final int WHAT_DOWNLOAD_ERROR = 5;
    private static final int SLIDING = 6;

    private FrameLayout fl_welcom;
    private TextView tv_start_main;

    /**
     * Stays null until the not-first-launch branch of whereToGo reads it; every later
     * getGuoPeiTrainlist call passes this field as it stands.
     */
    private String token;
    /**
     * Guide page views in display order; the pager adapter takes both its page count and its
     * per-position view from this list.
     */
    List<View> viewList = new ArrayList<>();
    /**
     * Download target set in startDownload and read by startInstall; its folder and name must
     * match the FileCallBack arguments so the installer opens the file that was written.
     */
    private File mFileApk;
    /**
     * Last parsed update response; the dialogs, the retry and onRestart all read only its first
     * body entry.
     */
    private updateBean updatebean;
    private ProgressDialog mPd;
    /**
     * Set from the server's upgradetype; it chooses the forced dialogs both in onRestart and when
     * a download fails.
     */
    private boolean isforce = false;

    /**
     * Built with no Looper argument, so it binds to the thread that creates the activity, the main
     * thread, and the delayed navigation runs UI work there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GO_LOGIN_CHOICE:
                    LoginActivity.launchActivity(WelcomeActivity.this);
                    finish();
                    break;
                case GO_MAIN:
                    // The user id gets a trailing slash before the reset, e.g. uid 42 becomes
                    // "42/".
                    LSTConstant.resetData(UserInfoMrg.getInstance().getUid() + "/");
                    UserInfoMrg.getInstance().getGuoPeiTrainlist(WelcomeActivity.this, token);
                    break;
                case WHAT_DOWNLOAD_SUCCESS:
                    // The progress dialog is closed before the installer screen is started.
                    mPd.dismiss();
                    startInstall();
                    break;
                case GO_FEATURE:
                    break;
                case WHAT_DOWNLOAD_ERROR:
                    break;
                case SLIDING:
                    // Shown about 3 s after whereToGo on a first launch; clearing the frame
                    // background lets the guide pager show through.
                    fl_welcom.setBackgroundColor(Color.TRANSPARENT);
                    vp_welcome.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 安装apk
     */
    private void startInstall() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(mFileApk), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    @Override
    protected void onRestart() {
        // Runs when the user comes back to this screen, for example from the installer. On a later
        // launch a forced update opens its dialog again each time, while an optional one carries
        // on to the training list.
        if (PreferencesManager.getInstance().getFristApp() == false) {
            if (isforce == true) {
                showForceDownloadDialog(updatebean);
            } else {
                UserInfoMrg.getInstance().getGuoPeiTrainlist(WelcomeActivity.this, token);
            }
        }
        super.onRestart();
    }

    /**
     * 版本更新请求、处理
     */
    private void upApk() {
        // Device, network and version details for the update query; nettype is Utils.isConnect
        // turned into a string, and mode depends on Configuration.isForTest.
        Map<String, String> params = new HashMap<>();
        params.put("did", LanvoNixConstant.DEVICEID);
        params.put("brand", LanvoNixConstant.BRAND);
        params.put("nettype", Utils.isConnect(this) + "");
        params.put("osType", "0");
        params.put("appVersion", LanvoNixConstant.VERSION);
        params.put("content", "");
        params.put("mode", Configuration.isForTest() ? "test" : "release");
        params.put("operType", "app.upload.log");
        params.put("phone", "");
        params.put("remoteIp", "");
        YXNetWorkManager.getInstance().invoke(this, "upApk", params, new YXRandomCallBack() {

            @Override
            public void onResponse(String response, boolean isMock) {
                // A null response is treated as "no update" and routing goes on.
                if (response == null) {
                    whereToGo();
                } else {
                    updatebean = JSON.parseObject(response, updateBean.class);
                    Log.e("ooo", "onRe   sponse: " + response);
                    // An update is offered only when the code is "0" and the body has at least one
                    // entry; any other shape falls back to whereToGo.
                    if (updatebean != null && updatebean.getCode().equals("0") &&
                            updatebean.getBody() != null && updatebean.getBody().size() > 0) {
                        updateBean.BodyBean updatedetail = updatebean.getBody().get(0);// 仅获取第一个
                        LogInfo.frc("version::" + updatedetail.getVersion());
                        if (updatedetail.getFileURL() != null) {
                            // Upgrade type "1" means forced: the dialog offers no cancel and
                            // routing is held back.
                            if (updatedetail.getUpgradetype().equals("1")) {
                                isforce = true;
                                showForceDownloadDialog(updatebean);
                            } else {
                                // Optional update: the details are stored through CacheUtils under
                                // the keys isforce, Title, Content and FileURL, and no dialog is
                                // shown here before routing continues.
                                isforce = false;
                                CacheUtils.putString(WelcomeActivity.this, "isforce", "false");
                                CacheUtils.putString(WelcomeActivity.this, "Title", updatebean.getBody().get(0).getTitle());
                                CacheUtils.putString(WelcomeActivity.this, "Content", updatebean.getBody().get(0).getContent());
                                CacheUtils.putString(WelcomeActivity.this, "FileURL", updatebean.getBody().get(0).getFileURL());
                                whereToGo();
                            }
                        } else {
                            whereToGo();
                        }
                    } else {
                        whereToGo();
                    }
                }
            }

            @Override
            public void onError(String message, boolean isMock) {
                // A failed update check is handled like "no update", so a network error never
                // blocks launch.
                Log.e("ooo", "onRe   sponse: " + message);
                whereToGo();
            }
        },true);
    }

    @Override
    protected Store getStore() {
        return null;
    }

    @Override
    protected void initView() {
        // The layout must be inflated before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_welcome);
        vp_welcome = (ViewPager) findViewById(R.id.vp_welcome);
        fl_welcom = (FrameLayout) findViewById(R.id.fl_welcom);
        initGuidePages();
    }

    /**
     * 绑定三张引导页
     */
    private void initGuidePages() {
        View guide1 = LayoutInflater.from(this).inflate(R.layout.activity_welcom_guide1, null, false);
        View guide2 = LayoutInflater.from(this).inflate(R.layout.activity_welcom_guide2, null, false);
        View guide3 = LayoutInflater.from(this).inflate(R.layout.activity_welcom_guide3, null, false);
        // The start button lives inside the third guide page, so it is looked up in guide3 rather
        // than in the activity layout.
        tv_start_main = (TextView) guide3.findViewById(R.id.tv_start_main);
        viewList.add(guide1);
        viewList.add(guide2);
        viewList.add(guide3);
        vp_welcome.setAdapter(new welcomViewpager());
    }

    @Override
    protected void initListener() {
        tv_start_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the guide, login opens 1 s later whatever the stored token.
                handler.sendEmptyMessageDelayed(GO_LOGIN_CHOICE, 1000);
            }
        });
    }

    @Override
    protected void initData() {
        upApk();
    }

    private void whereToGo() {
        // First launch shows the guide pages after 3 s. Otherwise the user goes after 1 s to login
        // when the token is empty, or to GO_MAIN when it is not.
        if (PreferencesManager.getInstance().getFristApp()) {
            // 首次启动，显示引导页
            handler.sendEmptyMessageDelayed(SLIDING, 3000);
        } else {
            token = UserInfoMrg.getInstance().getToken() != null ? UserInfoMrg.getInstance().getToken() : null;
            if (StringUtils.isEmpty(token)) {
                handler.sendEmptyMessageDelayed(GO_LOGIN_CHOICE, 1000);
            } else {
                handler.sendEmptyMessageDelayed(GO_MAIN, 1000);
            }
        }
    }

    /**
     * 引导页Adapter
     */
    class welcomViewpager extends PagerAdapter {

        /**
         * Serves the prebuilt views from viewList. instantiateItem adds the same instance it
         * returns and destroyItem removes it, so the identity check in isViewFromObject matches
         * each page to its key.
         */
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

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * 返回按钮退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the managed activities and ends the whole process rather than only this
        // screen; returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActsManager.destory();
            android.os.Process.killProcess(android.os.Process.myPid());
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 提示非wifi环境是否下载app
     */
    private void showNoWifiDownloadDialog() {
        // Prompts only when Utils.checktrafficConnection is true; otherwise it skips the download
        // and goes straight to the training list.
        boolean isUse = Utils.checktrafficConnection(WelcomeActivity.this);
        if (isUse) {
            final RecordVideoDialog downloadErrorDialog = new RecordVideoDialog(this, R.style.record_video_dailog, R.drawable.icon_lost, R.string.is_use_gps_download_apk, R.string.yes,R.string.no);
            downloadErrorDialog.show();
            downloadErrorDialog.setClickListener(new RecordVideoDialog.ClickListenerInterface() {
                @Override
                public void clickLeft() {
                    // Left declines: close and continue into the app without updating.
                    downloadErrorDialog.dismiss();
                    UserInfoMrg.getInstance().getGuoPeiTrainlist(WelcomeActivity.this, token);
                }

                @Override
                public void clickRight() {
                    // Right accepts mobile data and downloads the first body entry's URL.
                    downloadErrorDialog.dismiss();
                    startDownload(updatebean.getBody().get(0).getFileURL());
                }
            });
        } else {
            UserInfoMrg.getInstance().getGuoPeiTrainlist(this, token);
        }
    }

    /**
     * 强制下载使用流量提示
     */
    private void showForceNoWifiDownloadDialog() {
        boolean isUse = Utils.checktrafficConnection(WelcomeActivity.this);
        if (isUse) {
            // Non-cancellable and offering only a positive button, so back or an outside touch
            // cannot close it, and the one choice starts the download.
            new AlertDialog.Builder(this).setCancelable(false)
                    // 设置是否可用返回键或者触摸关闭
                    .setTitle("检测到不是联网状态，是否用流量下载")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startDownload(updatebean.getBody().get(0).getFileURL());
                        }
                    }).show();
        } else {
            // Without the mobile-data condition the forced path also continues to the training
            // list instead of prompting.
            UserInfoMrg.getInstance().getGuoPeiTrainlist(this, token);
        }
    }

    /**
     * 添加自定义Dialog提示用户是否更新
     */
    private void showDownloadDialog(updateBean updatebean) {
        RelativeLayout diaView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.upload_layout, null);
        // Uses the same upload_layout as the forced dialog but keeps the cancel button.
        final Dialog dialog = new AlertDialog.Builder(this, R.style.record_video_dailog).create();
        dialog.setCancelable(false);
        dialog.show();
        // The custom view is set on the window after show(), once the dialog's window has been
        // built, so the AlertDialog frame is replaced by upload_layout.
        dialog.getWindow().setContentView(diaView);
        TextView tv_upload_title = (TextView) diaView.findViewById(R.id.tv_upload_title);
        TextView tv_upload_desc = (TextView) diaView.findViewById(R.id.tv_upload_desc) ;
        // A scrolling movement method lets long release notes scroll inside the text view.
        tv_upload_desc.setMovementMethod(new ScrollingMovementMethod());
        TextView btn_cancle = (TextView) diaView.findViewById(R.id.tv_cancle);
        TextView btn_load = (TextView) diaView.findViewById(R.id.tv_load);

        // Title and content come from the parameter, while the download button reads the
        // updatebean field; both must refer to the same response.
        tv_upload_title.setText(updatebean.getBody().get(0).getTitle());
        tv_upload_desc.setText(updatebean.getBody().get(0).getContent());

        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                UserInfoMrg.getInstance().getGuoPeiTrainlist(WelcomeActivity.this, token);
            }
        });
        btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Without Wi-Fi the mobile-data prompt decides; on Wi-Fi the download starts at
                // once.
                boolean isUse = Utils.isConnectWifi(WelcomeActivity.this);
                if (isUse == false) {
                    showNoWifiDownloadDialog();
                } else
                    startDownload(WelcomeActivity.this.updatebean.getBody().get(0).getFileURL());
            }
        });
    }

    /**
     * 添加自定义Dialog强制提示用户更新
     */
    private void showForceDownloadDialog(updateBean updatebean) {
        String url = updatebean.getBody().get(0).getFileURL();
        String Title = updatebean.getBody().get(0).getTitle();
        String nContent = updatebean.getBody().get(0).getContent();
        RelativeLayout diaView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.upload_layout, null);
        final Dialog dialog = new AlertDialog.Builder(this, R.style.record_video_dailog).create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setContentView(diaView);
        TextView tv_upload_title = (TextView) diaView.findViewById(R.id.tv_upload_title);
        TextView tv_upload_desc = (TextView) diaView.findViewById(R.id.tv_upload_desc) ;
        tv_upload_desc.setMovementMethod(new ScrollingMovementMethod());
        TextView btn_cancle = (TextView) diaView.findViewById(R.id.tv_cancle);
        // Hiding cancel leaves download as the only action in the forced dialog.
        btn_cancle.setVisibility(View.GONE);
        TextView btn_load = (TextView) diaView.findViewById(R.id.tv_load);
        tv_upload_title.setText(Title);
        tv_upload_desc.setText(nContent);

        btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Same Wi-Fi split as the optional dialog, but it leads to the forced mobile-data
                // prompt.
                boolean isUse = Utils.isConnectWifi(WelcomeActivity.this);
                if (isUse == false) {
                    showForceNoWifiDownloadDialog();
                } else
                    startDownload(WelcomeActivity.this.updatebean.getBody().get(0).getFileURL());
            }
        });
    }

    /**
     * 下载失败提示
     */
    private void showErrorDownloadDialog() {
        // Optional-update failure: acknowledging the message continues into the app without the
        // new build.
        final RecordVideoDialog downloadErrorDialog = new RecordVideoDialog(this, R.style.record_video_dailog, R.drawable.icon_lost, R.string.download_net_error, R.string.sure);
        downloadErrorDialog.setIKnowClickListener(new RecordVideoDialog.IKnowListenerInterface() {
            @Override
            public void iKnowClick() {
                downloadErrorDialog.dismiss();
                UserInfoMrg.getInstance().getGuoPeiTrainlist(WelcomeActivity.this, token);
            }
        });
        downloadErrorDialog.show();
    }

    /**
     * 下载失败提示
     */
    private void showForceErrorDownloadDialog() {
        // Forced-update failure: the button retries the same URL, so the user cycles through
        // download and error until it succeeds.
        final RecordVideoDialog downloadErrorDialog = new RecordVideoDialog(this, R.style.record_video_dailog, R.drawable.icon_lost, R.string.download_net_error, R.string.try_agin);
        downloadErrorDialog.setIKnowClickListener(new RecordVideoDialog.IKnowListenerInterface() {
            @Override
            public void iKnowClick() {
                downloadErrorDialog.dismiss();
                // The retry reads updatebean again, so the field must still hold the forced
                // response.
                startDownload(updatebean.getBody().get(0).getFileURL());
            }
        });
        downloadErrorDialog.show();
    }

    /**
     * 下载操作 并安装
     */
    private void startDownload(String fileURL) {
        // A new non-cancellable progress dialog for each attempt; the success handler or onError
        // dismisses it.
        mPd = new ProgressDialog(this);
        mPd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mPd.setCancelable(false);// 不能取消
        mPd.show();
        // Same folder and file name as the FileCallBack below, so each download overwrites the
        // previous APK at that path.
        mFileApk = new File(LSTConstant.NEW_APK_PATH, "lanvonix.apk");
        // 发起下载请求
        OkHttpUtils.get()
                .url(fileURL)
                .tag("tag")
                .build()
                .execute(new FileCallBack(LSTConstant.NEW_APK_PATH, "lanvonix.apk") {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The message posted here has no action in handleMessage; the visible
                        // error handling is the dialog chosen below by isforce.
                        handler.sendEmptyMessage(WHAT_DOWNLOAD_ERROR);
                        mPd.dismiss();// 结束掉进度条对话框
                        if (isforce == true) {
                            showForceErrorDownloadDialog();// 提示不是一个有效的apk文件或网络连接地址
                        } else
                            showErrorDownloadDialog();// 提示不是一个有效的apk文件或网络连接地址
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        Log.w("ooo", "onResponse: " + response);
                        // Success is routed through handler, which dismisses the progress dialog
                        // and starts the installer.
                        handler.sendEmptyMessage(WHAT_DOWNLOAD_SUCCESS);
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // progress 进行的进度
                        // total 总的进度
                        int pnow = (int) Math.floor(100 * progress);
                        // progress is a 0–1 fraction scaled to a whole percent, e.g. 0.437 gives
                        // floor(43.7) = 43, set against a maximum of 100.
                        mPd.setMax(100);
                        mPd.setProgress(pnow);
                    }
                });
    }
}
