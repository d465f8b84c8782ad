/*
 * Holds a phone number, a reset flag, an identify type, a study code and a login name in one
 * shared instance reached through getInstance. The fields are plain get/set pairs with no
 * persistence, and resetLoginUtils replaces the shared instance with an empty one.
 */
package com.lanvonix.gphone.training.teacher.login;

public class LoginModelUtils {
    /**
     * Created when the class loads; it is not final because resetLoginUtils reassigns it.
     */
    private static LoginModelUtils mLoginUtils = new LoginModelUtils();

    private String phoneNum;
    private boolean isReset = false;
    private String indentifyType;

    private String studyCode;
    private String loginName;

    public void setPhoneNum(String num) {
        this.phoneNum = num;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setIsReset(boolean b) {
        this.isReset = b;
    }

    /**
     * Reads isReset, which is false on a new or reset instance.
     */
    public boolean getIsRest() {
        return isReset;
    }

    private LoginModelUtils() {
    }

    /**
     * Call this again after resetLoginUtils; a reference kept from before still points to the old
     * instance and its values.
     */
    public static LoginModelUtils getInstance() {
        return mLoginUtils;
    }


    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getIndentifyType() {
        return indentifyType;
    }

    public void setIndentifyType(String indentifyType) {
        this.indentifyType = indentifyType;
    }

    public String getStudyCode() {
        return studyCode;
    }

    public void setStudyCode(String studyCode) {
        this.studyCode = studyCode;
    }

    public void resetLoginUtils() {
        // Replaces the shared instance with a fresh one, so getInstance() returns an empty
        // instance afterwards.
        mLoginUtils = new LoginModelUtils();
    }
}
