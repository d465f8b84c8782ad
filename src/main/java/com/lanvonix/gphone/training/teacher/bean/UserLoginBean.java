/*
 * Status checks are exposed only as booleans. isRequestFail, isPhoneNumExist and isActiFlag each
 * compare a raw text field with a LoginConstants value. The raw phoneNumExist and actiFlag texts
 * have setters but no getters.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.gphone.training.teacher.login.constants.LoginConstants;

/**
 * Reply of login, registration and the phone, code and study-code checks, and the logged-in user. code "2" (LoginConstants.REQUEST_FAIL) means the request failed and desc says why; phoneNumExist "1" that the number is registered; actiFlag "1" that the account is activated.
 */
public class UserLoginBean implements LanvonixBaseBean {
    private String code;
    private String desc;
    private String uid;
    /**
     * Token as text, returned as given; the bean does not check it.
     */
    private String token;
    private String uname;
    private String head;
    private String school;
    private String mobile;
    private String email;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Declared apart from the other fields; only the boolean checks below read them.
     */
    private String phoneNumExist;
    private String actiFlag;

    /**
     * True only when code equals REQUEST_FAIL. A null code or any other value, success included,
     * gives false, so false alone does not mean success.
     */
    public boolean isRequestFail() {
        return LoginConstants.REQUEST_FAIL.equals(code);
    }

    /**
     * The constant is compared first, so a null phoneNumExist gives false instead of throwing.
     */
    public boolean isPhoneNumExist() {
        return LoginConstants.PHONENUM_EXIST.equals(phoneNumExist);
    }

    public void setPhoneNumExist(String phoneNumExist) {
        this.phoneNumExist = phoneNumExist;
    }

    /**
     * Null-safe in the same way: a missing actiFlag reads as not activated.
     */
    public boolean isActiFlag() {
        return LoginConstants.HASACTI_FLAG.equals(actiFlag);
    }

    public void setActiFlag(String actiFlag) {
        this.actiFlag = actiFlag;
    }
}
