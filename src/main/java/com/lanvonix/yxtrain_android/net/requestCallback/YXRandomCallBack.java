/*
 * Adapts an OkHttp string callback to YXRandomInterface, passing raw response text through and
 * reporting failures as plain messages. parseNetworkResponse stores the HTTP status in code and
 * rejects responses slower than 10000 ms; onResponse then parses a 200 body only to check its
 * code. The token-fail code resets the stored user and starts the login activity; any other code
 * sends the whole raw text to onResponse. Transport errors are reported at once when the network
 * is up, or two seconds later through handler when it is down.
 */
package com.lanvonix.yxtrain_android.net.requestCallback;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.lanvonix.common.application.LstApplication;
import com.lanvonix.common.db.DbUtils;
import com.lanvonix.common.db.TrainDetail;
import com.lanvonix.common.db.UserInfo;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.utils.NetWorkUtils;
import com.lanvonix.yxtrain_android.activity.ActsManager;
import com.lanvonix.yxtrain_android.net.ResponseConfig;
import com.lanvonix.yxtrain_android.net.interf.YXRandomInterface;
import com.lanvonix.yxtrain_android.network.login.ResetVerifyCodeBean;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 处理code==3，无网络时延迟两秒回调onError
 */

public abstract class YXRandomCallBack extends StringCallback implements YXRandomInterface {
    /**
     * HTTP status stored by parseNetworkResponse and read by onResponse.
     */
    private int code;
    Request request;
    /**
     * Bound to the Looper of the thread that constructs the callback, so that thread must have a
     * Looper, and the delayed errors run on it.
     */
    private Handler handler =new Handler();
    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        // Keeps the outgoing request in the package-visible field for code in this package or in
        // subclasses.
        this.request = request;
        LogInfo.err("request::  "+request.toString());

    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
    }



    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        code = response.code();
        LogInfo.err("networkResponse::  "+response.networkResponse());
        LogInfo.err("connect time::"+(response.receivedResponseAtMillis() - response.sentRequestAtMillis())+" ms");
        // The same round-trip time as logged above; for example, 10500 ms exceeds the limit and
        // throws.
        long time = response.receivedResponseAtMillis() - response.sentRequestAtMillis();
        LogInfo.err("connect time::"+time+" ms");
        // Over 10000 ms this fails the request with "time out" and the body is not parsed.
        if (time>10000L){
            throw new IOException("time out");
        }
        return super.parseNetworkResponse(response, id);
    }

    @Override
    public void onResponse(String response, int id) {
        if (code == ResponseConfig.CODE_200) {
            ResetVerifyCodeBean resetVerifyCodeBean =null;
            // A body that fails to parse is logged and reported through onError.
            try {
                resetVerifyCodeBean = JSON.parseObject(response, ResetVerifyCodeBean.class);
            } catch (Exception e) {
                Log.e("requestUrl:",response);
                onError(e.getMessage(),false);
            }

            // Stays null after a parse failure, so the error already reported is the only
            // callback.
            if (resetVerifyCodeBean != null) {
                if (resetVerifyCodeBean.getCode().equals(ResponseConfig.TOKEN_FAIL)) {
                    final UserInfo userInfo = new UserInfo();
                    UserInfoMrg.getInstance().updateUserInfo(userInfo);
                    DbUtils.getInstense().DeleteAll(TrainDetail.class);
                    Intent intent = new Intent();
                    intent.setAction("com.lanvonix.yxtrain_android.loginAct");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    LstApplication.getInstance().startActivity(intent);
                    ActsManager.destory();
                } else {
                    // Every code other than token-fail, success or not, reaches onResponse with
                    // the full raw text, so implementers must read the code themselves.
                    onResponse(response,false);
                }
            }
        } else {
            // For example, status 404 is reported as onError("404", false).
            onError("" + code,false);
        }
    }

    @Override
    public void onError(final Call call, final Exception e, int id) {
        if (NetWorkUtils.isNetworkAvailable(LstApplication.getContext())) {
            onError(e.getMessage(),false);
        } else {
            // The delay applies only when no network is available; the message comes from the
            // exception and may be null.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onError(e.getMessage(),false);
                }
            },2000);
        }
    }
}
