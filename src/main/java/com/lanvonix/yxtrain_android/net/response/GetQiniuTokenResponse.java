/*
 * Holds the upload token string returned for Qiniu uploads; it is null until set.
 */
package com.lanvonix.yxtrain_android.net.response;

/**
 * Reply of the Qiniu upload token.
 */
public class GetQiniuTokenResponse {
    private String uploadToken;

    public String getUploadToken() {
        return uploadToken;
    }

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }
}
