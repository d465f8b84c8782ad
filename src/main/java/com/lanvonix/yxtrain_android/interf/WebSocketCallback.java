package com.lanvonix.yxtrain_android.interf;

import org.java_websocket.handshake.ServerHandshake;

public interface WebSocketCallback {

    void Message(String Msg);

    void isOpen(ServerHandshake arg0);

    void Close(int arg0, String arg1, boolean arg2);

    void Error(Exception arg0);
}
