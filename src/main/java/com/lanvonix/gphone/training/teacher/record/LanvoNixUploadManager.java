/*
 * Uploads local files to Qiniu cloud storage through one shared, statically held UploadManager.
 * initUploadParams must run first. It builds the manager with chunked, resumable settings, and
 * until it succeeds uploadFile does nothing. Each upload reports whole-number progress and the
 * finished key to an UploadQiniuListener. A volatile flag lets cancel() stop the running upload
 * from any thread, and uploadFile clears that flag at the start of every upload.
 */
package com.lanvonix.gphone.training.teacher.record;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.Recorder;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.LanvoNixConstant;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LanvoNixUploadManager {

    /**
     * Null until initUploadParams succeeds; if FileRecorder throws IOException it stays null and
     * every uploadFile call is skipped.
     */
    private static UploadManager uploadManager;
    public static String qiniucToken;
    public static final String TAG = LanvoNixUploadManager.class.getSimpleName();

    /**
     * Written by cancel, setCanUpload and uploadFile, and read by Qiniu's upload thread through
     * UpCancellationSignal; volatile so that thread sees each change.
     */
    private static volatile boolean isCanceled = false;

    public interface UploadQiniuListener {
        void progress(int percent);

        void complete(String key);
    }

    public static void initUploadParams() {
        // Resume records for chunked uploads are written under this directory on the SD card root,
        // so an interrupted upload can continue from its last recorded chunk.
        String direct = LanvoNixConstant.SDCARD_ROOT_PATH
                + "recordupload/";
        try {
            Recorder recorder = new FileRecorder(direct);
            KeyGenerator keyGen = new KeyGenerator() {
                @Override
                public String gen(String key, File file) {
                    // The record name is the key, the separator _._, then the file's absolute path
                    // reversed. For key a and file /x/y this gives a_._y/x/, so the same key
                    // uploaded from two paths keeps separate records.
                    return key
                            + "_._"
                            + new StringBuffer(file.getAbsolutePath())
                            .reverse();
                }
            };
            // Files above 512 KB (524288 bytes) are sent in 256 KB (262144 bytes) chunks; smaller
            // files go up in a single request.
            Configuration config = new Configuration.Builder()
                    .chunkSize(256 * 1024)
                    // 分片上传时，每片的大小：256K
                    .putThreshhold(512 * 1024)
                    // 启用分片上传阀值：512K
                    .connectTimeout(10)
                    // 链接超时：10秒
                    .responseTimeout(60)
                    // 服务器响应超时：60秒
                    .recorder(recorder)
                    // recorder分片上传时，已上传片记录器。
                    .recorder(recorder, keyGen)
                    // keyGen 分片上传时，生成标识符，用于片记录器区分是那个文件的上传记录
                    .zone(FixedZone.zone0).build();
            uploadManager = new UploadManager(config);
        } catch (IOException e) {
            LogInfo.log(TAG, "initUploadParams exception !");
            e.printStackTrace();
        }
    }

    public static void uploadFile(String path, String key, String token,
                                  final UploadQiniuListener uploadQiniuListener) {
        if (uploadManager != null) {
            // Reset before each upload, so a cancel() made before this call does not stop the new
            // upload.
            isCanceled = false;
            Map<String, String> params = new HashMap<String, String>();
            // Qiniu treats params prefixed x: as custom variables; this one carries the local file
            // path to the server along with the upload.
            params.put("x:yanxiurecord", path);
            uploadManager.put(path,
                    key, token, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info,
                                             JSONObject res) {
                            // Only the key is passed on, whatever the outcome; the ResponseInfo
                            // and the response JSON are only logged.
                            if (null != uploadQiniuListener) {
                                uploadQiniuListener.complete(key);
                            }
                            LogInfo.log(
                                    TAG,
                                    "key = " + key + ",info = " + info
                                            + ",res = " + res);
                        }

                    }, new UploadOptions(params, null, false,
                            new UpProgressHandler() {
                                @Override
                                public void progress(String key, double percent) {
                                    // percent是0-1之间的数字，换算成百分比回调
                                    if (null != uploadQiniuListener) {
                                        // The cast truncates: 0.457 becomes 45.7 and is reported
                                        // as 45, so 100 appears only when percent is exactly 1.0.
                                        double pre = 100 * percent;
                                        uploadQiniuListener.progress((int) pre);
                                        LogInfo.log(TAG, "percent = " + pre);
                                    }
                                }
                            }, new UpCancellationSignal() {

                        @Override
                        public boolean isCancelled() {
                            // 这里设置是否需要停止上传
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
     * Takes effect the next time the running upload checks isCancelled; a later uploadFile clears
     * it again.
     */
    public static void cancel() {
        isCanceled = true;
    }

    public static void setCanUpload() {
        isCanceled =false;
    }

}
