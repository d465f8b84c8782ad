/*
 * Collects string code values for an activity flag, for the verification-code types, for a
 * phone-registered return code and for a request-failure result.
 */
package com.lanvonix.gphone.training.teacher.login.constants;

public class LoginConstants {
    /**是否参与活动
     * 0：未参与
     * 1：已参与
     * */
    public static final String HASACTI_FLAG="1";
    /**
     * 验证码类型：
     * 0：忘记密码
     * 1：注册
     * */
    public static final String REGIN_INDENTIFYTYPE="1";
    public static final String RESET_PAS_INDENTIFYTYPE="0";
    /**
     * 调用获取社区帐号接口，返回码(code)：
     * 1：手机号已注册
     * 2：手机号未注册
     */
    public static final String PHONENUM_EXIST="1";

    /**请求真题结果失败
     * */
    public static final String REQUEST_FAIL="2";
}
