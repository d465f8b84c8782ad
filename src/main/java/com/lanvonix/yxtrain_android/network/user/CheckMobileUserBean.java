/*
 * Response bean for the mobile-user check, extending YXBaseResponse with plain getters and setters
 * for a code, a description and its debug variant, a passport string and two int flags.
 */
package com.lanvonix.yxtrain_android.network.user;

import com.lanvonix.yxtrain_android.net.response.YXBaseResponse;

public class CheckMobileUserBean extends YXBaseResponse{

    private String code;
    private String debugDesc;
    /**
     * Stays 0 until set, as do all int fields in this bean.
     */
    private int isUpdatePwd;
    private String passport;
    /**
     * Same as isUpdatePwd: the int default 0 means no value was set.
     */
    private int isTest;
    private String desc;

    public String getDebugDesc() {
        return debugDesc;
    }

    public void setDebugDesc(String debugDesc) {
        this.debugDesc = debugDesc;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getIsUpdatePwd() {
        return isUpdatePwd;
    }

    public void setIsUpdatePwd(int isUpdatePwd) {
        this.isUpdatePwd = isUpdatePwd;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public int getIsTest() {
        return isTest;
    }

    public void setIsTest(int isTest) {
        this.isTest = isTest;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
