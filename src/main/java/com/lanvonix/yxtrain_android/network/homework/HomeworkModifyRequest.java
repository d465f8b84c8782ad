/*
 * Updates an existing video homework at "/peixun/homework/updVideoHomework". It names the homework
 * by pid, hwid and requireid, and sends the new title, the content and the client's os and ver.
 */
package com.lanvonix.yxtrain_android.network.homework;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class HomeworkModifyRequest extends NormalRequestBase {

    public String token;
    public String pid;
    public String hwid;
    public String title;
    public String requireid;
    public String os;
    public String ver;
    public String content;

    @Override
    protected String urlPath() {
        return "/peixun/homework/updVideoHomework";
    }
}
