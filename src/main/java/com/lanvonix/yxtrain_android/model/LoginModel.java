/*
 * Keeps login state in static fields: mobile and password behind plain accessors, a LoginStatus,
 * and a LoginMgr created once in the static initializer. The LoginMgr supplies the user id and
 * token, and token access is gated on the status.
 */
package com.lanvonix.yxtrain_android.model;

import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.lanvonix.yxtrain_android.interf.LoginCommonInterface;
import com.lanvonix.yxtrain_android.utils.LoginMgr;

public class LoginModel {
    private static String mobile;
    private static String password;
    private final static String TAG = LoginModel.class.getSimpleName();
    private static LoginStatus loginStatus = LoginStatus.LOGIN_STATUS_NOT_INIT;
    private static LoginCommonInterface mCurInter;

    static {
        loginStatus = LoginStatus.LOGIN_STATUS_NOT_INIT;
        LogInfo.log(TAG, "LoginModel static");
        mCurInter = new LoginMgr();
    }

    public static String getMobile() {
        return mobile;
    }

    public static void setMobile(String mobile) {
        LoginModel.mobile = mobile;
    }

    public static String getPassword() {
        return password;
    }

    public static void setPassword(String password) {
        LoginModel.password = password;
    }

    public static int getUid() {

        // Unlike the token, the uid is returned whatever the login status is.
        return null != mCurInter ? mCurInter.getUid() : 0;
    }

    public static String getToken() {

        // Returns null unless the status is LOGIN_STATUS_LOGIN, even if LoginMgr holds a token.
        if (isLoginIn() && null != mCurInter) {
            return mCurInter.getToken();
        }
        return null;
    }

    public static void setToken(String _token) {
        // When not logged in, the new token is dropped without notice.
        if (isLoginIn() && null != mCurInter) {
            mCurInter.setToken(_token);
        }
    }

    /**
     * 用户是否登录
     *
     * @return 是否登录
     */
    public static boolean isLoginIn() {
        if (null == loginStatus) {
            return false;
        }
        return loginStatus == LoginStatus.LOGIN_STATUS_LOGIN;
    }

    /**
     * 用户登出
     */
    public static synchronized void loginOut() {
        // Only the status changes; mobile, password and the token held by LoginMgr stay in place,
        // though getToken now returns null.
        loginStatus = LoginStatus.LOGIN_STATUS_LOGOUT;
    }

}
