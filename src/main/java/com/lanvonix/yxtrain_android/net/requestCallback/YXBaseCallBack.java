/*
 * Adapts an OkHttp string callback to YXBaseCallbackInterface, turning a JSON envelope into
 * onSuccess or onFail. parseNetworkResponse runs first: it logs the request, the response and the
 * round-trip time, stores the HTTP status in code, and returns the raw body; onResponse then reads
 * that stored status. A 200 body is parsed as ResetVerifyCodeBean, and the success code sends its
 * body field to onSuccess while other codes send the body field to onFail. Every callback passes
 * isCache as false.
 */
package com.lanvonix.yxtrain_android.net.requestCallback;

import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.lanvonix.common.application.LstApplication;
import com.lanvonix.common.db.DbUtils;
import com.lanvonix.common.db.TrainDetail;
import com.lanvonix.common.db.UserInfo;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.yxtrain_android.activity.ActsManager;
import com.lanvonix.yxtrain_android.net.ResponseConfig;
import com.lanvonix.yxtrain_android.net.interf.YXBaseCallbackInterface;
import com.lanvonix.yxtrain_android.network.login.ResetVerifyCodeBean;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 处理code==3和网络请求时间
 */

public abstract class YXBaseCallBack extends StringCallback implements YXBaseCallbackInterface {
    /**
     * HTTP status of the latest response, written in parseNetworkResponse and read in onResponse.
     */
    private int code;

    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        code = response.code();
        LogInfo.err("request::  " + response.request());
        LogInfo.err("networkResponse::  " + response.networkResponse());
        // Round-trip time is receivedResponseAtMillis minus sentRequestAtMillis; for example, 1500
        // minus 1200 gives 300 ms.
        LogInfo.err("connect time::" + (response.receivedResponseAtMillis() - response.sentRequestAtMillis()) + " ms");
        return response.body().string();
    }

    @Override
    public void onResponse(String response, int id) {
        LogInfo.log("xxx", "xxx" + response);
        if (code == ResponseConfig.CODE_200) {
            ResetVerifyCodeBean resetVerifyCodeBean;
            try {
                resetVerifyCodeBean = JSON.parseObject(response, ResetVerifyCodeBean.class);
            } catch (Exception e) {
                // A body that cannot be parsed into the bean ends here with the parser's message,
                // and nothing else runs.
                onFail(e.getMessage(), false);
                return;
            }
            if (resetVerifyCodeBean != null) {
                if (resetVerifyCodeBean.getCode().equals(ResponseConfig.TOKEN_FAIL)) {
                    // No onSuccess or onFail runs on this path: the stored user info is replaced
                    // by a new UserInfo, DeleteAll is called for TrainDetail, the loginAct
                    // activity starts, and then ActsManager.destory is called.
                    final UserInfo userInfo = new UserInfo();
                    UserInfoMrg.getInstance().updateUserInfo(userInfo);
                    DbUtils.getInstense().DeleteAll(TrainDetail.class);
                    Intent intent = new Intent();
                    intent.setAction("com.lanvonix.yxtrain_android.loginAct");
                    // Starting an activity from a context that is not an Activity requires
                    // NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    LstApplication.getInstance().startActivity(intent);
                    ActsManager.destory();
                } else {
                    String responseString = resetVerifyCodeBean.getBody();
                    if (ResponseConfig.SUCCESS.equals(resetVerifyCodeBean.getCode())) {
                        Log.e("frc", "code::" + resetVerifyCodeBean.getCode() + "  msg::" + resetVerifyCodeBean.getDesc());
                        onSuccess(responseString,false);
                    } else {
                        Log.e("frc", "code::" + resetVerifyCodeBean.getCode() + "  msg::" + resetVerifyCodeBean.getDesc());
                        onFail(responseString,false);
                    }
                }
            }
        } else {
            // A non-200 status is reported as its number in text, so 500 becomes "500".
            onFail("" + code,false);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        onFail(e.getMessage(),false);

    }

    @Override
    public void inProgress(float progress, long total, int id) {
        // Library progress is forwarded without the request id.
        onProgress(progress, total);
    }

    @Override
    public void onProgress(float progress, long total) {
        Log.e("frc", "onProgresss:" + progress / total + "%");
    }


}
