// Stand-in for okhttputils' RequestCall (library not served), written for this project: sends the
// built request with OkHttp and delivers onBefore, then onResponse or onError, then onAfter, on
// the main thread. A reply outside 2xx is an error, as in the library.
package com.zhy.http.okhttp.request;

import android.os.Handler;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final OkHttpRequestBuilder<?> builder;
    /**
     * Every callback gets id 0 in this stub, unlike okhttputils, which passes the id set on the
     * request.
     */
    private final int id = 0;
    private Call call;

    public RequestCall(OkHttpRequestBuilder<?> builder) {
        this.builder = builder;
    }

    public Call getCall() {
        return call;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    public void execute(final Callback callback) {
        final Handler main = OkHttpUtils.getInstance().getDelivery();
        final Request request;
        try {
            request = builder.toRequest();
        } catch (final RuntimeException e) {
            // a bad url fails like a failed call
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, e, id);
                    callback.onAfter(id);
                }
            });
            return;
        }
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        // onBefore is posted to the main thread here, whereas okhttputils calls it directly on the
        // thread that calls execute, before the request is queued.
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onBefore(request, id);
            }
        });
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(main, callback, call, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        fail(main, callback, call, new IOException("Canceled!"));
                        return;
                    }
                    if (!response.isSuccessful()) {
                        fail(main, callback, call, new IOException("request failed , reponse's code is : " + response.code()));
                        return;
                    }
                    final Object result = callback.parseNetworkResponse(response, id);
                    main.post(new Runnable() {
                        @Override
                        @SuppressWarnings("unchecked")
                        public void run() {
                            callback.onResponse(result, id);
                            callback.onAfter(id);
                        }
                    });
                } catch (Exception e) {
                    fail(main, callback, call, e);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private void fail(Handler main, final Callback callback, final Call call, final Exception e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }
}
