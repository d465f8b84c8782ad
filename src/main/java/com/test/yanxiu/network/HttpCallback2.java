/*
 * Reports a RequestBase2 result as a typed response or an Error.
 */
package com.test.yanxiu.network;

public interface HttpCallback2<T> {
    public void onSuccess(RequestBase2 request, T response);
    public void onFail(RequestBase2 request, Error error);
}
