/*
 * Searches by school name within an area through "/guopei/module/list". The sample values show os,
 * ver, areaId and pcode sent as strings.
 */
package com.lanvonix.yxtrain_android.network.setting;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class SchoolSearchRequest extends NormalRequestBase {


    /**
     * schoolName : llff
     * os : Android
     * ver : 1.1.0
     * areaId : 6
     * pcode : 6
     */

    public String token;
    public String schoolName;
    public String os;
    public String ver;
    /**
     * Per the sample, areaId and pcode carry the same value.
     */
    public String areaId;
    public String pcode;

    @Override
    protected String urlPath() {
        return "/guopei/module/list";
    }
}
