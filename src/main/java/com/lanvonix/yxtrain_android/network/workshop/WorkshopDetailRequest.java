/*
 * Request for one workshop's detail, chosen by the public barid field; urlPath returns the
 * cooperate detail path.
 */
package com.lanvonix.yxtrain_android.network.workshop;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class WorkshopDetailRequest extends NormalRequestBase {

    public String barid;

    @Override
    protected String urlPath() {
        return "/cooperate/detail";
    }
}
