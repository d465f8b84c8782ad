/*
 * Declares ResponseErrorHelper, a class with no fields or methods.
 */
package com.lanvonix.yxtrain_android.net;

public class ResponseErrorHelper {
}
