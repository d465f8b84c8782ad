/*
 * Deletes one of the user's resources, named by resid and uid, with the operation given in action.
 * It extends RequestBase and returns its own server.
 */
package com.lanvonix.yxtrain_android.network.resource;

import com.test.lanvonix.network.RequestBase;

public class MyResourceListDeleteRequest extends RequestBase {

    public String action;
    public String resid;
    public String uid;



    @Override
    protected boolean shouldLog() {
        return false;
    }

    @Override
    protected String urlServer() {
        // The server is a fixed plain-http address, unlike the https servers used by the login
        // requests.
        return "http://upload.service.example";
    }

    @Override
    protected String urlPath() {
        return "/resource/index.jsp";
    }


}
