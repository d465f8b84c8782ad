/*
 * Collects a new password twice for the phone number carried in the launching intent and, when
 * both entries match, posts it to the "resetPassword" service. A reply whose code is the string
 * "0" is stored as the current login, confirmed with a message, and then every activity tracked by
 * ActsManager is closed. Any other code shows the server's description. The view fields are filled
 * in initView, so initView must run before initListener attaches the click handlers that read
 * them.
 */
package com.lanvonix.common.acivity.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.ActsManager;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXRandomCallBack;
import com.lanvonix.yxtrain_android.network.login.LoginBean;
import com.lanvonix.yxtrain_android.store.Store;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码界面
 */

public class SetNewPasswordActivity extends BaseActivity {


    private EditText mEdtInputNewPassword;//新密码
    private EditText mEdtConFirmNewPassword;//确认新密码
    private TextView mTvComplete;//完成
    private TextView mTvTitle;
    private ImageView mImgBack;
    private String phoneNumber;

    /**
     * Only the target class of the given intent is replaced, so its extras survive; callers put
     * the "phoneNumber" extra on it before calling.
     */
    public static void launcherActivity(Activity activity, Intent intent) {
        intent.setClass(activity, SetNewPasswordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected Store getStore() {
        return null;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_set_new_password);
        // The value is null if the launching intent has no "phoneNumber" extra, and it is sent as
        // loginName unchanged.
        phoneNumber=getIntent().getStringExtra("phoneNumber");
        mEdtInputNewPassword = (EditText) findViewById(R.id.edt_input_new_password);
        mEdtConFirmNewPassword = (EditText) findViewById(R.id.edt_confirm_password);
        mTvComplete = (TextView) findViewById(R.id.tv_complete);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mImgBack = (ImageView) findViewById(R.id.img_left);
    }

    @Override
    protected void initListener() {
        mTvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exact string equality with no trimming or length check, so two empty fields
                // count as a match and an empty password is sent.
                if(mEdtInputNewPassword.getText().toString().equals(mEdtConFirmNewPassword.getText().toString())){
                    // Both fields hold the same text at this point, so the confirm field's value
                    // is the password sent.
                    resetPassword(phoneNumber,mEdtConFirmNewPassword.getText().toString());
                }else {
                    Toast.makeText(SetNewPasswordActivity.this,"两次输入的密码不一样",Toast.LENGTH_SHORT).show();
                }

            }
        });

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }
    private void resetPassword(String phoneNumber,String password){
        Map<String,String> params=new HashMap<>();
        params.put("loginName",phoneNumber);
        params.put("password",password);
        // Both entries in the map go to the "resetPassword" call; the replies come back through
        // the two callbacks below.
        YXNetWorkManager.getInstance().invoke(this, "resetPassword", params, new YXRandomCallBack() {
            @Override
            public void onError(String error, boolean errorMock) {
                LogInfo.err("onError:::" + error);
                // The error text from the network layer is shown to the user as it is.
                Toast.makeText(SetNewPasswordActivity.this, error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, boolean success) {
                LogInfo.err("onSuccess:::" + response);
                LoginBean loginBean = JSON.parseObject(response, LoginBean.class);
                // The code is compared as a string, so only an exact "0" counts as success.
                if (loginBean.getCode().equals("0")) {
                    // The reply is saved through the same login bean type used for sign-in, so the
                    // user is logged in with the new password straight away.
                    UserInfoMrg.getInstance().saveUserInfo(loginBean, SetNewPasswordActivity.this);
                    Toast.makeText(SetNewPasswordActivity.this, R.string.set_new_password_success, Toast.LENGTH_SHORT).show();
                    // Closes the activities ActsManager keeps, which takes the user out of the
                    // whole recovery flow.
                    ActsManager.destoryAllActivity();
                }else {
                    Toast.makeText(SetNewPasswordActivity.this,loginBean.getDesc(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The title is set here rather than in the layout.
        mTvTitle.setText("设置密码");

    }

}
