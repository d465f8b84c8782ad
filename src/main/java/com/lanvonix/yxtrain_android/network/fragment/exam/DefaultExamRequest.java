/*
 * Score request for the fixed path /guopei/examine, carrying token, pid and w strings that stay
 * null until a caller sets them.
 */
package com.lanvonix.yxtrain_android.network.fragment.exam;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class DefaultExamRequest extends NormalRequestBase {

    /**
     * 成绩请求类
     */
    public String token;
    public String pid;
    public String w;

    @Override
    protected String urlPath() {
        return "/guopei/examine";
    }
}
