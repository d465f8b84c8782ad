/*
 * Takes a login token typed into a text field and checks it with the server through
 * ValidateTokenTask. Only one check runs at a time: validateTokenTask is non-null while a check is
 * pending, and both callbacks clear it. A successful result is stored as the login, triggers a
 * user-info request, opens the main screen and closes this one. A failure shows the server's
 * message, the no-network message or a general invalid-code message.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.UserLoginBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.gphone.training.teacher.requestAsync.UserInfoTask;
import com.lanvonix.gphone.training.teacher.requestAsync.ValidateTokenTask;
import com.lanvonix.gphone.training.teacher.utils.Util;

/**
 * QR-code login. Stand-in: the camera and the code decoder are a device this build does not
 * drive, so the screen takes the decoded text (the login token the code carries) in a text field.
 * The token is checked with the server; a valid one logs in and opens the main screen.
 */
public class ZxingCodeLoginActivity extends LanvonixBaseActivity {

    private EditText codeView;
    /**
     * Non-null only while a token check is in flight; blocks a second request from repeated taps.
     */
    private ValidateTokenTask validateTokenTask;

    public static void launcherActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ZxingCodeLoginActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zxing_code_login_layout);
        codeView = (EditText) findViewById(R.id.zxing_code_text);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.zxing_code_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are trimmed first, so a blank entry counts as empty.
                onDecoded(codeView.getText().toString().trim());
            }
        });
    }

    /**
     * Logs in with the token read from a QR code.
     */
    private void onDecoded(String token) {
        // An empty token or a pending check makes the tap do nothing, with no message.
        if (TextUtils.isEmpty(token) || validateTokenTask != null) {
            return;
        }
        validateTokenTask = new ValidateTokenTask(this, token, new AsyncCallBack() {
            @Override
            public void update(LanvonixBaseBean result) {
                // Cleared first so the user can try again, whatever the outcome.
                validateTokenTask = null;
                // The result is cast to UserLoginBean, and isRequestFail separates a server-side
                // rejection from success.
                UserLoginBean userLoginBean = (UserLoginBean) result;
                if (userLoginBean.isRequestFail()) {
                    // Uses the server's description when it has text, otherwise the general
                    // invalid-code text.
                    Util.showToast(TextUtils.isEmpty(userLoginBean.getDesc()) ? getString(R.string.zxing_code_invalid) : userLoginBean.getDesc());
                } else {
                    // The login is stored first; then user info is requested with a null callback
                    // argument, and the main screen opens.
                    LoginModel.setUserLoginBean(userLoginBean);
                    UserInfoTask.UserInfoTaskRequest(ZxingCodeLoginActivity.this, null);
                    ActivityJumpUtils.jumpToMainActivity(ZxingCodeLoginActivity.this);
                    finish();
                }
            }

            @Override
            public void dataError(int type, String msg) {
                validateTokenTask = null;
                // Only the no-network case has its own message; every other error type shows the
                // invalid-code text.
                if (type == LanvonixDataHull.DATA_NO_NET) {
                    Util.showToast(R.string.net_null);
                } else {
                    Util.showToast(R.string.zxing_code_invalid);
                }
            }
        });
        // start() runs only after the field is assigned, so the guard in onDecoded already applies
        // while the request is running.
        validateTokenTask.start();
    }
}
