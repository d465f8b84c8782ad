/*
 * Builds a GET URL from the subclass's server, path and public fields, sends it on a shared OkHttp
 * client, and delivers the outcome as a callback on the main thread. Errors can arise while
 * building the URL, in transport, or in the reply (a bad status or an unparsable body), and each
 * is passed to fail. On success the body text is stored in json before parsing. The Gson, client
 * and Handler are static, so all requests share one client and one main-thread handler.
 */
package com.test.lanvonix.network;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A GET request to urlServer() + urlPath() whose query parameters are the public fields of the
 * subclass that are set (field name = parameter name). The reply is parsed with Gson into the
 * class given to startRequest, or handed on as the raw text, on the main thread.
 */
public abstract class RequestBase {
    private static final String TAG = "RequestBase";
    private static final Gson gson = new Gson();
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Written on OkHttp's callback thread before the success callback is posted; a reply with a
     * failing status leaves the earlier value in place.
     */
    private String json;

    protected abstract String urlServer();

    protected abstract String urlPath();

    protected abstract boolean shouldLog();

    public static Gson getGson() {
        return gson;
    }

    /** The text of the last reply. */
    public String getJson() {
        return json;
    }

    public <T> UUID startRequest(Class<T> clazz, HttpCallback<T> callback) {
        return startRequest(clazz, callback, false);
    }

    /** With rawResponse the reply text itself is handed on (clazz is String). */
    public <T> UUID startRequest(final Class<T> clazz, final HttpCallback<T> callback, final boolean rawResponse) {
        // A fresh id is made for each call and is not used by the request itself; it is returned
        // even when the request fails early.
        final UUID uuid = UUID.randomUUID();
        final String url;
        try {
            // The URL is built on the caller's thread, so a reflection or malformed-URL error
            // reaches the callback through the main-thread handler instead of being thrown.
            url = buildUrl();
        } catch (Exception e) {
            fail(callback, new Error(e.toString(), e));
            return uuid;
        }
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, new Error(e.toString(), e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check so that failed replies can be logged
                // too.
                String body = response.body().string();
                if (shouldLog()) {
                    Log.d(TAG, url + " -> " + response.code() + " " + body);
                }
                if (!response.isSuccessful()) {
                    fail(callback, new Error("HTTP " + response.code(), null));
                    return;
                }
                // json is stored before parsing, so it keeps the text even when parsing then
                // fails.
                json = body;
                final T ret;
                try {
                    // With rawResponse, clazz must be String or a supertype of it; any other class
                    // makes cast throw ClassCastException, which is reported as a failure. Gson's
                    // parse errors are RuntimeExceptions and are reported the same way.
                    ret = rawResponse ? clazz.cast(body) : gson.fromJson(body, clazz);
                } catch (RuntimeException e) {
                    fail(callback, new Error(e.toString(), e));
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(RequestBase.this, ret);
                    }
                });
            }
        });
        return uuid;
    }

    String buildUrl() throws IllegalAccessException {
        String server = urlServer().replaceAll("/+$", "");
        HttpUrl.Builder builder = HttpUrl.get(server + "/" + urlPath().replaceAll("^/+", "")).newBuilder();
        // getFields returns public fields of this class and its superclasses, in no guaranteed
        // order. Static fields are skipped and null values left out, so an unset field adds no
        // parameter. Values go through String.valueOf: an Integer 20 in a field pageSize becomes
        // pageSize=20.
        for (Field field : getClass().getFields()) {
            Object value = Modifier.isStatic(field.getModifiers()) ? null : field.get(this);
            if (value != null) {
                builder.addQueryParameter(field.getName(), String.valueOf(value));
            }
        }
        return builder.build().toString();
    }

    /**
     * Posts to the main thread so that onFail runs there whichever thread found the error. The
     * Error overload is the one called, and by default it hands on to the java.lang.Error form.
     */
    private void fail(final HttpCallback<?> callback, final Error error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(RequestBase.this, error);
            }
        });
    }
}
