/*
 * Backs the login interface with the stored UserInfo record through UserInfoMrg. loginIn writes a
 * new record, the getters read from it, setToken updates it in place, and loginOut deletes every
 * UserInfo row.
 */
package com.lanvonix.yxtrain_android.utils;

import android.text.TextUtils;

import com.lanvonix.common.db.DbUtils;
import com.lanvonix.common.db.UserInfo;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.yxtrain_android.interf.LoginCommonInterface;
import com.lanvonix.yxtrain_android.network.login.LoginBean;

/**
 * The login state of LoginModel, kept in the stored user (common.db.UserInfo).
 */
public class LoginMgr implements LoginCommonInterface {

    @Override
    public String getToken() {
        return UserInfoMrg.getInstance().getToken();
    }

    @Override
    public int getUid() {
        String uid = UserInfoMrg.getInstance().getUid();
        // A missing uid reads as 0; a uid that is not a number throws NumberFormatException.
        return TextUtils.isEmpty(uid) ? 0 : Integer.parseInt(uid);
    }

    @Override
    public void setToken(String token) {
        UserInfo userInfo = UserInfoMrg.getInstance().getUserInfo();
        // Without a stored user there is nothing to update, so a token set before loginIn is lost.
        if (userInfo != null) {
            userInfo.setToken(token);
            UserInfoMrg.getInstance().updateUserInfo(userInfo);
        }
    }

    @Override
    public void loginIn(LoginBean loginBean) {
        UserInfo info = new UserInfo();
        info.setToken(loginBean.getToken());
        info.setUid(loginBean.getUid());
        info.setUname(loginBean.getUname());
        info.setHead(loginBean.getHead());
        info.setActiFlag(loginBean.getActiFlag());
        UserInfoMrg.getInstance().updateUserInfo(info);
    }

    @Override
    public void loginOut() {
        DbUtils.getInstense().DeleteAll(UserInfo.class);
    }

    @Override
    public LoginBean getLoginBean() {
        UserInfo userInfo = UserInfoMrg.getInstance().getUserInfo();
        if (userInfo == null) {
            return null;
        }
        // Only the token and uid are copied back; the other LoginBean fields stay at their
        // defaults.
        LoginBean loginBean = new LoginBean();
        loginBean.setToken(userInfo.getToken());
        loginBean.setUid(userInfo.getUid());
        return loginBean;
    }
}
