/*
 * Login screen that checks a user name and password locally, checks that a network is available,
 * then sends a "login" request through YXNetWorkManager. On a "0" result code it stores the
 * returned user through UserInfoMrg and resets LSTConstant data under the user id. The scan link
 * opens ZxingCodeLoginActivity, asking for camera permission first on API 23 and later, and the
 * forgot-password link opens ResetPasswordActivity. The shared loadingView opens when the request
 * starts and closes on any failure, on resume, on destroy or through dismissLoadingView. Two back
 * presses within two seconds end the whole process.
 */
package com.lanvonix.yxtrain_android.activity.login;

import com.lanvonix.common.zxing.ZxingCodeLoginActivity;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.rongcheng.frc.androidlib.utils.StringUtils;
import com.tendcloud.tenddata.TCAgent;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.ActsManager;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.db.UserInfoMrg;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXRandomCallBack;
import com.lanvonix.yxtrain_android.network.login.LoginBean;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.Configuration;
import com.lanvonix.yxtrain_android.utils.LSTConstant;
import com.lanvonix.yxtrain_android.utils.NetWorkUtils;
import com.lanvonix.yxtrain_android.view.LoadingView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class LoginActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Request code sent with the camera permission request and matched again in
     * onRequestPermissionsResult.
     */
    private static final int CAMERA_REQUEST_CODE = 0x01;

    private ImageView mLstLogo;

    private TextView mTvLogin;
    private TextView mTvScanQrCode;
    private TextView mTvForgetPassword;

    private EditText mEdtInputUserNumber;
    private EditText mEdtInputPassword;

    /**
     * Created once in initView and shared by the login callback and the lifecycle methods, which
     * each null-check it before dismissing.
     */
    private LoadingView loadingView;

    public static void launchActivity(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }


    /**
     * Underlines the scan link while a finger is down and clears it on release; setPaintFlags(0)
     * clears every paint flag, not only the underline. Returning false leaves the event
     * unconsumed, so the click listener still fires.
     */
    View.OnTouchListener ScanQrCodeUnlineListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mTvScanQrCode.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                    break;
                case MotionEvent.ACTION_UP:
                    mTvScanQrCode.setPaintFlags(0);
                    break;
            }
            return false;
        }
    };

    /**
     * Gives the forgot-password link the same press feedback as the scan link.
     */
    View.OnTouchListener ForgetPasswordListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mTvForgetPassword.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                    break;
                case MotionEvent.ACTION_UP:
                    mTvForgetPassword.setPaintFlags(0);
                    break;
            }
            return false;
        }
    };

    @Override
    protected Store getStore() {
        return null;
    }


    @Override
    protected void initView() {
        // The layout must be set before the findViewById calls below, and initListener and
        // initData then rely on these fields being non-null, so initView has to run first.
        setContentView(R.layout.activity_login);
        // Clears the shared Configuration test flag each time this screen builds its views.
        Configuration.isTest = false;

        mLstLogo = (ImageView) findViewById(R.id.img_lst_logo);

        mTvLogin = (TextView) findViewById(R.id.tv_login_in);
        mTvScanQrCode = (TextView) findViewById(R.id.tv_scan_qr_code);
        mTvForgetPassword = (TextView) findViewById(R.id.tv_forget_password);

        mEdtInputUserNumber = (EditText) findViewById(R.id.edt_login_number);
        mEdtInputPassword = (EditText) findViewById(R.id.edt_login_password);
        loadingView = new LoadingView(this);
    }

    @Override
    protected void initListener() {
        mTvScanQrCode.setOnClickListener(this);
        mTvForgetPassword.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);
        // Each field gets its own watcher, and each watcher restyles the login button from its own
        // field alone.
        mEdtInputUserNumber.addTextChangedListener(InputUserNumberTextWatcher);
        mEdtInputPassword.addTextChangedListener(InputPasswordTextWatcher);

        mTvScanQrCode.setOnTouchListener(ScanQrCodeUnlineListener);
        mTvForgetPassword.setOnTouchListener(ForgetPasswordListener);

    }

    @Override
    protected void initData() {

        // The cast below needs frame_logo to resolve to an AnimationDrawable; any other drawable
        // type throws ClassCastException.
        mLstLogo.setImageResource(R.drawable.frame_logo);
        final AnimationDrawable animationDrawable = (AnimationDrawable) mLstLogo.getDrawable();
        animationDrawable.start();
    }

    @Override
    public void onClick(View view) {
        if (view == mTvScanQrCode) {
            // Runtime camera permission exists only above API 22 (LOLLIPOP_MR1), so older devices
            // open the scanner directly.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // If the user grants the permission, onRequestPermissionsResult opens the
                    // scanner.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
                } else {
                    Intent intent = new Intent(this, ZxingCodeLoginActivity.class);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(this, ZxingCodeLoginActivity.class);
                startActivity(intent);
            }
        } else if (view == mTvLogin) {
            // The position is reset to 0 before the fields are checked, so this happens even when
            // validation fails.
            UserInfoMrg.getInstance().setPosition(0);
            boolean canLogin = judgeUserNameAndPasswordBeforeLoginIn(mEdtInputUserNumber.getText().toString(), mEdtInputPassword.getText().toString());
            if (canLogin) {
                if (NetWorkUtils.isNetworkAvailable(this)) {
                    loginInRequest(mEdtInputUserNumber.getText().toString(), mEdtInputPassword.getText().toString());
                } else {
                    Toast.makeText(this, R.string.no_net, Toast.LENGTH_SHORT).show();
                }
            }

        } else if (view == mTvForgetPassword) {
            // The touch listener has already cleared the flags on ACTION_UP before this click
            // runs, so this line leaves the link underlined when the reset screen opens.
            mTvForgetPassword.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            ResetPasswordActivity.launcherActivity(LoginActivity.this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                // An empty grantResults array, which Android delivers when the request is
                // cancelled, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, ZxingCodeLoginActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "您禁止了照相机权限，将无法使用二维码扫描", Toast.LENGTH_SHORT).show();
                }
        }
    }

    /**
     * The button's style follows whichever field changed last. With text in the user field,
     * clearing the password field switches the login button back to its normal style even though
     * the user field is still filled.
     */
    private TextWatcher InputUserNumberTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            // Non-empty text gives the button the pressed background and white text and highlights
            // this field; empty text restores both.
            if (charSequence.length() > 0) {
                mTvLogin.setBackgroundResource(R.drawable.bg_login_in_pressed);
                mTvLogin.setTextColor(getResources().getColor(R.color.color_white));
                mEdtInputUserNumber.setBackgroundResource(R.drawable.bg_input_focused);
            } else {
                mTvLogin.setBackgroundResource(R.drawable.bg_login_in_normal);
                mTvLogin.setTextColor(getResources().getColor(R.color.color_41c694));
                mEdtInputUserNumber.setBackgroundResource(R.drawable.bg_input_normal);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private TextWatcher InputPasswordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (charSequence.length() > 0) {
                mTvLogin.setBackgroundResource(R.drawable.bg_login_in_pressed);
                mTvLogin.setTextColor(getResources().getColor(R.color.color_white));
                mEdtInputPassword.setBackgroundResource(R.drawable.bg_input_focused);
            } else {
                mTvLogin.setBackgroundResource(R.drawable.bg_login_in_normal);
                mTvLogin.setTextColor(getResources().getColor(R.color.color_41c694));
                mEdtInputPassword.setBackgroundResource(R.drawable.bg_input_normal);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };


    /**
     * Returns true only when both strings are non-empty. The user name is checked first, so when
     * both are empty only the user-name message appears.
     */
    private boolean judgeUserNameAndPasswordBeforeLoginIn(String UserName, String Password) {
        boolean isOk = false;
        if (StringUtils.isEmpty(UserName)) {
            Toast.makeText(this, R.string.user_name_null, Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(Password)) {
            Toast.makeText(this, R.string.password_null, Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(UserName) && StringUtils.isEmpty(Password)) {
            Toast.makeText(this, R.string.user_name_null, Toast.LENGTH_SHORT).show();
        } else {
            isOk = true;
        }
        return isOk;
    }

    /**
     * Sends loginName and password as the "login" call; YXNetWorkManager decides which request
     * that becomes.
     */
    private void loginInRequest(String userName, String password) {

        Map<String, String> params = new HashMap<>();
        params.put("loginName", userName);
        params.put("password", password);


        YXNetWorkManager.getInstance().invoke(this, "login", params, new YXRandomCallBack() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The view opens before the request goes out. onAfter leaves it open, so each
                // branch of onResponse and onError has to close it itself.
                if (loadingView != null) {
                    loadingView.show();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }

            @Override
            public void onResponse(String response, boolean isMock) {
                LoginBean loginBean = JSON.parseObject(response, LoginBean.class);
                if (loginBean != null) {
                    // On a "0" code the loading view stays open; onResume, onDestroy or
                    // dismissLoadingView close it later.
                    if ("0".equals(loginBean.getCode())) {
                        TCAgent.onEvent(LoginActivity.this, "扫码登录", "扫描二维码并成功登录");
                        UserInfoMrg.getInstance().saveUserInfo(loginBean, LoginActivity.this);
                        // Resets LSTConstant data with the user id plus a trailing slash; for
                        // example, uid 123 gives "123/".
                        LSTConstant.resetData(loginBean.getUid() + "/");
                    } else {
                        if (loadingView != null) {
                            loadingView.dismiss();
                        }
                        Toast.makeText(LoginActivity.this, loginBean.getDesc(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A response that parses to null only closes the loading view, and no message
                    // is shown.
                    if (loadingView != null) {
                        loadingView.dismiss();
                    }
                }
            }

            @Override
            public void onError(String message, boolean isMock) {
                if (loadingView != null) {
                    loadingView.dismiss();
                }
                Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Counts back presses in the current two-second window; a delayed runnable on handler sets it
     * back to 0.
     */
    private int keyBackClickCount = 0;
    private Handler handler = new Handler();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The switch sees the value before the increment. The first press (0) shows the exit
            // tip and schedules the reset after 2000 ms, and a second press within that window (1)
            // exits. Returning true for back suppresses the default finish.
            switch (keyBackClickCount++) {
                case 0:
                    Toast.makeText(this, R.string.app_exit_tip, Toast.LENGTH_SHORT).show();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            keyBackClickCount = 0;
                        }
                    }, 2000);
                    break;
                case 1:
                    exitProcess();
                    break;
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    private void exitProcess() {

        // ActsManager tears down its tracked activities before the process is killed.
        ActsManager.destory();

        android.os.Process.killProcess(android.os.Process.myPid());
        finish();
    }

    /**
     * Public, so code outside this activity can close the spinner that a successful login leaves
     * open.
     */
    public void dismissLoadingView() {
        if (loadingView != null) {
            loadingView.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingView != null) {
            loadingView.dismiss();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Closes any spinner still open from an earlier login request whenever the screen comes
        // back to the foreground.
        if (loadingView != null) {
            loadingView.dismiss();
        }
    }
}
