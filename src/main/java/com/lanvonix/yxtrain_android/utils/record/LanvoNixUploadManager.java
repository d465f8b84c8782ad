/*
 * Static wrapper around the Qiniu UploadManager that uploads a local file with progress, resume
 * records and cancellation. initUploadParams must run first; until it succeeds, uploadFile does
 * nothing. uploadFile reports whole-number percentages, and reports the response path only on
 * success. Cancellation is one shared volatile flag: cancel sets it, the SDK polls it, and
 * uploadFile and setCanUpload clear it. The token is only stored and returned.
 */
package com.lanvonix.yxtrain_android.utils.record;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;
import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.lanvonix.common.constants.LSTConstant;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LanvoNixUploadManager {
    public static final String TAG = LanvoNixUploadManager.class.getSimpleName();

    // 上传Manager
    private static UploadManager uploadManager;
    // 是否取消上传
    private static volatile boolean isCanceled = false;
    // 七牛上传token
    public static String qiniucToken;

    public static void initUploadParams() {
        try {
            String dirPath = LSTConstant.RECORD_PATH;
            FileRecorder recorder;
            // If creating the FileRecorder throws IOException, the catch logs it and uploadManager
            // stays null, so later uploads are skipped.
            recorder = new FileRecorder(dirPath);

            KeyGenerator keyGen = new KeyGenerator() {
                public String gen(String key, File file) {
                    // The record key is the upload key plus the reversed absolute path. For
                    // example, key "a" and "/sd/v.mp4" give "a_._4pm.v/ds/", so the same file
                    // under the same key finds its saved progress.
                    return key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
                }
            };

            // Files above the 512 KB threshold are sent in 256 KB chunks, which is where the
            // recorder's saved progress applies.
            Configuration config = new Configuration.Builder()
                    .chunkSize(256 * 1024)
                    .putThreshhold(512 * 1024)
                    .connectTimeout(10)
                    .responseTimeout(60)
                    .zone(FixedZone.zone0)
                    .recorder(recorder, keyGen)
                    .build();

            // Only the first successful call builds the manager. Later calls build a config and
            // then discard it.
            if (uploadManager == null) {
                uploadManager = new UploadManager(config);
            }
        } catch (IOException e) {
            LogInfo.log(TAG, "initUploadParams exception !");
            e.printStackTrace();
        }
    }

    public static void uploadFile(final String data, final String key, final String token,
                                  final UploadQiniuListener uploadQiniuListener) {
        if (uploadManager != null) {
            // Clears any earlier cancel so that it does not abort this new upload.
            isCanceled = false;
            Map<String,String> params = new HashMap<>();
            // Qiniu custom parameters must start with "x:". This one sends the same string that is
            // passed as the upload source.
            params.put("x:yanxiurecord", data);

            // With a String as the first argument, put treats data as a local file path.
            uploadManager.put(data, key, token,
                    new UpCompletionHandler() {
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            if (uploadQiniuListener != null && info.isOK()) {
                                // Runs only on success; the listener gets only the path.
                                uploadQiniuListener.complete(info.path);
                            }
                            // Logged whatever the outcome. A failed upload reaches the listener
                            // only through earlier progress calls.
                            LogInfo.log(TAG, "key = " + key + ",info = " + info + ",res = " + res);
                        }
                    }
                    , new UploadOptions(params, null, false,
                            new UpProgressHandler(){
                                public void progress(String key, double percent){
                                    if (uploadQiniuListener != null) {
                                        // The SDK reports 0.0 to 1.0. For example, 0.457 becomes
                                        // 45.7, and the int cast truncates it to 45.
                                        double pre = percent * 100;
                                        uploadQiniuListener.progress((int) pre);
                                        LogInfo.log(TAG, "percent = " + pre);
                                    }
                                }
                            }, new UpCancellationSignal() {
                        public boolean isCancelled(){
                            // The SDK polls this during the upload and stops once it returns true.
                            return isCanceled;
                        }
                    }));
        }
    }

    public static String getQiniucToken() {
        return qiniucToken;
    }

    public static void setQiniucToken(String qiniucToken) {
        LanvoNixUploadManager.qiniucToken = qiniucToken;
    }

    /**
     * 取消上传
     */
    public static void cancel() {
        // Affects whatever upload is running when the SDK next polls, because the flag is shared.
        // The next uploadFile resets it.
        isCanceled = true;
    }

    public static void setCanUpload() {
        isCanceled = false;
    }

    public interface UploadQiniuListener {
        void progress(int pro);
        void complete(String path);
    }
}
