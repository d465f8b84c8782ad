/*
 * Adapts an OkHttp string callback to YXResponseInterface by mapping the HTTP status, a timeout
 * check and the JSON envelope's code to onResponse or onError with an error code.
 * parseNetworkResponse stores the status in code before onResponse reads it. On the success code,
 * the whole raw response, not just its body field, goes to onResponse; the token-fail code resets
 * the stored user and starts the login activity without calling back. Transport failures become
 * code "7" when the network is up, or ResponseConfig.NET_ERROR when it is down.
 */
package com.lanvonix.yxtrain_android.net.requestCallback;

import android.content.Intent;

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

public abstract class YXCommomCallback extends StringCallback implements YXResponseInterface {

    /**
     * Status shared between parseNetworkResponse and onResponse; the value 10 marks a response
     * dropped for taking too long.
     */
    private int code;

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
    }

    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        code = response.code();
        LogInfo.err("networkResponse::  " + response.networkResponse());
        // Round-trip time from request sent to response received; for example, 10001 ms passes the
        // limit and 10000 ms does not.
        long requestTime = (response.receivedResponseAtMillis() - response.sentRequestAtMillis());
        LogInfo.err("connect time::" + requestTime + " ms");
        // Over 10000 ms the body is dropped, and onResponse reports "10" on the main thread
        // instead of the body.
        if (requestTime>10000L){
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
                // A parse error is treated like a null result and reported below as
                // ResponseConfig.PARSER_ERROR, with the raw text as the message.
                resetVerifyCodeBean = null;
            }
            if (resetVerifyCodeBean != null) {
                switch (resetVerifyCodeBean.getCode()) {
                    case ResponseConfig.SUCCESS:
                        // Calls the interface overload taking (String, boolean), not this library
                        // method, so there is no recursion.
                        onResponse(response,false);
                        KLog.json( response);
                        break;
                    case "1":
                        // Code "1" and unknown codes are reported with an empty message; unknown
                        // codes are all mapped to "7".
                        onError("1", "",false);
                        LogInfo.log("code is 1:" + resetVerifyCodeBean.getDesc());
                        break;
                    case ResponseConfig.TOKEN_FAIL:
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
                        onError("7", "",false);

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
        // The network state is checked when the error arrives; the exception's message is passed
        // on and may be null.
        if (NetWorkUtils.isNetworkAvailable(LstApplication.getContext())) {
            onError("7", e.getMessage(),false);
        } else {
            onError(ResponseConfig.NET_ERROR, e.getMessage(),false);
        }


    }
}
