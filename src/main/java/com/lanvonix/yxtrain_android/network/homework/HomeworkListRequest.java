/*
 * Fetches the homework list for one project id and the user's token from "/guopei/homeworkList".
 */
package com.lanvonix.yxtrain_android.network.homework;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class HomeworkListRequest extends NormalRequestBase {
    public String pid;
    public String token;

    @Override
    protected String urlPath() {
        return "/guopei/homeworkList";
    }
}
