/*
 * Runs the sign-in screen: typed account and password are checked for emptiness and network
 * access, then posted to the "login" service, while a token passed in the launching intent skips
 * the form and goes straight to UserInfoMrg. Responses are parsed with fastjson into LoginBean; on
 * code "0" the user info is saved and LSTConstant is reset with the uid, otherwise the shared
 * loading view is dismissed and the server description is toasted. The QR-code link asks for
 * camera permission through AndPermission before opening the scanner, and the forget-password link
 * opens ResetPasswordActivity. Debug builds also list accounts read from a bundled JSON asset, and
 * tapping one fills the form. Back must be pressed twice within two seconds to kill the process.
 */
package com.lanvonix.common.acivity.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.rongcheng.frc.androidlib.utils.StringUtils;
import com.lanvonix.common.application.LstApplication;
import com.lanvonix.common.constants.LSTConstant;
import com.lanvonix.common.customview.recyclerView.RecyclerLayoutManager.FullyLinearLayoutManager;
import com.lanvonix.common.db.UserInfo;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.debug.DebugUserAdapter;
import com.lanvonix.common.debug.DebugUserBean;
import com.lanvonix.common.utils.LstBuildConfig;
import com.lanvonix.common.utils.NetWorkUtils;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.common.zxing.ZxingCodeLoginActivity;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.ActsManager;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXRandomCallBack;
import com.lanvonix.yxtrain_android.network.login.LoginBean;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.Configuration;
import com.lanvonix.yxtrain_android.utils.PermissionConstants;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.view.LoadingView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mLstLogo;
    private TextView mTvLogin;
    private TextView mTvScanQrCode;
    private TextView mTvForgetPassword;
    private EditText mEdtInputUserNumber;
    private EditText mEdtInputPassword;
    private LoadingView loadingView;
    private View mDebug_user;
    private RecyclerView mDebug_recyclerview;
    private DebugUserAdapter mDebugAdapter;

    /**
     * A non-empty token makes initData start the token sign-in at once; a null or empty token
     * leaves only the ordinary form.
     */
    public static void launchActivity(Activity activity, String token){
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("token", token);
        activity.startActivity(intent);
    }

    /**
     * Supplies no Store to the base class.
     */
    @Override
    protected Store getStore() {
        return null;
    }

    /**
     * initListener and initData dereference the fields looked up here, so this must have run
     * before either of them.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_login);
        // Clears the shared Configuration.isTest flag every time this screen is built.
        Configuration.isTest = false;
        mLstLogo = (ImageView) findViewById(R.id.img_lst_logo);
        mTvLogin = (TextView) findViewById(R.id.tv_login_in);
        mTvScanQrCode = (TextView) findViewById(R.id.tv_scan_qr_code);
        mTvForgetPassword = (TextView) findViewById(R.id.tv_forget_password);
        mEdtInputUserNumber = (EditText) findViewById(R.id.edt_login_number);
        mEdtInputPassword = (EditText) findViewById(R.id.edt_login_password);
        // One spinner is shared by the token sign-in and the password request; it is hidden on
        // failure, in onPause, in onDestroy or through dismissLoadingView.
        loadingView = new LoadingView(this);
        initDebugView();
    }

    @Override
    protected void initListener() {
        mTvScanQrCode.setOnClickListener(this);
        mTvForgetPassword.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);
        // The touch listeners only toggle the underline and return false, so the click listeners
        // set above still receive the tap.
        mTvScanQrCode.setOnTouchListener(ScanQrCodeUnlineListener);
        mTvForgetPassword.setOnTouchListener(ForgetPasswordListener);
    }

    @Override
    protected void initData() {
        mLstLogo.setImageResource(R.drawable.ic_logo);

        String token = getIntent().getStringExtra("token");
        // With a token and a network the spinner is shown and left up; this method never hides it
        // on success, leaving that to dismissLoadingView, onPause or onDestroy.
        if(!TextUtils.isEmpty(token)){
            if(loadingView != null){
                loadingView.show();
            }
            UserInfo userInfo = new UserInfo();
            userInfo.setToken(token);
            if(Utils.isNetworkAvailable(this)){
                UserInfoMrg.getInstance().saveZxingUserInfo(userInfo,this);
                LogInfo.log("zxingcode2");
            }else{
                if(loadingView != null){
                    loadingView.dismiss();
                }
                ToastMaster.showToast(this, "网络异常, 请稍后重试");
            }

        }

    }

    @Override
    public void onClick(View view) {
        if (view == mTvScanQrCode){
            checkTakePhotoPermission();
        }else if (view == mTvLogin){
            // Resets the UserInfoMrg position to 0 on every press, even when validation then
            // fails.
            UserInfoMrg.getInstance().setPosition(0);
            boolean canLogin = judgeUserNameAndPasswordBeforeLoginIn(mEdtInputUserNumber.getText().toString(), mEdtInputPassword.getText().toString());
            if (canLogin) {
                if (NetWorkUtils.isNetworkAvailable(this)) {
                    loginInRequest(mEdtInputUserNumber.getText().toString(), mEdtInputPassword.getText().toString());
                }else{
                    Toast.makeText(this, R.string.no_net,Toast.LENGTH_SHORT).show();
                }
            }
        }else if (view == mTvForgetPassword) {
            // The underline set here stays until the next ACTION_UP on the link clears the paint
            // flags.
            mTvForgetPassword.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            ResetPasswordActivity.launcherActivity(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, ZxingCodeLoginActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "您禁止了照相机权限，将无法使用二维码扫描", Toast.LENGTH_SHORT).show();
                }
            default:
                break;
        }
    }

    /**
     * Returns true only when both fields are non-empty. The user name is tested first, so with
     * both empty only the user-name message appears; name "a" with password "" gives the password
     * message and false.
     */
    private boolean judgeUserNameAndPasswordBeforeLoginIn(String UserName, String Password) {
        boolean isOk = false;
        if (StringUtils.isEmpty(UserName)) {
            Toast.makeText(this, R.string.user_name_null,Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(Password)) {
            Toast.makeText(this, R.string.password_null,Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(UserName) && StringUtils.isEmpty(Password)) {
            Toast.makeText(this,R.string.user_name_null,Toast.LENGTH_SHORT).show();
        }else{
            isOk = true;
        }
        return isOk;
    }

    /**
     * Both fields are sent as typed. The spinner shown in onBefore is not hidden in onAfter, so
     * each failure branch below hides it itself, while success leaves it up.
     */
    private void loginInRequest(String userName, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("loginName", userName);
        params.put("password", password);
        YXNetWorkManager.getInstance().invoke(this, "login", params, new YXRandomCallBack() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                if(loadingView != null){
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

                // When parsing yields null, the spinner is hidden without any message.
                if (null != loginBean) {
                    if ("0".equals(loginBean.getCode())) {
                        UserInfoMrg.getInstance().saveUserInfo(loginBean, LoginActivity.this);
                        // The uid plus a trailing slash is passed on; uid 42 gives "42/".
                        LSTConstant.resetData(loginBean.getUid()+"/");
                    } else {
                        if(loadingView != null){
                            loadingView.dismiss();
                        }
                        Toast.makeText(LoginActivity.this, loginBean.getDesc(), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    if(loadingView != null){
                        loadingView.dismiss();
                    }
                }
            }

            @Override
            public void onError(String message, boolean isMock) {
                if(loadingView != null){
                    loadingView.dismiss();
                }
                Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Underlines the QR link while a finger is down and clears all paint flags on release; other
     * actions leave the flags as they are.
     */
    View.OnTouchListener ScanQrCodeUnlineListener = new View.OnTouchListener(){
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mTvScanQrCode.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                    break;
                case MotionEvent.ACTION_UP:
                    mTvScanQrCode.setPaintFlags(0);
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    /**
     * Same underline toggle, for the forget-password link.
     */
    View.OnTouchListener ForgetPasswordListener = new View.OnTouchListener(){
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mTvForgetPassword.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                    break;
                case MotionEvent.ACTION_UP:
                    mTvForgetPassword.setPaintFlags(0);
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    /**
     * keyBackClickCount counts back presses inside the current two-second window; the delayed task
     * posted on this handler resets it to 0.
     */
    private Handler handler = new Handler();
    private int keyBackClickCount=0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isExitSysytem;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The switch sees the value before the increment: the first press (0) shows the tip
            // and schedules the reset after 2000 ms, and a second press before then (1) exits.
            // Presses at 0 s and 1.5 s exit; presses at 0 s and 2.5 s show the tip twice.
            switch(keyBackClickCount++){
                case 0:
                    Toast.makeText(this, R.string.app_exit_tip, Toast.LENGTH_SHORT).show();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            keyBackClickCount=0;
                        }
                    }, 2000);
                    break;
                case 1:
                    exitProcess();
                    break;
            }
            // Back is consumed here every time, so the base class never handles it.
            isExitSysytem= true;
        }else{
            isExitSysytem = super.onKeyDown(keyCode, event);
        }
        return isExitSysytem;
    }

    private void exitProcess(){
        // Clears ActsManager before killing this process by its own pid.
        ActsManager.destory();
        android.os.Process.killProcess(android.os.Process.myPid());
        finish();
    }

    /**
     * Lets other code hide the shared spinner that a successful login or token sign-in leaves
     * showing.
     */
    public void dismissLoadingView(){
        if(loadingView != null){
            loadingView.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(loadingView != null){
            loadingView.dismiss();
        }
    }

    /**
     * Hides the spinner whenever the screen leaves the foreground, for example when the next
     * screen opens after sign-in.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(loadingView != null){
            loadingView.dismiss();
        }
    }

    /**
     * Called by AndPermission for the rationale step set in checkTakePhotoPermission; it shows the
     * library's stock dialog.
     */
    private RationaleListener rationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            AndPermission.rationaleDialog(LoginActivity.this, rationale).show();
        }
    };

    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
            // Only the TakePhotoPermission request code opens the scanner; other codes are
            // ignored.
            if (requestCode == PermissionConstants.TakePhotoPermission) {
                doTakePhoto();
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
            if (AndPermission.hasAlwaysDeniedPermission(LoginActivity.this, deniedPermissions)
                    && deniedPermissions.contains(Manifest.permission.CAMERA)) {
                // The settings dialog appears only when the camera is among the always-denied
                // permissions; any other denial ends with no message.
                AndPermission.defaultSettingDialog(LoginActivity.this, 400)
                        .setMessage("\u8bf7\u5230\u5e94\u7528\u8bbe\u7f6e\u4e2d\u5f00\u542f\u624b\u673a\u7814\u4fee\u4f7f\u7528\u76f8\u673a\u7684\u6743\u9650\n")
                        .show();
            }
        }
    };


    private void checkTakePhotoPermission() {
        // Below API 23 (M) permissions are granted at install, so the scanner opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .requestCode(PermissionConstants.TakePhotoPermission)
                    .permission(Manifest.permission.CAMERA)
                    .callback(permissionListener)
                    // rationale作用是：用户拒绝一次权限，再次申请时先征求用户同意，再打开授权对话框；
                    // 这样避免用户勾选不再提示，导致以后无法申请权限。
                    .rationale(rationaleListener)
                    .start();
        } else {
            doTakePhoto();
        }
    }


    /**
     * Request code that onRequestPermissionsResult matches.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    private void doTakePhoto() {
        Intent intent = new Intent(this, ZxingCodeLoginActivity.class);
        startActivity(intent);
    }

    private void initDebugView(){
        // Outside debug builds nothing here runs and the debug fields stay null.
        if(LstBuildConfig.getInstance().isDebug()){
            mDebug_user = findViewById(R.id.debug_user);
            mDebug_user.setVisibility(View.VISIBLE);
            mDebug_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDebug_recyclerview.setVisibility(View.VISIBLE);
                }
            });
            mDebug_recyclerview = (RecyclerView) findViewById(R.id.debug_recyclerview);
            mDebugAdapter = new DebugUserAdapter();
            mDebugAdapter.setItemClickListener(new DebugUserAdapter.ItemClickListener() {
                @Override
                public void onItemClick(DebugUserBean.DebugUserBean2 bean) {
                    String username = bean.getName();
                    String password = bean.getPs();
                    mEdtInputUserNumber.setText(username);
                    mEdtInputPassword.setText(password);
                    mDebug_recyclerview.setVisibility(View.GONE);
                }
            });
            FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(this);
            fullyLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mDebug_recyclerview.setLayoutManager(fullyLinearLayoutManager);
            // parserJson returns null when the asset is missing, unreadable or empty, and that
            // null goes to the adapter unchanged.
            mDebugAdapter.setData(parserJson());
            mDebug_recyclerview.setAdapter(mDebugAdapter);
        }
    }

    /**
     * Reads debug_user.json line by line into one string with the line breaks dropped, then parses
     * it as DebugUserBean. A read error is printed and, like an empty file, yields null; the
     * reader is closed only when reading ends without an error.
     */
    private DebugUserBean parserJson(){
        DebugUserBean bean = null;
        AssetManager assetManager = LstApplication.getInstance().getAssets();
        StringBuffer stringBuffer = null;
        try {
            InputStream inputStream = assetManager.open("debug_user.json");
            BufferedReader bf = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            stringBuffer = new StringBuffer();
            while ((line = bf.readLine()) != null){
                stringBuffer.append(line);
            }
            bf.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String json = stringBuffer == null ? "" : stringBuffer.toString();
        if(!TextUtils.isEmpty(json)){
            bean = JSON.parseObject(json,DebugUserBean.class);
        }
        return bean;
    }
}
