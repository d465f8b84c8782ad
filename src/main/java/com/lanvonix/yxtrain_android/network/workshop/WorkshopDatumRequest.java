/*
 * Search request whose urlPath returns the search path; condition, pageindex and pagesize are all
 * string fields.
 */
package com.lanvonix.yxtrain_android.network.workshop;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class WorkshopDatumRequest extends NormalRequestBase {

    public String pageindex;
    public String condition;
    public String pagesize;

    @Override
    protected String urlPath() {
        return "/search/search";
    }
}
