/*
 * Holds app-wide constants and the storage paths built from them. resetData fills the per-user
 * path fields by appending a folder name and the user ID to SDCARD_ROOT_NAME. It then saves the
 * record path in preferences and creates any folders that are missing. Until resetData runs, those
 * fields hold empty strings, so it must be called with the user ID before any of them is used.
 */
package com.lanvonix.common.constants;

import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.lanvonix.common.db.PreferencesManager;
import com.lanvonix.common.utils.StoreUtils;

import java.io.File;

public class LSTConstant {
    public static final String OS = "android";
    public static final String OS_TYPE= "0";
    public static String SOURCESHARE_SCAN_PATH="";
    public static String videoName="";
    /**
     * Both roots are computed once, when the class is first loaded, and end with a slash.
     */
    public static String SDCARD_ROOT_NAME = StoreUtils.getFilePath() + "/lst/";
    public static String SDCARD_SCAN_NAME = StoreUtils.getFilePath() + "/PDF/";
    public static String MY_SOURCE_DOWNLOAD_PATH = "";// 我的资源路径
    public static String MY_SOURCE_SCAN_PATH = "";// 我的PDF文件路径
    public static String NEW_APK_PATH = "";// 新安装包下载地址
    public static String RECORD_PATH = "";// 录屏临时文件
    public static  String MY_DOWNLOAD = "";
    // 请求标识
    public static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;
    /**
     * 视频录制
     */
    public static final int RECORD_AUDIO_REQUEST_CODE=2;

    /**
     * 初始化私有数据文件夹路径
     */
    public static void resetData(String userID){
        // For user ID "42" this gives the root plus "MyResource/42", with no trailing slash,
        // unlike the roots.
        MY_SOURCE_DOWNLOAD_PATH = SDCARD_ROOT_NAME + "MyResource/"+userID;
        MY_SOURCE_SCAN_PATH = SDCARD_ROOT_NAME + "MyPdf/"+userID;
        SOURCESHARE_SCAN_PATH = SDCARD_ROOT_NAME + "RsShare/"+userID;
        NEW_APK_PATH = SDCARD_ROOT_NAME + "APK/"+userID;

        RECORD_PATH = SDCARD_ROOT_NAME + "record/"+userID;
        MY_DOWNLOAD= SDCARD_ROOT_NAME+"MyDownload/"+userID;
        // Storing the record path lets it be read back later through PreferencesManager.
        PreferencesManager.getInstance().setVideoRecordPath(RECORD_PATH);

        File file = new File(SDCARD_ROOT_NAME);
        if (!file.exists()) {
            try {
                // mkdirs also creates missing parent folders, and the catch logs only the
                // exceptions it throws, such as SecurityException.
                file.mkdirs();
            } catch (Exception e) {
                LogInfo.log("LstConstant" + e.getMessage());
            }
        }
        File pdfFile = new File(SDCARD_SCAN_NAME);
        if (!pdfFile.exists()) {
            try {
                pdfFile.mkdirs();
            } catch (Exception e) {
                LogInfo.log("LstConstant" + e.getMessage());
            }
        }
        File recordFile = new File(RECORD_PATH);
        if (!recordFile.exists()) {
            try {
                recordFile.mkdirs();
            } catch (Exception e) {
                LogInfo.log("LstConstant" + e.getMessage());
            }
        }


        // SOURCESHARE_SCAN_PATH and MY_DOWNLOAD are assigned above but not created here.
        File pdfScanFile = new File(MY_SOURCE_SCAN_PATH);
        if (!pdfScanFile.exists()) {
            try {
                pdfScanFile.mkdirs();
            } catch (Exception e) {
                LogInfo.log("LstConstant" + e.getMessage());
            }
        }

        File downloadFile = new File(MY_SOURCE_DOWNLOAD_PATH);
        if (!downloadFile.exists()) {
            try {
                downloadFile.mkdirs();
            } catch (Exception e) {
                LogInfo.log("LstConstant" + e.getMessage());
            }
        }

        File apkFile = new File(NEW_APK_PATH);
        if (!apkFile.exists()) {
            try {
                apkFile.mkdirs();
            } catch (Exception e) {
                LogInfo.log("LstConstant" + e.getMessage());
            }
        }
    }
}
