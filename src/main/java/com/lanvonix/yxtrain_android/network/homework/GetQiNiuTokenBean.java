package com.lanvonix.yxtrain_android.network.homework;

/**
 * Reply of /qiniu/genUploadToken: the token for an upload to Qiniu.
 */
public class GetQiNiuTokenBean {
    private String code;
    private String uploadToken;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUploadToken() {
        return uploadToken;
    }

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }
}
