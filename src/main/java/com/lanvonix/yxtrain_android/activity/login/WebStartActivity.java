package com.lanvonix.yxtrain_android.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanvonix.common.db.UserInfo;
import com.lanvonix.yxtrain_android.db.UserInfoMrg;

public class WebStartActivity extends Activity {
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
        if (!TextUtils.isEmpty(mCodeToken)) {
            UserInfo userInfo = new UserInfo();
            userInfo.setToken(mCodeToken);
            UserInfoMrg.getInstance().saveUserInfo(userInfo, this);

            finish();

        }
    }
}
