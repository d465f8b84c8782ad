/*
 * Adapts an OkHttp string callback to YXResponseInterface as YXCommomCallback does, but delivers
 * the envelope's body field on success and uses the envelope's desc as the message for code "1"
 * and unknown codes. parseNetworkResponse stores the HTTP status, replacing it with 10 for
 * responses slower than 10000 ms, and onResponse reads it. The token-fail code resets the stored
 * user and starts the login activity without calling back. Transport errors map to "7" when the
 * network is up, or to ResponseConfig.NET_ERROR when it is down.
 */
package com.lanvonix.yxtrain_android.net.requestCallback;

import android.content.Intent;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.socks.library.KLog;
import com.lanvonix.common.application.LstApplication;
import com.lanvonix.common.db.DbUtils;
import com.lanvonix.common.db.TrainDetail;
import com.lanvonix.common.db.UserInfo;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.utils.NetWorkUtils;
import com.lanvonix.yxtrain_android.activity.ActsManager;
import com.lanvonix.yxtrain_android.net.ResponseConfig;
import com.lanvonix.yxtrain_android.net.interf.YXResponseInterface;
import com.lanvonix.yxtrain_android.network.login.ResetVerifyCodeBean;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 本类的作用包含：解析返回的数据，根据返回的code，进行不同的页面跳转，做错误处理并返回错误信息
 * 处理code==3和网络请求时间
 */

public abstract class YXResponseCallback extends StringCallback implements YXResponseInterface {

    private Handler handler = new Handler();
    /**
     * Status shared between parseNetworkResponse and onResponse; the value 10 marks a timed-out
     * response.
     */
    private int code;

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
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
        // For example, a request sent at 1000 and received at 12500 takes 11500 ms, which exceeds
        // the limit.
        long requestTime = response.receivedResponseAtMillis() - response.sentRequestAtMillis();
        LogInfo.err("connect time::" + requestTime + " ms");
        // Over 10000 ms the body is dropped, and onResponse reports "10" on the main thread
        // instead of the body.
        if (requestTime > 10000L) {
            code = 10;
            return "time out";
        }
        return super.parseNetworkResponse(response, id);
    }

    @Override
    public void onResponse(String response, int id) {
        if (code == ResponseConfig.CODE_200) {
            ResetVerifyCodeBean resetVerifyCodeBean = null;
            try {
                resetVerifyCodeBean = JSON.parseObject(response, ResetVerifyCodeBean.class);
            } catch (JSONException e) {
                // The failure is only logged; the null bean then routes to the PARSER_ERROR branch
                // below, with the raw text as the message.
                LogInfo.err("response parser exception::  " + e.getMessage());
            }
            if (resetVerifyCodeBean != null) {
                switch (resetVerifyCodeBean.getCode()) {
                    case ResponseConfig.SUCCESS:
                        // Only the body field reaches the interface overload; the envelope's code
                        // and desc are dropped.
                        onResponse(resetVerifyCodeBean.getBody(),false);
                        KLog.json(resetVerifyCodeBean.getBody());
                        break;
                    case "1":
                        onError("1", resetVerifyCodeBean.getDesc(),false);
                        LogInfo.log("code is 1:" + resetVerifyCodeBean.getDesc());
                        break;
                    case ResponseConfig.TOKEN_FAIL:
                        // No interface callback runs: the stored user info is replaced by a new
                        // UserInfo, DeleteAll is called for TrainDetail, the loginAct activity
                        // starts, and then ActsManager.destory is called.
                        final UserInfo userInfo = new UserInfo();
                        UserInfoMrg.getInstance().updateUserInfo(userInfo);
                        DbUtils.getInstense().DeleteAll(TrainDetail.class);
                        Intent intent = new Intent();
                        intent.setAction("com.lanvonix.yxtrain_android.loginAct");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        LstApplication.getInstance().startActivity(intent);
                        ActsManager.destory();
                        break;
                    default:
                        // Unknown codes are all reported as "7", the same code used for transport
                        // errors while the network is up.
                        onError("7", resetVerifyCodeBean.getDesc(),false);

                        break;
                }
            } else {
                onError(ResponseConfig.PARSER_ERROR, response,false);
                LogInfo.log("response parser error");
            }
        } else {
            // The raw text is the message, so a timeout arrives as onError("10", "time out",
            // false).
            onError("" + code, response,false);

        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // The network state is checked when the error arrives, not when the request was sent.
        if (NetWorkUtils.isNetworkAvailable(LstApplication.getContext())) {
            onError("7", e.getMessage(),false);
        } else {
            onError(ResponseConfig.NET_ERROR, e.getMessage(),false);
        }


    }
}
