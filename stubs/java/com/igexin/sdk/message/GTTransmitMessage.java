// Stand-in for the getui push SDK's GTTransmitMessage (no registry has the SDK), written for this
// project: a pass-through message as handed to GTIntentService.onReceiveMessageData.
package com.igexin.sdk.message;

public class GTTransmitMessage {

    private final String clientId;
    private final byte[] payload;

    public GTTransmitMessage(String clientId, byte[] payload) {
        this.clientId = clientId;
        this.payload = payload;
    }

    public String getClientId() {
        return clientId;
    }

    public byte[] getPayload() {
        return payload;
    }
}
