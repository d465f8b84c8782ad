/*
 * Score request for the fixed path /peixun/bj/examine, carrying projectid and w strings that stay
 * null until a caller sets them.
 */
package com.lanvonix.yxtrain_android.network.fragment.exam;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class BeijingProjectExamRequest extends NormalRequestBase{

    /**
     * 成绩请求类
     */
    public String projectid;
    public String w;

    @Override
    protected String urlPath() {
        return "/peixun/bj/examine";
    }
}
