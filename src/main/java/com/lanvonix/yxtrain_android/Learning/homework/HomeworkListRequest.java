/*
 * Names the homework list path and carries its four string parameters, each null until the caller
 * sets it.
 */
package com.lanvonix.yxtrain_android.Learning.homework;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class HomeworkListRequest extends NormalRequestBase{
    @Override
    protected String urlPath() {
        return "/peixun/homework/list";
    }
    /**登陆请求token*/
    public String token;
    /**用户课程*/
    public String projectid;
    /**阶段id*/
    public String stageid;
    /**模块id*/
    public String toolid;
}
