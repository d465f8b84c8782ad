/*
 * Query for the course list under a pcode, sent to the guopei course list path, with pid, os, w
 * and token set by the caller.
 */
package com.lanvonix.yxtrain_android.network.course;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class SeeClassRecordRequest extends NormalRequestBase {
    public String pid;
    public String os;
    public String w;
    public String pcode;
    public String token;
    public String ver;

    @Override
    protected String urlPath() {
        return "/guopei/course/list";
    }
}
