// Stand-in for okhttputils' Callback (library not served), written for this project. RequestCall
// calls every method below on the main thread, except parseNetworkResponse, which runs on
// OkHttp's thread (and may call inProgress, which it posts to the main thread).
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    /** Progress of a download: progress runs from 0 to 1 over total bytes. */
    public void inProgress(float progress, long total, int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
