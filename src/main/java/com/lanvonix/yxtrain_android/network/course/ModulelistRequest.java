/*
 * Query for the courses in one module, identified by mid and pcode, with pid, os, w and token set
 * by the caller.
 */
package com.lanvonix.yxtrain_android.network.course;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class ModulelistRequest extends NormalRequestBase {
    public String pid;
    public String os;
    public String w;
    public String mid;
    public String pcode;
    public String token;
    public String ver;

    @Override
    protected String urlPath() {
        return "/guopei/module/list";
    }
}
