/*
 * Compares dotted version strings and offers a newer build in a dialog that back and outside taps
 * cannot close. The positive button submits a Loader to HttpTaskManager, which saves the apk under
 * the MD5 of its url. Loader reports on its worker thread, so each outcome is posted to the
 * activity's UI thread before it reaches OnUpgradeCallBack. On success the callback gets
 * onDownloadApk(true) and then onInstallApk with the result of starting the installer; on any
 * error, failure, cancel or missing storage it gets onDownloadApk(false). Declining a forced
 * upgrade calls onExit, while declining an optional one only closes the dialog.
 */
package com.lanvonix.gphone.training.teacher.upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lanvonix.basecore.http.HttpTaskManager;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.InitializeBean;
import com.lanvonix.gphone.training.teacher.utils.MD5;

import java.io.File;

/**
 * Offers a newer app version: a dialog, then the download and the system installer. An upgrade of
 * type "1" is forced: declining it leaves the app.
 */
public class UpgradeUtils {

    /** Whether newest is a higher dotted version than current, e.g. "3.1.0" over "3.0.9". */
    public static boolean onUpdate(String current, String newest) {
        // An absent or empty newest is never an upgrade, whatever current is.
        if (newest == null || newest.length() == 0) {
            return false;
        }
        // A null current counts as having no parts, so every part of newest is compared against 0:
        // null against "1.0" is newer.
        String[] a = current == null ? new String[0] : current.split("\\.");
        String[] b = newest.split("\\.");
        // The loop runs over the longer array and pads the shorter one with zeros, so "3.1" and
        // "3.1.0" are equal and give false. The first part that differs decides, compared as
        // numbers: "3.10" is over "3.9" because 10 > 9.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return y > x;
            }
        }
        // Equal in every part means not newer.
        return false;
    }

    /**
     * A part that is not a whole number counts as 0, such as "1beta" or the empty part in "3..1".
     */
    private static int number(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void showUpdateDialogWin(final Activity activity, final InitializeBean bean, final OnUpgradeCallBack callBack) {
        // Only the exact string "1" forces the upgrade; null or any other value makes it optional.
        final boolean forced = "1".equals(bean.getUpgradetype());
        new AlertDialog.Builder(activity)
                .setTitle(R.string.upgrade_title)
                .setMessage(bean.getContent())
                .setCancelable(false)
                .setPositiveButton(R.string.upgrade_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes on the click. The download then runs in the background
                        // and reports only through callBack.
                        download(activity, bean.getUrl(), callBack);
                    }
                })
                .setNegativeButton(forced ? R.string.upgrade_exit : R.string.upgrade_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // For an optional upgrade the "later" button just dismisses the dialog and
                        // reports nothing.
                        if (forced) {
                            callBack.onExit();
                        }
                    }
                })
                .show();
    }

    private static void download(final Activity activity, String url, final OnUpgradeCallBack callBack) {
        // The apk is named by the MD5 of the url plus ".apk", so a url always maps to the same
        // file in the download folder, and a repeated download writes over it.
        HttpTaskManager.getInstance().submit(new Loader(url, MD5.toMd5(url) + ".apk", new Loader.LoaderListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFileCount(long fileCount) {
            }

            @Override
            public void onLoadProgress(long loadFileCount) {
            }

            @Override
            public void onProgress(double progress) {
            }

            @Override
            public void onComplete(final String filePath) {
                // onComplete runs on the loader's thread, but the callback works with the UI, so
                // it is posted to the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onDownloadApk(true);
                        // Download success is reported before the installer is started.
                        // onInstallApk gets false when startActivity throws.
                        callBack.onInstallApk(install(activity, filePath));
                    }
                });
            }

            @Override
            public void onError(String error, int responseCode) {
                failed();
            }

            @Override
            public void onFailure(String error, int responseCode) {
                failed();
            }

            @Override
            public void onCancel() {
                failed();
            }

            @Override
            public void onUnAvailable() {
                failed();
            }

            // An error status, a broken connection, a cancel and missing storage all end in the
            // same onDownloadApk(false), so the callback cannot tell them apart.
            private void failed() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onDownloadApk(false);
                    }
                });
            }
        }));
    }

    private static boolean install(Activity activity, String filePath) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Hands the file over as a file: uri with the package-archive MIME type, which the
            // system installer handles.
            intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            // Any exception from startActivity, such as no activity able to open the intent, is
            // reported as a failed install instead of being thrown.
            return false;
        }
    }

    public interface OnUpgradeCallBack {
        void onExit();

        void onDownloadApk(boolean isSuccess);

        void onInstallApk(boolean isSuccess);
    }
}
