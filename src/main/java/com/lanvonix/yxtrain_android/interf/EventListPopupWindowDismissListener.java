/*
 * Declares a single no-argument method for implementers to run as a callback.
 */
package com.lanvonix.yxtrain_android.interf;

public interface EventListPopupWindowDismissListener {
    /**
     * 当popupwindow消失的时候的回调
     */
    public void popupWindowDismiss();
}
