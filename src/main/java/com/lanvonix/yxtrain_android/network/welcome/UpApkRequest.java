/*
 * Request for the initialize endpoint; all ten public string fields, remoteIp through content, are
 * set by callers and none has a default.
 */
package com.lanvonix.yxtrain_android.network.welcome;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class UpApkRequest extends NormalRequestBase {

    public String remoteIp;
    public String brand;
    public String did;
    public String mode;
    public String operType;
    public String osType;
    public String nettype;
    public String phone;
    public String appVersion;
    public String content;

    @Override
    protected String urlPath() {
        return "/initialize";
    }
}
