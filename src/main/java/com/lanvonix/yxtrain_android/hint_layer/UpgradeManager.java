/*
 * Shows an update prompt built from the cached "FileURL", "Title" and "Content" strings, then
 * downloads the APK behind that URL into LSTConstant.NEW_APK_PATH as "lanvonix.apk". Confirming
 * checks Wi-Fi first: with Wi-Fi the download starts, on mobile data the user is asked before
 * downloading, and with neither an error dialog appears. OkHttpUtils streams the file while a
 * horizontal progress dialog shows the percentage. The complete listener runs after a successful
 * download, and the cancel listener runs when the user cancels, declines mobile data or
 * acknowledges an error. startInstall opens the saved file afterwards and is never called from
 * here.
 */
package com.lanvonix.yxtrain_android.hint_layer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvonix.common.constants.LSTConstant;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.utils.CacheUtils;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class UpgradeManager {
    /**
     * Set by startDownload, but startInstall builds its own File for the same path and does not
     * read this field.
     */
    File mFileApk;
    private final Context mContext;
    private ProgressDialog mProgressDialog;
    /**
     * Both listeners may stay null, and each call site checks for null before invoking one.
     */
    UpgradeOnCancelListener mOnCancelListener;
    UpgradeOnCompleteListener mOnCompleteListener;

    /**
     * Leaves both listeners null until the setters supply them.
     */
    public UpgradeManager(Context context) {
        mContext = context;
    }

    public UpgradeManager(Context context, UpgradeOnCancelListener onCancelListener, UpgradeOnCompleteListener onCompleteListener) {
        mContext = context;
        mOnCancelListener = onCancelListener;
        mOnCompleteListener = onCompleteListener;
    }

    public void setOnCancelListener(UpgradeOnCancelListener mOnCancelListener) {
        this.mOnCancelListener = mOnCancelListener;
    }

    public void setOnCompleteListener(UpgradeOnCompleteListener mOnCompleteListener) {
        this.mOnCompleteListener = mOnCompleteListener;
    }

    public void showDownloadDialog() {
        // These values must be cached under exactly these keys before the dialog is opened,
        // because the URL read here is what gets downloaded later.
        final String FileURL = CacheUtils.getString(mContext, "FileURL");
        final String Title = CacheUtils.getString(mContext, "Title");
        final String nContent = CacheUtils.getString(mContext, "Content");
        final RelativeLayout diaView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.upload_layout, null);

        // Not cancelable, so the back key and outside taps do nothing and the user can leave only
        // through the two buttons.
        final Dialog dialog = new AlertDialog.Builder(mContext, R.style.record_video_dailog).create();
        dialog.setCancelable(false);
        dialog.show();
        // Must come after show(), because AlertDialog installs its own layout when it is first
        // shown and would replace a view set any earlier.
        dialog.getWindow().setContentView(diaView);

        TextView tv_upload_title = (TextView) diaView.findViewById(R.id.tv_upload_title);
        final TextView tv_upload_desc = (TextView) diaView.findViewById(R.id.tv_upload_desc);
        // Lets long update text scroll inside the TextView instead of being cut off.
        tv_upload_desc.setMovementMethod(new ScrollingMovementMethod());
        final TextView btn_cancle = (TextView) diaView.findViewById(R.id.tv_cancle);
        final TextView btn_load = (TextView) diaView.findViewById(R.id.tv_load);

        tv_upload_title.setText(Title);
        tv_upload_desc.setText(nContent);

        // 取消
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mOnCancelListener != null) {
                    mOnCancelListener.onCancel();
                }
            }
        });

        // Gives the button a pressed look by hand. It returns false so the event still reaches the
        // click listener.
        btn_cancle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        btn_cancle.setBackgroundResource(R.drawable.shap_dialog_left_pressed);
                        btn_cancle.setTextColor(mContext.getResources().getColor(R.color.color_white));
                        break;
                    case MotionEvent.ACTION_MOVE:
                        btn_cancle.setBackgroundResource(R.drawable.shap_dialog_left_pressed);
                        btn_cancle.setTextColor(mContext.getResources().getColor(R.color.color_white));
                        break;
                    case MotionEvent.ACTION_UP:
                        btn_cancle.setBackgroundResource(R.drawable.shap_dialog_left);
                        // On release the cancel text goes back to grey, while the load button
                        // below stays white in both states.
                        btn_cancle.setTextColor(mContext.getResources().getColor(R.color.color_a1a7ae));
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
                        btn_load.setTextColor(mContext.getResources().getColor(R.color.color_white));
                        break;
                    case MotionEvent.ACTION_MOVE:
                        btn_load.setBackgroundResource(R.drawable.shap_dialog_right_pressed);
                        btn_load.setTextColor(mContext.getResources().getColor(R.color.color_white));
                        break;
                    case MotionEvent.ACTION_UP:
                        btn_load.setBackgroundResource(R.drawable.shap_dialog_right);
                        btn_load.setTextColor(mContext.getResources().getColor(R.color.color_white));
                        break;
                }
                return false;
            }
        });

        // 下载
        btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt is closed before the network check, so only the next dialog or the
                // progress bar stays on screen.
                dialog.dismiss();
                boolean connect = Utils.isConnectWifi(mContext);
                // Without Wi-Fi the download is not started directly and the choice is left to the
                // mobile-data dialog.
                if (!connect) {
                    showNoWifiDownloadDialog(FileURL);
                } else {
                    startDownload(FileURL);
                }
            }
        });

    }

    /**
     * 非wifi状态弹出dialog
     */
    private void showNoWifiDownloadDialog(final String fileURL) {
        // A false result means no usable connection at all, so the error dialog appears without
        // any download attempt.
        if (Utils.checktrafficConnection(mContext)) {
            new AlertDialog.Builder(mContext).setTitle("检测到非WiFi状态，是否用流量下载").setPositiveButton("是", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    startDownload(fileURL);
                }
            }).setNegativeButton("否", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Declining mobile data counts as a cancel. The AlertDialog button closes the
                    // dialog on its own.
                    if (mOnCancelListener != null) {
                        mOnCancelListener.onCancel();
                    }
                }
            }).show();
        } else {
            showErrorDownloadDialog();
        }
    }

    /**
     * 下载出错时弹出dialog
     */
    private void showErrorDownloadDialog() {
        // Not cancelable, so the only way out is the OK button, which reports a cancel.
        new AlertDialog.Builder(mContext).setCancelable(false).setTitle("下载失败网络异常").setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mOnCancelListener != null) {
                    mOnCancelListener.onCancel();
                }
            }
        }).show();
    }

    /**
     * 开始下载
     */
    private void startDownload(String fileURL) {
        // A new non-cancelable dialog is made for each download, and it closes only in onError or
        // onResponse.
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        mFileApk = new File(LSTConstant.NEW_APK_PATH, "lanvonix.apk");
        // The request is tagged "tag", and FileCallBack writes the body to the same directory and
        // name that startInstall later opens.
        OkHttpUtils.get().url(fileURL).tag("tag").build().execute(
                new FileCallBack(LSTConstant.NEW_APK_PATH, "lanvonix.apk") {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The progress dialog is closed before the error dialog opens, and the
                        // error dialog passes the failure on to the cancel listener.
                        mProgressDialog.dismiss();
                        showErrorDownloadDialog();
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        // The listener runs while the progress dialog is still showing, and the
                        // dialog is closed right after it returns.
                        if (mOnCompleteListener != null) {
                            mOnCompleteListener.onComplete();
                        }
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // progress is a fraction from 0 to 1, for example 0.457 gives floor(45.7)
                        // = 45, so with the max fixed at 100 the bar shows a whole-number
                        // percentage.
                        int pnow = (int) Math.floor(100 * progress);
                        mProgressDialog.setMax(100);
                        mProgressDialog.setProgress(pnow);
                    }
                });
    }

    /**
     * Hands the downloaded APK to the system installer through an ACTION_VIEW intent with the
     * package-archive MIME type. The file must already exist from a finished download.
     */
    public void startInstall() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // This local variable hides the field of the same name and rebuilds the same path.
        File mFileApk = new File(LSTConstant.NEW_APK_PATH, "lanvonix.apk");
        intent.setDataAndType(Uri.fromFile(mFileApk), "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }

    /**
     * 当点击取消时回调
     */
    public interface UpgradeOnCancelListener {
        /**
         * Called from the cancel button, from "否" in the mobile-data dialog and from OK in the
         * error dialog.
         */
        void onCancel();
    }

    /**
     * 下载完成后回调
     */
    public interface UpgradeOnCompleteListener {
        /**
         * Called only after the file has downloaded successfully.
         */
        void onComplete();
    }
}
