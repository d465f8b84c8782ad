package com.lanvonix.yxtrain_android.Learning.reading;

/**
 * Reply of /peixun/reading/submitStatus; code "0" is success.
 */
public class SubmitStatusResponse {
    private String code;

    public String getCode() {
        return code;
    }
}
