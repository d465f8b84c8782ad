// Stand-in for Tencent XG push's XGPushClickedResult (no registry has the SDK), written for this
// project: a tapped notification as handed to XGPushBaseReceiver.onNotifactionClickedResult.
package com.tencent.android.tpush;

public class XGPushClickedResult {

    private final String customContent;

    XGPushClickedResult(String customContent) {
        this.customContent = customContent;
    }

    /** The notification's own key-value pairs, as JSON text. */
    public String getCustomContent() {
        return customContent;
    }
}
