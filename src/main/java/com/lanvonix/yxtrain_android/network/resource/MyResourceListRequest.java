/*
 * Pages through the user's own resources at "/resource/myResourceList". Per the sample, pagesize
 * is 20 and two separate offsets are sent.
 */
package com.lanvonix.yxtrain_android.network.resource;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class MyResourceListRequest extends NormalRequestBase {


/**
 * {
 *     "pagesize":20,
 *     "slOffset":"3",
 *     "os":"Android",
 *     "ver":"1.0.1",
 *     "myOffset":"0"
 * }
 */


    public String token;

    public String pagesize;

    /**
     * The slOffset and myOffset fields page through separate parts of the list, and the reply
     * echoes both back.
     */
    public String slOffset;

    public String myOffset;

    @Override
    protected String urlPath() {
        return "/resource/myResourceList";
    }
}
