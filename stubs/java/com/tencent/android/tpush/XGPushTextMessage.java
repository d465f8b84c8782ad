// Stand-in for Tencent XG push's XGPushTextMessage (no registry has the SDK), written for this
// project: a text message as handed to XGPushBaseReceiver.onTextMessage.
package com.tencent.android.tpush;

public class XGPushTextMessage {

    private final String customContent;

    XGPushTextMessage(String customContent) {
        this.customContent = customContent;
    }

    /** The message's own key-value pairs, as JSON text. */
    public String getCustomContent() {
        return customContent;
    }
}
