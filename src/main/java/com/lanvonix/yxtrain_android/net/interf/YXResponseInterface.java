/*
 * Receives response text, or an error code with a message, each with a cache flag.
 */
package com.lanvonix.yxtrain_android.net.interf;

public interface YXResponseInterface {
    void onError(String errorCode, String message,boolean isCache);
    void onResponse(String response,boolean isCache);
}
