/*
 * Collects a trainee name, a new password and its confirmation, a mobile number and an SMS code
 * for the passport given in the "passPort" extra, then submits them to finish setting up the
 * account. The send-code button asks YXNetWorkManager for a code. On success it starts a Handler
 * countdown, held in a static counter, that keeps the button disabled until the counter reaches 0.
 * A shared TextWatcher colours the send-code button by phone validity and enables the confirm
 * button only when every field is filled. Confirming checks the phone format, then the required
 * fields and password match, before posting. A successful status opens MainActivity and finishes,
 * while back and the title arrow both return to LoginActivity.
 */
package com.lanvonix.common.acivity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rongcheng.frc.androidlib.utils.StringUtils;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.MainActivity;
import com.lanvonix.yxtrain_android.activity.YxBaseActivity;
import com.lanvonix.yxtrain_android.model.bean.PushMsgBean;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXCommomCallback;
import com.lanvonix.yxtrain_android.network.login.ConfirmMessageBean;
import com.lanvonix.yxtrain_android.network.login.VerifyCodeBean;
import com.lanvonix.yxtrain_android.store.YxStore;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.view.ClearEditText;
import com.lanvonix.yxtrain_android.view.LoadingView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 修改个人信息
 */
public class ConfirmationMessageActivity extends YxBaseActivity implements View.OnClickListener {

    private ImageView img_left;
    private TextView tv_title;
    private TextView tv_name;
    //发送验证码
    private TextView tv_authentication_code;
    //重置密码确定按钮
    private TextView tv_sure;
    private Context mContext;
    private ClearEditText edt_name;
    private ClearEditText edt_new_password;
    private ClearEditText edt_sure_new_password;
    private EditText edt_input_message_authentication_code;
    private ClearEditText edt_phone_number;
    private LoadingView loadingView;
    private String passPort;
    //发送验证码
    private static final int SEND_INDENTIFY_TIME = 1;
    //发送验证码间隔时间
    private static final int SEND_INDENTIFY_TIME_DELAY = 1000;
    /**
     * Static and not final, so the remaining seconds are shared by every instance and survive the
     * activity being recreated. The success response resets it to 60 before each countdown.
     */
    private static int INDENTIFY_TIME_DEFAULT = 60;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                /**
                 * 开始发送验证码
                 */
                case SEND_INDENTIFY_TIME:
                    // Each tick shows the current value and then decrements it, so a countdown
                    // starting at 60 shows "60s" down to "1s". The button is re-enabled on the
                    // tick after that, roughly 60 seconds later.
                    if (INDENTIFY_TIME_DEFAULT == 0) {
                        //发送验证码计时器结束
                        tv_authentication_code.setEnabled(true);
                        tv_authentication_code.setText(R.string.get_authentication_code);
                    } else {
                        tv_authentication_code.setEnabled(false);
                        tv_authentication_code.setText(INDENTIFY_TIME_DEFAULT + "s");
                        // The next tick is queued before the decrement. Both happen on the
                        // handler's thread, so the next tick sees the decremented value.
                        mHandler.sendEmptyMessageDelayed(SEND_INDENTIFY_TIME, SEND_INDENTIFY_TIME_DELAY);
                        INDENTIFY_TIME_DEFAULT--;
                    }
                    break;
            }

        }
    };

    @Override
    protected void doBeforeSetContentView() {

    }

    @Override
    protected int setContentViewID() {
        return R.layout.activity_confirmation_message;
    }

    @Override
    protected YxStore getStore() {
        return null;
    }

    @Override
    protected void initView() {
        mContext = this;
        loadingView = new LoadingView(this);
        img_left = (ImageView) findViewById(R.id.img_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_authentication_code = (TextView) findViewById(R.id.tv_authentication_code);
        tv_sure = (TextView) findViewById(R.id.tv_sure);

        edt_name = (ClearEditText) findViewById(R.id.edt_name);
        edt_new_password = (ClearEditText) findViewById(R.id.edt_new_password);
        edt_sure_new_password = (ClearEditText) findViewById(R.id.edt_sure_new_password);
        edt_input_message_authentication_code = (EditText) findViewById(R.id.edt_input_message_authentication_code);
        edt_phone_number = (ClearEditText) findViewById(R.id.edt_phone_number);
        // Stays disabled until afterTextChanged finds all five fields non-empty.
        tv_sure.setEnabled(false);
    }

    @Override
    protected void initData() {
        tv_title.setText(R.string.comfirmation_message);
        passPort = getIntent().getStringExtra("passPort");
        tv_name.setText(passPort);
    }

    @Override
    protected void setViewListener() {
        tv_sure.setOnClickListener(this);
        tv_authentication_code.setOnClickListener(this);
        img_left.setOnClickListener(this);
        edt_name.addTextChangedListener(textWatcher);
        edt_new_password.addTextChangedListener(textWatcher);
        edt_sure_new_password.addTextChangedListener(textWatcher);
        edt_phone_number.addTextChangedListener(textWatcher);
        edt_input_message_authentication_code.addTextChangedListener(textWatcher);
    }


    /**
     * One watcher is attached to all five inputs, so any edit re-evaluates both the phone colour
     * and the confirm button.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


            // Recolours the send-code button by the current phone text, not by the edited field.
            // The click handler still validates the number on its own.
            boolean mobileNO = Utils.isMobileNO(edt_phone_number.getText().toString());
            if (!mobileNO) {
                tv_authentication_code.setTextColor(getResources().getColor(com.universalvideoview.R.color.color_334466));
            } else {
                tv_authentication_code.setTextColor(getResources().getColor(R.color.color_0067be));
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Enables confirm only when every field has at least one character. Content rules are
            // checked later, in validateVerifyCode and confirmationMessage.
            if (isContentComplete()) {
                tv_sure.setEnabled(true);
            } else {
                tv_sure.setEnabled(false);
            }

        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /**
             * 发送验证码
             */
            case R.id.tv_authentication_code:
                getVerifyCode(edt_phone_number.getText().toString().trim());
                break;
            /**
             * 重置密码
             */
            case R.id.tv_sure:
                // Both the code and the phone number are trimmed before they are passed on.
                validateVerifyCode(edt_input_message_authentication_code.getText().toString().trim(), edt_phone_number.getText().toString().trim());
                break;
            case R.id.img_left:
                // Returns to login explicitly, the same way onBackPressed does.
                startActivity(new Intent(ConfirmationMessageActivity.this, LoginActivity.class));
                finish();
                break;
        }
    }

    /**
     * 验证用户是否能重设密码
     *
     * @param verifyCode
     * @param phoneNumber
     */
    private void validateVerifyCode(String verifyCode, String phoneNumber) {

        // A phone number that fails Utils.isMobileNO stops the submit with a toast before any
        // field checks run.
        boolean mobileNO = Utils.isMobileNO(phoneNumber.toString());
        if (mobileNO) {

            // Passes the trimmed form values on; the SMS code is read again from its field inside
            // confirmationMessageHttpRequest.
            confirmationMessage(edt_name.getText().toString().trim(), edt_new_password.getText().toString().trim(), edt_sure_new_password.getText().toString().trim(), edt_phone_number.getText().toString().trim());
        } else {
            Toast.makeText(this, R.string.please_input_right_phone_number, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Posts the code and mobile number under the "validateVerifyCodeHttpRequest" key. A successful
     * response triggers no action; an error shows a toast.
     */
    private void  validateVerifyCodeHttpRequest(String verifyCode, String phoneNumber){
        Map<String, String> mPostParams = new HashMap<>();
        mPostParams.put("verifycode", verifyCode);
        mPostParams.put("mobile", phoneNumber);
        YXNetWorkManager.getInstance().invoke(this, "validateVerifyCodeHttpRequest", mPostParams, new YXCommomCallback() {
            @Override
            public void onBefore(Request request, int id) {
                if (loadingView != null) {
                    loadingView.show();
                }
            }

            @Override
            public void onAfter(int id) {
                if (loadingView != null) {
                    loadingView.dismiss();
                }
            }

            @Override
            public void onResponse(String response, boolean isMock) {
            }

            @Override
            public void onError(String type, String message, boolean isMock) {
                ToastMaster.showToast(ConfirmationMessageActivity.this, "验证码错误");
            }
        });
    }
    /**
     * 通过验证判断是否可以发送验证码
     */
    private void getVerifyCode(String phoneNumber) {
        boolean mobileNO = Utils.isMobileNO(phoneNumber.toString());
        if (mobileNO) {
            getVerifyCodeHttpRequest(phoneNumber);
        } else {
            Toast.makeText(this, R.string.please_input_right_phone_number, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 发送验证码接口
     *
     * @param phoneNumber
     */
    private void getVerifyCodeHttpRequest(String phoneNumber) {
        Map<String, String> mPostParams = new HashMap<>();
        mPostParams.put("mobile", phoneNumber);
        YXNetWorkManager.getInstance().invoke(this, "getVerifyCodeHttpRequest", mPostParams, new YXCommomCallback() {
            @Override
            public void onBefore(Request request, int id) {
                if (loadingView != null) {
                    loadingView.show();
                }
            }

            @Override
            public void onAfter(int id) {
                if (loadingView != null) {
                    loadingView.dismiss();
                }
            }

            @Override
            public void onResponse(String response, boolean isMock) {

                Gson gson = new Gson();
                VerifyCodeBean verifyCodeBean = gson.fromJson(response, VerifyCodeBean.class);

                // Only a transport code of "0" is inspected further. A ret of "0" means the code
                // was sent, while "2", "3" and "5" show the server message, and any other ret is
                // ignored silently.
                if (verifyCodeBean.getCode().equals("0")) {
                    switch (verifyCodeBean.getRet()) {
                        case "0":
                            // The tick is queued before the counter is set to 60. It is handled
                            // later from the message queue, so it normally reads the reset value
                            // of 60.
                            mHandler.sendEmptyMessage(SEND_INDENTIFY_TIME);
                            INDENTIFY_TIME_DEFAULT = 60;
                            ToastMaster.showToast(ConfirmationMessageActivity.this, verifyCodeBean.getMsg());
                            break;
                        case "2":
                        case "3":
                        case "5":
                            ToastMaster.showToast(ConfirmationMessageActivity.this, verifyCodeBean.getMsg());
                            break;
                    }
                } else {
                    ToastMaster.showToast(ConfirmationMessageActivity.this, "验证码发送失败");
                }

            }

            @Override
            public void onError(String type, String message, boolean isMock) {
                ToastMaster.showToast(ConfirmationMessageActivity.this, "验证码发送失败");
            }
        });


    }


    /**
     * Checks run in order and report only the first problem: empty name, empty password, empty
     * confirmation, then mismatch. Only when both passwords are present and equal is the request
     * sent.
     */
    public void confirmationMessage(String studentName, String newPassword, String surePassword, String phoneNumber) {
        boolean isStudentNameNull = StringUtils.isEmpty(studentName);
        boolean isNewPasswordNull = StringUtils.isEmpty(newPassword);
        boolean isSurePasswordNull = StringUtils.isEmpty(surePassword);
        if (isStudentNameNull) {
            ToastMaster.showToast(this, "学员姓名不能为空");
        } else if (isNewPasswordNull) {
            ToastMaster.showToast(this, "密码不能为空");
        } else if (isSurePasswordNull) {
            ToastMaster.showToast(this, "确认新密码不能为空");
        } else if (!isNewPasswordNull && !isSurePasswordNull) {
            if (!newPassword.equals(surePassword)) {
                ToastMaster.showToast(this, "两次输入密码不一致");
            } else {
                confirmationMessageHttpRequest(studentName, newPassword, phoneNumber);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Opens the login screen before the default back handling finishes this activity.
        Intent startIntent = new Intent(ConfirmationMessageActivity.this, LoginActivity.class);
        startActivity(startIntent);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending message, which stops the countdown ticks from
        // touching views after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void confirmationMessageHttpRequest(String studentName, String newPassword, String phoneNumber) {
        Map<String, String> mPostParams = new HashMap<>();
        mPostParams.put("truename", studentName);
        mPostParams.put("newPwd", newPassword);
        mPostParams.put("mobile", phoneNumber);
        // Reads the code straight from the field, untrimmed, unlike the trimmed value checked on
        // click.
        mPostParams.put("verifycode", edt_input_message_authentication_code.getText().toString());
        YXNetWorkManager.getInstance().invoke(this, "confirmationMessageHttpRequest", mPostParams, new YXCommomCallback() {
            @Override
            public void onBefore(Request request, int id) {
                if (loadingView != null) {
                    loadingView.show();
                }
            }

            @Override
            public void onAfter(int id) {
                if (loadingView != null) {
                    loadingView.dismiss();
                }
            }

            @Override
            public void onResponse(String response, boolean isMock) {
                Gson gson = new Gson();
                ConfirmMessageBean confirmMessageBean = gson.fromJson(response, ConfirmMessageBean.class);
                // Responses whose code is not "0" produce no toast at all; only onError reports a
                // failure.
                if (confirmMessageBean.getCode().equals("0")) {
                    switch (confirmMessageBean.getStatus()) {
                        case 0:
                            ToastMaster.showToast(mContext, confirmMessageBean.getMsg());
                            // Status 0 means the account was set up. It carries the incoming push
                            // payload on to MainActivity and closes this screen.
                            MainActivity.launcherActivity(ConfirmationMessageActivity.this, (PushMsgBean) (getIntent().getSerializableExtra("mPushMsgBean")));
                            finish();
                            break;
                        // Statuses 2, 4 and 7 only show the server message and leave the form as
                        // it is. Other statuses do nothing.
                        case 2:
                        case 4:
                        case 7:
                            ToastMaster.showToast(mContext, confirmMessageBean.getMsg());
                            break;
                    }
                }
            }

            @Override
            public void onError(String type, String message, boolean isMock) {
                ToastMaster.showToast(ConfirmationMessageActivity.this, "确认失败！");
            }
        });
    }

    private boolean isContentComplete() {
        // Uses the text length of each field, so a field holding only spaces counts as filled even
        // though later checks trim it.
        return edt_name.length() != 0 && edt_new_password.length() != 0 && edt_sure_new_password.length() != 0 && edt_phone_number.length() != 0 && edt_input_message_authentication_code.length() != 0;
    }


}
