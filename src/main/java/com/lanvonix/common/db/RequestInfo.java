package com.lanvonix.common.db;

import org.litepal.crud.DataSupport;

/**
 * Id of a shown push notification, kept so that the notifications can be cleared later.
 */
public class RequestInfo extends DataSupport {
    private int requestId;

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }
}
