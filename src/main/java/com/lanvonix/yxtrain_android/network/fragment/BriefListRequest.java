/*
 * Request for the brief list at the fixed path /guopei/briefList, carrying token and pid strings
 * that stay null until a caller sets them.
 */
package com.lanvonix.yxtrain_android.network.fragment;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class BriefListRequest extends NormalRequestBase {

    public String token;
    public String pid;

    @Override
    protected String urlPath() {
        return "/guopei/briefList";
    }
}
