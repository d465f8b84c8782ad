/*
 * Parameterless request whose urlPath returns the cooperate list path.
 */
package com.lanvonix.yxtrain_android.network.workshop;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class WorkshopListRequest extends NormalRequestBase {


    @Override
    protected String urlPath() {
        return "/cooperate/list";
    }
}
