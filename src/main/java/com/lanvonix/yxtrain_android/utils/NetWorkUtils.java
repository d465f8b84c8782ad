package com.lanvonix.yxtrain_android.utils;

/**
 * The network state of common.utils.NetWorkUtils under this package's name.
 */
public class NetWorkUtils extends com.lanvonix.common.utils.NetWorkUtils {
}
