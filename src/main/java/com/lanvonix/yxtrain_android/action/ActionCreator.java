package com.lanvonix.yxtrain_android.action;

import com.lanvonix.yxtrain_android.dispatcher.Dispatcher;

/**
 * ActionCreator为了简化action的创建步骤
 * 集中管理发送的环境和数据类型
 */

public class ActionCreator {

    /**
     * Each creator takes the dispatcher once, when it is constructed.
     */
    protected Dispatcher dispatcher = Dispatcher.getInstense();

    /**
     * 发送默认消息
     *
     * @param token
     * @param message
     */
    public void SendDefaultMessage(String token, String message) {
        // Plain text travels under KEY_DEFAULT, and error text under KEY_NETWORK_ERROR.
        dispatcher.dispatch(token, Actions.KEY_DEFAULT, message);
    }

    /**
     * 网络请求开始
     */
    public void SendNetLoadStart(String token) {
        // Start, end and the one-argument error all send only the token, so a receiver cannot tell
        // them apart by payload.
        dispatcher.dispatch(token);
    }

    /**
     * 网络请求结束
     */
    public void SendNetLoadEnd(String token) {
        dispatcher.dispatch(token);
    }

    /**
     * 网络请求失败
     */
    public void SendNetLoadError(String token, String message) {
        dispatcher.dispatch(token, Actions.KEY_NETWORK_ERROR, message);
    }

    /**
     * 网络请求失败
     */
    public void SendNetLoadError(String token) {
        dispatcher.dispatch(token);
    }

    /**
     * 网络请求结果
     */
    public void SendNetLoadResult(String token, String key, String result) {
        dispatcher.dispatch(token, key, result);
    }

}
