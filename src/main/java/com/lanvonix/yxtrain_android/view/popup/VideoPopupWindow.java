/*
 * Declares a popup window type that adds nothing to BasePopupWindow.
 */
package com.lanvonix.yxtrain_android.view.popup;

import com.lanvonix.common.customview.popup.BasePopupWindow;

public class VideoPopupWindow extends BasePopupWindow {

}
