/*
 * Handles the first step of a password reset: a phone number is sent to "getVerifyCode" to request
 * an SMS code, and the six-character code is then checked with the number by "validateVerifyCode".
 * On success the number is passed in an Intent to SetNewPasswordActivity; on failure the server
 * description or a fixed message is toasted. After a code is sent, mHandler runs a once-per-second
 * countdown on the request button, keeping it disabled and showing the seconds left until the
 * counter reaches zero. The counter is a static field, so every instance of this screen shares it.
 */
package com.lanvonix.common.acivity.login;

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
     * SEND_INDENTIFY_TIME is the id of a countdown tick message, SEND_INDENTIFY_TIME_DELAY the
     * spacing of ticks in milliseconds, and INDENTIFY_TIME_DEFAULT the seconds still to show;
     * being static and mutable, the counter outlives any one activity.
     */
    private static final int SEND_INDENTIFY_TIME_DELAY = 1000;
    private static int INDENTIFY_TIME_DEFAULT = 60;
    private static final int SEND_INDENTIFY_TIME = 1;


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
            // Utils.isMobileNO decides which numbers count as valid; a code is requested only for
            // those.
            boolean isMobileNo = Utils.isMobileNO(mEdtPhoneNumber.getText().toString());
            if (isMobileNo) {
                getVerifyCode(mEdtPhoneNumber.getText().toString());
            } else {
                Toast.makeText(this, R.string.please_input_right_phone_number, Toast.LENGTH_SHORT).show();
            }
        } else if (view == mTvNextStep) {
            boolean isMobileNo = Utils.isMobileNO(mEdtPhoneNumber.getText().toString());
            // Only the length is checked here; "12345" fails with the six-digit message.
            boolean isVerifyCode = (mEdtAuthenticationCode.getText().toString().length() == 6) ? true : false;
            if (isMobileNo && isVerifyCode) {
                validateVerifyCode(mEdtAuthenticationCode.getText().toString(), mEdtPhoneNumber.getText().toString());
            } else if (!isMobileNo) {
                Toast.makeText(this, R.string.please_input_right_phone_number, Toast.LENGTH_SHORT).show();
            } else if (!isVerifyCode) {
                Toast.makeText(this, R.string.please_input_six_number_authentication_code, Toast.LENGTH_SHORT).show();
            }
        } else if (mImgBack == view) {
            finish();
        }
    }

    /**
     * Each tick shows the current count, schedules the next tick one second later and then
     * decrements; at zero the button is re-enabled with its default label and no further tick is
     * sent. Starting at 60 it shows 60s down to 1s, then the label about 60 seconds later.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SEND_INDENTIFY_TIME:
                    if (INDENTIFY_TIME_DEFAULT == 0) {
                        mTvAuthenticationCode.setEnabled(true);
                        mTvAuthenticationCode.setText(R.string.get_authentication_code);
                    } else {
                        mTvAuthenticationCode.setEnabled(false);
                        mTvAuthenticationCode.setText(String.valueOf(INDENTIFY_TIME_DEFAULT) + "s");
                        mHandler.sendEmptyMessageDelayed(SEND_INDENTIFY_TIME, SEND_INDENTIFY_TIME_DELAY);
                        INDENTIFY_TIME_DEFAULT--;
                    }
                    break;
            }
        }
    };

    /**
     * The number is final so the callback can place it in the Intent for the next screen.
     */
    private void validateVerifyCode(String verifyCode, final String phoneNumber) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        params.put("smsCode", verifyCode);
        YXNetWorkManager.getInstance().invoke(this, "validateVerifyCode", params, new YXRandomCallBack() {
            @Override
            public void onResponse(String response, boolean isMock) {
                ResetVerifyCodeBean resetVerifyCodeBean = JSON.parseObject(response, ResetVerifyCodeBean.class);
                if (resetVerifyCodeBean.getCode().equals("0")) {
                    // The Intent carries only the number, under the key "phoneNumber"; this screen
                    // is not finished and stays beneath the next one.
                    Intent intent = new Intent();
                    intent.putExtra("phoneNumber", phoneNumber);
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
        // Each request gets its own spinner, shown in onBefore and hidden in onAfter.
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
                    mHandler.sendEmptyMessage(SEND_INDENTIFY_TIME);
                    // Setting the counter back to 60 restarts the countdown at full length,
                    // whatever value an earlier one left.
                    INDENTIFY_TIME_DEFAULT = 60;
                    Toast.makeText(ResetPasswordActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                } else if (!StringUtils.isEmpty(resetVerifyCodeBean.getDesc())) {
                    Toast.makeText(ResetPasswordActivity.this, resetVerifyCodeBean.getDesc(), Toast.LENGTH_SHORT).show();
                }else {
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
     * Only calls the base class, so the countdown keeps ticking while the screen is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every pending message stops the countdown so no tick reaches the views of a
        // destroyed screen; the static counter keeps the value it had.
        mHandler.removeCallbacksAndMessages(null);
    }
}
