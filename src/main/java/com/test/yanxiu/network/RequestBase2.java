package com.test.yanxiu.network;

/**
 * The request of HttpCallback2: a com.test.lanvonix.network.RequestBase.
 */
public abstract class RequestBase2 extends com.test.lanvonix.network.RequestBase {
}
