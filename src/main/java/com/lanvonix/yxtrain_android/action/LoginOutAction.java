/*
 * Declares an empty class with no fields or methods.
 */
package com.lanvonix.yxtrain_android.action;

public class LoginOutAction {
}
