/*
 * Receives a string request's failure, progress and response, each with a cache flag.
 */
package com.lanvonix.yxtrain_android.net.interf;

public interface YXBaseCallbackInterface {
    void onFail(String message,boolean isCache);
    void onProgress(float progress, long total);
    void onSuccess(String response,boolean isCache);
}
