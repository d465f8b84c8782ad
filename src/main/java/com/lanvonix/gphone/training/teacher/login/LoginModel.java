/*
 * Keeps the signed-in user's profile in one static UserLoginBean and mirrors it into
 * PreferencesManager. The static initializer fills the bean from preferences the first time the
 * class is used. Getters return "" while the bean is null, and the uid and token setters do
 * nothing then. setUserLoginBean either replaces the bean or updates part of it, and writes the
 * fields back to preferences. clear blanks every field, saves the blanks, and then sets the bean
 * to null.
 */
package com.lanvonix.gphone.training.teacher.login;

import com.lanvonix.gphone.training.teacher.bean.UserLoginBean;
import com.lanvonix.gphone.training.teacher.preferences.PreferencesManager;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;

public class LoginModel {
    /**
     * Null only after clear() runs; from then until setUserLoginBean is called, getters return ""
     * and setUid/setToken are ignored.
     */
    private static UserLoginBean userLoginBean;

    static {
        // Runs once, on first use of the class, so the values last saved in preferences are loaded
        // before any getter can be called.
        userLoginBean = new UserLoginBean();
        userLoginBean.setUid(PreferencesManager.getInstance().getUserUid());
        userLoginBean.setToken(PreferencesManager.getInstance().getToken());
        userLoginBean.setEmail(PreferencesManager.getInstance().getEmail());
        userLoginBean.setMobile(PreferencesManager.getInstance().getMobile());
        userLoginBean.setHead(PreferencesManager.getInstance().getHead());
        userLoginBean.setSchool(PreferencesManager.getInstance().getSchool());
        userLoginBean.setUname(PreferencesManager.getInstance().getUname());
    }

    public static String getUid() {
        return userLoginBean == null ? "" : userLoginBean.getUid();
    }

    public static void setUid(String uid) {
        if(userLoginBean != null) {
            userLoginBean.setUid(uid);
        }
    }

    /**
     * Returns false for a null or empty uuid or when no bean is held; otherwise compares with the
     * stored uid, so a null stored uid also gives false.
     */
    public static boolean isCurrentUser(final String uuid){
        if (userLoginBean == null || StringUtils.isEmpty(uuid))
            return false;
        return uuid.equals(userLoginBean.getUid());
    }

    public static String getToken() {
        return userLoginBean == null ? "" : userLoginBean.getToken();
    }

    public static void setToken(String token) {
        if(userLoginBean != null) {
            userLoginBean.setToken(token);
        }
    }

    /**
     * Hands out the shared object itself, so changes made through it skip the preferences
     * write-back done by setUserLoginBean.
     */
    public static UserLoginBean getUserLoginBean() {
        return userLoginBean;
    }

    /**
     * Same as a full replacement with isUpdate false.
     */
    public static void setUserLoginBean(UserLoginBean userLoginBean) {
        setUserLoginBean(userLoginBean, false);
    }

    /**
     * A null argument does nothing. With isUpdate false the given bean becomes the shared bean and
     * all seven fields are saved. With isUpdate true only uname, head, school and uid are copied
     * into the existing bean, which is created empty if none exists, and token, email and mobile
     * keep their old values.
     */
    public static void setUserLoginBean(UserLoginBean userLoginBean,boolean isUpdate) {
        if (userLoginBean != null) {
            LogInfo.log("king","setUserLoginBean uname = " + userLoginBean.getUname());
            LogInfo.log("king","setUserLoginBean school = " + userLoginBean.getSchool());
            if (!isUpdate) {
                LoginModel.userLoginBean = userLoginBean;
                PreferencesManager.getInstance().saveUserUid(userLoginBean.getUid());
                PreferencesManager.getInstance().setToken(userLoginBean.getToken());
                PreferencesManager.getInstance().setEmail(userLoginBean.getEmail());
                PreferencesManager.getInstance().setMobile(userLoginBean.getMobile());
            } else if (LoginModel.userLoginBean == null) {
                LoginModel.userLoginBean = new UserLoginBean();
            }

            // In the replace case the target is the same object, so these copies change nothing;
            // they matter only on the update path.
            LoginModel.userLoginBean.setUname(userLoginBean.getUname());
            LoginModel.userLoginBean.setHead(userLoginBean.getHead());
            LoginModel.userLoginBean.setSchool(userLoginBean.getSchool());

            LogInfo.log("king","LoginModel uid = " + userLoginBean.getUid());
            LoginModel.userLoginBean.setUid(userLoginBean.getUid());

            // The uid is saved again here so that the update path, which skips the block above,
            // also persists it.
            PreferencesManager.getInstance().saveUserUid(userLoginBean.getUid());
            PreferencesManager.getInstance().setUname(userLoginBean.getUname());
            PreferencesManager.getInstance().setHead(userLoginBean.getHead());
            PreferencesManager.getInstance().setSchool(userLoginBean.getSchool());
        }
    }

    /**
     * 清除此时的用户信息
     */
    public static void clear(){
        // Blanks are written to preferences as well as to memory; when the bean is already null,
        // nothing is cleared.
        if (userLoginBean != null){
            LogInfo.log("king", "clear");
            userLoginBean.setUid("");
            userLoginBean.setToken("");
            userLoginBean.setEmail("");
            userLoginBean.setMobile("");
            userLoginBean.setHead("");
            userLoginBean.setSchool("");
            userLoginBean.setUname("");

            PreferencesManager.getInstance().saveUserUid(userLoginBean.getUid());
            PreferencesManager.getInstance().setToken(userLoginBean.getToken());
            PreferencesManager.getInstance().setUname(userLoginBean.getUname());
            PreferencesManager.getInstance().setHead(userLoginBean.getHead());
            PreferencesManager.getInstance().setEmail(userLoginBean.getEmail());
            PreferencesManager.getInstance().setSchool(userLoginBean.getSchool());
            PreferencesManager.getInstance().setMobile(userLoginBean.getMobile());
            // From here getUid and getToken return "" until setUserLoginBean installs a bean
            // again.
            userLoginBean = null;
        }
    }
}
