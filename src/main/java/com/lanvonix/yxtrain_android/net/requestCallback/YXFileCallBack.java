/*
 * Downloads a response into destFileName under destFileDir and forwards the library's error, file
 * and progress callbacks to YXFileCallbackInterface, always with isCache false.
 */
package com.lanvonix.yxtrain_android.net.requestCallback;

import com.lanvonix.yxtrain_android.net.interf.YXFileCallbackInterface;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

/**
 * 文件下载，没有处理code，所有错误都返回onFail，错误原因通过e.getMessage()获取
 */

public abstract class YXFileCallBack extends FileCallBack implements YXFileCallbackInterface {
    public YXFileCallBack(String destFileDir, String destFileName) {
        super(destFileDir, destFileName);
        File file = new File(destFileDir);
        if (!file.exists()) {
            try {
                // mkdir creates only the last path element, so a missing parent leaves the
                // directory uncreated; its result and any exception are ignored.
                file.mkdir();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        onFail(e.getMessage(),false);
    }

    @Override
    public void onResponse(File response, int id) {
        onSuccess(response,false);
    }


    @Override
    public void inProgress(float progress, long total, int id) {
        onProgress(progress,total);
    }
}
