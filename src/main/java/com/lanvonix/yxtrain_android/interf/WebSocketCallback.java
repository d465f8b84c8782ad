/*
 * Declares four callbacks for Java-WebSocket events: message text, open with the server handshake,
 * close with code and reason, and error.
 */
package com.lanvonix.yxtrain_android.interf;

import org.java_websocket.handshake.ServerHandshake;

public interface WebSocketCallback {

    void Message(String Msg);

    void isOpen(ServerHandshake handshakedata);

    void Close(int code, String reason, boolean remote);

    void Error(Exception ex);
}
