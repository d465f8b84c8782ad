/*
 * Adapts an OkHttp string callback to YXRandomInterface without acting on the envelope's code and
 * without a timeout limit. parseNetworkResponse stores the HTTP status in code and logs the round
 * trip; onResponse forwards a 200 body that parses as JSON and reports other statuses as their
 * number. Transport errors are reported at once when the network is up, or two seconds later
 * through handler when it is down.
 */
package com.lanvonix.yxtrain_android.net.requestCallback;

import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.lanvonix.common.application.LstApplication;
import com.lanvonix.common.utils.NetWorkUtils;
import com.lanvonix.yxtrain_android.net.ResponseConfig;
import com.lanvonix.yxtrain_android.net.interf.YXRandomInterface;
import com.lanvonix.yxtrain_android.network.login.ResetVerifyCodeBean;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 无网络时延迟两秒回调onError，不处理返回的code
 */

public abstract class YXZxingRandomCallBack extends StringCallback implements YXRandomInterface {
    /**
     * HTTP status written by parseNetworkResponse before onResponse reads it.
     */
    private int code;
    Request request;
    /**
     * Bound to the Looper of the thread that constructs the callback; the delayed onError runs on
     * that thread.
     */
    private Handler handler = new Handler();


    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        // Kept in the package-visible request field.
        this.request = request;
        LogInfo.err("request::  " + request.toString());
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
    }


    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        code = response.code();
        LogInfo.err("networkResponse::  " + response.networkResponse());
        LogInfo.err("connect time::" + (response.receivedResponseAtMillis() - response.sentRequestAtMillis()) + " ms");
        return super.parseNetworkResponse(response, id);
    }

    @Override
    public void onResponse(String response, int id) {
        if (code == ResponseConfig.CODE_200) {
            ResetVerifyCodeBean resetVerifyCodeBean = null;
            // The JSON is parsed only as a check. The whole text goes to onResponse whatever its
            // code. Unparsable text goes to onError.
            try {
                resetVerifyCodeBean = JSON.parseObject(response, ResetVerifyCodeBean.class);
            } catch (Exception e) {
                Log.e("requestUrl:", response);
                onError(e.getMessage(), false);
                return;
            }

            // If parsing yields null, neither callback runs.
            if (resetVerifyCodeBean != null) {
                onResponse(response, false);
            }
        } else {
            // For example, status 503 is reported as onError("503", false).
            onError("" + code, false);
        }
    }

    @Override
    public void onError(final Call call, final Exception e, int id) {
        if (NetWorkUtils.isNetworkAvailable(LstApplication.getContext())) {
            onError(e.getMessage(), false);
        } else {
            // Runs after 2000 ms, using the exception captured through the final parameter.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onError(e.getMessage(), false);
                }
            }, 2000);
        }
    }
}
