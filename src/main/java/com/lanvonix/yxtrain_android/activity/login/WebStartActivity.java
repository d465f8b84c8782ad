/*
 * Turns a VIEW intent whose link carries a "token" query parameter into a login. The token is read
 * from the link and sent to the server as the "getEditUserInfo" request. A reply with code "0"
 * stores a UserInfo that holds only that token as the current user; any other reply, a reply that
 * fails to parse into a bean, or a network error is shown as a toast.
 */
package com.lanvonix.yxtrain_android.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lanvonix.common.db.UserInfo;
import com.lanvonix.yxtrain_android.db.UserInfoMrg;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXZxingRandomCallBack;
import com.lanvonix.yxtrain_android.network.setting.GetEditUserInfoBean;
import com.lanvonix.yxtrain_android.utils.ToastMaster;

import java.util.HashMap;
import java.util.Map;

public class WebStartActivity extends Activity {
    /**
     * Stays null unless the intent is ACTION_VIEW with a data URI that has a "token" parameter.
     */
    private String mCodeToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent getValueIntent = getIntent();
        String action = getValueIntent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = getValueIntent.getData();
            if (uri != null) {
                mCodeToken = uri.getQueryParameter("token");

            }
        }
        // With no token no request is sent and finish is not called here.
        if (!TextUtils.isEmpty(mCodeToken)) {
            // Built before the request so the callback can save it; only the token is set.
            final UserInfo userInfo = new UserInfo();
            userInfo.setToken(mCodeToken);
            // The link's token becomes the session only once the server answers a user for it;
            // else the stored login stays as it was.
            Map<String, String> params = new HashMap<>();
            params.put("token", mCodeToken);
            YXNetWorkManager.getInstance().invoke(this, "getEditUserInfo", params, new YXZxingRandomCallBack() {
                @Override
                public void onResponse(String response, boolean isMock) {
                    GetEditUserInfoBean getEditUserInfoBean = JSON.parseObject(response, GetEditUserInfoBean.class);
                    // The server marks a valid token with code "0"; a null bean from parsing falls
                    // to the "expired code" toast.
                    if (getEditUserInfoBean != null && "0".equals(getEditUserInfoBean.getCode())) {
                        UserInfoMrg.getInstance().saveUserInfo(userInfo, WebStartActivity.this);
                    } else {
                        ToastMaster.showToast(WebStartActivity.this, "二维码已失效");
                    }
                }

                @Override
                public void onError(String msg, boolean isMock) {
                    ToastMaster.showToast(WebStartActivity.this, msg);
                }
            });

            // Called right after the request is queued, without waiting for the callback, so the
            // screen closes while the reply is still pending.
            finish();

        }
    }
}
