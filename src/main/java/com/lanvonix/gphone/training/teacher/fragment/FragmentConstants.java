package com.lanvonix.gphone.training.teacher.fragment;

/**
 * Fragment的Tag标记
 */
public class FragmentConstants {
    //密码登录
    public static final String LOGIN_MAIN_TAG = "LoginMainFragment";
    //绑定手机号页面
    public static final String BIND_TAG = "BindFragment";
    //随堂课码登录页面
    public static final String STUDY_CODE_TAG = "StudyCodeFragment";
    //录入手机号注册
    public static final String REGISTER_TAG = "RegisterFragment";
    //验证码输入页面
    public static final String INPUT_INDENTIFY_TAG = "InputIndentifyFragment";
    //设置密码页面
    public static final String SET_PASS_WORD_TAG = "SetPassWordFragment";
    //忘记密码页面
    public static final String FIND_PASS_WORD_TAG = "FindPasswordFragment";

}
