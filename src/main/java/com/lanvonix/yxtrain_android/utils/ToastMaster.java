package com.lanvonix.yxtrain_android.utils;

/**
 * The toasts of common.utils.ToastMaster under this package's name.
 */
public class ToastMaster extends com.lanvonix.common.utils.ToastMaster {
}
