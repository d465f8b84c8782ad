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
     * @param type
     * @param message
     */
    public void SendDefaultMessage(String type, String message) {
        // Plain text travels under KEY_DEFAULT, and error text under KEY_NETWORK_ERROR.
        dispatcher.dispatch(type, Actions.KEY_DEFAULT, message);
    }

    /**
     * 网络请求开始
     */
    public void SendNetLoadStart(String type) {
        // Start, end and the one-argument error all send only the type, so a receiver cannot tell
        // them apart by payload.
        dispatcher.dispatch(type);
    }

    /**
     * 网络请求结束
     */
    public void SendNetLoadEnd(String type) {
        dispatcher.dispatch(type);
    }

    /**
     * 网络请求失败
     */
    public void SendNetLoadError(String type, String message) {
        dispatcher.dispatch(type, Actions.KEY_NETWORK_ERROR, message);
    }

    /**
     * 网络请求失败
     */
    public void SendNetLoadError(String type) {
        dispatcher.dispatch(type);
    }

    /**
     * 网络请求结果
     */
    public void SendNetLoadResult(String type, String key, String result) {
        dispatcher.dispatch(type, key, result);
    }

}
