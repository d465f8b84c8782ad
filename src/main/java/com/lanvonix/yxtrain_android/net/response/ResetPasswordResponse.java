/*
 * Response type with code, desc and data strings; this class declares no accessors for them.
 */
package com.lanvonix.yxtrain_android.net.response;

public class ResetPasswordResponse extends YXBaseResponse {
    private String code;
    private String desc;
    private String data;
}
