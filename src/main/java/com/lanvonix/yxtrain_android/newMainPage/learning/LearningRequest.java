/*
 * Request for the "/peixun/examine/detail" path, holding project id, token, role and hook fields.
 */
package com.lanvonix.yxtrain_android.newMainPage.learning;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class LearningRequest extends NormalRequestBase {
    @Override
    protected String urlPath() {
        return "/peixun/examine/detail";
    }


    public String projectid;
    public String token;
    public String role;
    public String hook;
}
