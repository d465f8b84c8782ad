/*
 * Declares login-state access: getting and setting the token, reading the user id and LoginBean,
 * and login and logout actions.
 */
package com.lanvonix.yxtrain_android.interf;

import com.lanvonix.yxtrain_android.network.login.LoginBean;

public interface LoginCommonInterface {
    String getToken();

    int getUid();

    void setToken(String Token);

    void loginIn(LoginBean loginBean);

    void loginOut();

    LoginBean getLoginBean();
}
