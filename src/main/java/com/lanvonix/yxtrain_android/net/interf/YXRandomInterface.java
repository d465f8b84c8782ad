/*
 * Receives a request's error message or response text, each with a cache flag.
 */
package com.lanvonix.yxtrain_android.net.interf;

public interface YXRandomInterface {
    void onError(String message,boolean isCache);
    void onResponse(String response,boolean isCache);
}
