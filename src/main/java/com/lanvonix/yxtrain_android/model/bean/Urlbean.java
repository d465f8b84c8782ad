package com.lanvonix.yxtrain_android.model.bean;

/**
 * Base servers read from the asset env_config.json: mode ("test" or "release"), the default
 * server, the login server, the upload server and the special server of the password requests.
 */
public class Urlbean {
    private String mode;
    private String server;
    private String loginServer;
    private String uploadServer;
    private String specialServer;

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getLoginServer() {
        return loginServer;
    }

    public void setLoginServer(String loginServer) {
        this.loginServer = loginServer;
    }

    public String getUploadServer() {
        return uploadServer;
    }

    public void setUploadServer(String uploadServer) {
        this.uploadServer = uploadServer;
    }

    public String getSpecialServer() {
        return specialServer;
    }

    public void setSpecialServer(String specialServer) {
        this.specialServer = specialServer;
    }
}
