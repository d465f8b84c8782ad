/*
 * Request for the notice list at the fixed path /guopei/noticeList, carrying token and pid strings
 * that stay null until a caller sets them.
 */
package com.lanvonix.yxtrain_android.network.fragment;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class NoticeRequest extends NormalRequestBase {

    public String token;
    public String pid;

    @Override
    protected String urlPath() {
        return "/guopei/noticeList";
    }
}
