package com.lanvonix.yxtrain_android.utils;

/**
 * The paths and names of common.constants.LSTConstant under this package's name.
 */
public class LSTConstant extends com.lanvonix.common.constants.LSTConstant {
}
