/*
 * Holds fixed request values: the verifyType flags for verify-code calls, and the ver and os
 * values that several YXNetWorkManager invoke overloads add to each request's parameters.
 */
package com.lanvonix.yxtrain_android.net;

/**
 * <p/>
 * 描述:网络请求常量参数以及一些接口中固定的参数：ver,os
 */
public class RequestConfig {

    /**
     * verifyCode的verifyType标志，0为找回密码，1为注册
     */
    public static final String VERIFY_CODE_FOR_RESET_PASSWORD = "0";
    public static final String VERIFY_CODE_FOR_REGISTER = "1";

    public static final String VERSION = "2.5.2"; //当前程序的版本号
    public static final String OS = "android"; //客户端平台
}
