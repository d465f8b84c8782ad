package com.test.lanvonix.network;

/**
 * Reply of a RequestBase, delivered on the main thread. A callback overrides the onFail form
 * whose error type it names; the other form hands on to it.
 */
public interface HttpCallback<T> {
    void onSuccess(RequestBase request, T ret);

    default void onFail(RequestBase request, java.lang.Error error) {
    }

    default void onFail(RequestBase request, Error error) {
        onFail(request, (java.lang.Error) error);
    }
}
