package com.lanvonix.yxtrain_android.course.request;

/**
 * Reply that carries only a result code ("0" is success).
 */
public class CommonResponseBean {
    private String code;

    public String getCode() {
        return code;
    }
}
