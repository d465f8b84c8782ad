/*
 * Opens a homework for writing at "/guopei/user/mobile/mWriteHomework.tc". The inline comments
 * show sample values: a numeric projectid, an "hw_"-prefixed hwid, os "Android" and a dotted ver.
 */
package com.lanvonix.yxtrain_android.network.homework;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class ModifyHomeworkRequest extends NormalRequestBase {
    public String token;
    public String projectid; //"projectid":"1431447933440"
    public String hwid; //"hwid":"hw_e3218d2a2ae5683105d9ea03dc9ba7e4"
    public String os; //"os":"Android"
    public String ver; //"ver":"1.0.1"

    @Override
    protected String urlPath() {
        return "/guopei/user/mobile/mWriteHomework.tc";
    }
}
