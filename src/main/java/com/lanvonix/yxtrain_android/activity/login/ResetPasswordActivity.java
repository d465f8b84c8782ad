/*
 * First step of a password reset. The user enters a phone number and asks for an SMS code through
 * the "getVerifyCode" call, then submits the code to "validateVerifyCode". On a "0" result that
 * call opens SetNewPasswordActivity with the number as the phoneNumber extra. A successful send
 * starts a one-second countdown, run by mHandler, that disables the code button and shows the
 * seconds left. The countdown value is a static field, so every instance of this screen shares it.
 */
package com.lanvonix.yxtrain_android.activity.login;

import com.lanvonix.common.acivity.login.SetNewPasswordActivity;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.rongcheng.frc.androidlib.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXRandomCallBack;
import com.lanvonix.yxtrain_android.network.login.ResetVerifyCodeBean;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.view.LoadingView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEdtPhoneNumber;
    private EditText mEdtAuthenticationCode;

    private TextView mTvAuthenticationCode;
    private TextView mTvNextStep;
    private TextView mTvTitle;

    private ImageView mImgBack;

    /**
     * The Message what value that marks a countdown tick.
     */
    private static final int SEND_INDENTIFY_TIME = 0x01;
    /**
     * Milliseconds between countdown ticks.
     */
    private static final int SEND_INDENTIFY_TIME_DELAY = 1000;
    /**
     * Seconds left in the countdown. It is static and non-final, so it outlives the activity, and
     * each successful send sets it back to 60.
     */
    private static int INDENTIFY_TIME_DEFAULT = 60;

    public static void launcherActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ResetPasswordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected Store getStore() {
        return null;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_reset_password);
        mEdtPhoneNumber = (EditText) findViewById(R.id.edt_input_phone_number);
        mEdtAuthenticationCode = (EditText) findViewById(R.id.edt_input_message_authentication_code);
        mTvAuthenticationCode = (TextView) findViewById(R.id.tv_authentication_code);
        mTvNextStep = (TextView) findViewById(R.id.tv_next_step);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mImgBack = (ImageView) findViewById(R.id.img_left);
    }

    @Override
    protected void initListener() {
        mTvNextStep.setOnClickListener(this);
        mTvAuthenticationCode.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mTvTitle.setText("重置密码");
    }

    @Override
    public void onClick(View view) {
        if (view == mTvAuthenticationCode) {
            // The phone number must pass Utils.isMobileNO before a code is requested; otherwise
            // only a message is shown.
            final boolean isMobileNo = Utils.isMobileNO(mEdtPhoneNumber.getText().toString());
            if (isMobileNo) {
                getVerifyCode(mEdtPhoneNumber.getText().toString());
            } else {
                Toast.makeText(ResetPasswordActivity.this, R.string.please_input_right_phone_number, Toast.LENGTH_SHORT).show();
            }
        } else if (view == mTvNextStep) {
            final boolean isMobileNo = Utils.isMobileNO(mEdtPhoneNumber.getText().toString());
            boolean isVerifyCode;
            // Only the length of the code is checked here, and it must be exactly six characters;
            // its content is left to the "validateVerifyCode" response.
            if (mEdtAuthenticationCode.getText().toString().length() == 6) {
                isVerifyCode = true;
            } else {
                isVerifyCode = false;
            }
            if (isMobileNo && isVerifyCode) {
                validateVerifyCode(mEdtAuthenticationCode.getText().toString(), mEdtPhoneNumber.getText().toString());
            } else if (!isMobileNo) {
                Toast.makeText(ResetPasswordActivity.this, R.string.please_input_right_phone_number, Toast.LENGTH_SHORT).show();
            } else if (!isVerifyCode) {
                Toast.makeText(ResetPasswordActivity.this, R.string.please_input_six_number_authentication_code, Toast.LENGTH_SHORT).show();
            }
        } else if (mImgBack == view) {
            finish();
        }
    }

    /**
     * Sends mobile and smsCode, parses the response into ResetVerifyCodeBean and compares its code
     * with "0".
     */
    private void validateVerifyCode(String verifyCode, String phoneNumber) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        params.put("smsCode", verifyCode);

        YXNetWorkManager.getInstance().invoke(this, "validateVerifyCode", params, new YXRandomCallBack() {

            @Override
            public void onResponse(String response, boolean isMock) {
                ResetVerifyCodeBean resetVerifyCodeBean = JSON.parseObject(response, ResetVerifyCodeBean.class);
                if (resetVerifyCodeBean.getCode().equals("0")) {
                    Intent intent = new Intent();
                    // The extra is read from the field when the response arrives, not from the
                    // phoneNumber argument, so an edit made during the request changes what is
                    // passed on.
                    intent.putExtra("phoneNumber", mEdtPhoneNumber.getText().toString());
                    SetNewPasswordActivity.launcherActivity(ResetPasswordActivity.this, intent);
                } else {
                    Toast.makeText(ResetPasswordActivity.this, resetVerifyCodeBean.getDesc(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String message, boolean isMock) {
                Toast.makeText(ResetPasswordActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getVerifyCode(String phoneNumber) {
        // Each request gets a fresh LoadingView, shown in onBefore and closed in onAfter, so it
        // closes whether the call succeeds or fails.
        final LoadingView loadingView = new LoadingView(this);

        Map<String, String> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        params.put("type", "0");

        YXNetWorkManager.getInstance().invoke(this, "getVerifyCode", params, new YXRandomCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                loadingView.show();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                loadingView.dismiss();
            }

            @Override
            public void onResponse(String response, boolean isMock) {
                ResetVerifyCodeBean resetVerifyCodeBean = JSON.parseObject(response, ResetVerifyCodeBean.class);
                LogInfo.frc(response);
                if (resetVerifyCodeBean.getCode().equals("0")) {
                    // Starts the countdown and sets the counter back to 60 for it.
                    mHandler.sendEmptyMessage(SEND_INDENTIFY_TIME);
                    INDENTIFY_TIME_DEFAULT = 60;
                    Toast.makeText(ResetPasswordActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                } else if (!StringUtils.isEmpty(resetVerifyCodeBean.getDesc())) {
                    Toast.makeText(ResetPasswordActivity.this, resetVerifyCodeBean.getDesc(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ResetPasswordActivity.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String message, boolean isMock) {
                Toast.makeText(ResetPasswordActivity.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each tick with a non-zero count disables the button, shows the count with an "s" suffix,
     * schedules the next tick after 1000 ms and then decrements. Starting from 60, the button
     * shows 60s, 59s down to 1s. The tick after 1s finds 0, re-enables the button and restores its
     * label, about 60 seconds after the first tick.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SEND_INDENTIFY_TIME:
                    // At zero no further tick is scheduled, so the chain of messages stops here
                    // until the next successful send.
                    if (INDENTIFY_TIME_DEFAULT == 0) {
                        ResetPasswordActivity.this.mTvAuthenticationCode.setEnabled(true);
                        ResetPasswordActivity.this.mTvAuthenticationCode
                                .setText(R.string.get_authentication_code);
                    } else {
                        ResetPasswordActivity.this.mTvAuthenticationCode.setEnabled(false);
                        ResetPasswordActivity.this.mTvAuthenticationCode.setText(""
                                + (INDENTIFY_TIME_DEFAULT) + "s");
                        mHandler.sendEmptyMessageDelayed(SEND_INDENTIFY_TIME, SEND_INDENTIFY_TIME_DELAY);
                        INDENTIFY_TIME_DEFAULT--;
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
    }
}
