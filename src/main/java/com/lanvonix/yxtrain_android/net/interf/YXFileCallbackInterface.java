/*
 * Receives a file download's failure, progress and downloaded File, each with a cache flag.
 */
package com.lanvonix.yxtrain_android.net.interf;

import java.io.File;

public interface YXFileCallbackInterface {
    void onFail(String message,boolean isCache);
    void onProgress(float progress, long total);
    void onSuccess(File response, boolean isCache);
}
