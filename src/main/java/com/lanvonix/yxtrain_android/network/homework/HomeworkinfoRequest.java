/*
 * Fetches the details of one homework, named by project, homework and requirement ids, from
 * "/guopei/homeworkInfo".
 */
package com.lanvonix.yxtrain_android.network.homework;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class HomeworkinfoRequest extends NormalRequestBase {
    public String pid;
    public String hwid;
    public String requireid;
    public String token;

    @Override
    protected String urlPath() {
        return "/guopei/homeworkInfo";
    }
}
