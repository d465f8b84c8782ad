/*
 * Three login states; LoginModel treats only LOGIN_STATUS_LOGIN as logged in.
 */
package com.lanvonix.yxtrain_android.model;

public enum LoginStatus {
    LOGIN_STATUS_NOT_INIT,
    LOGIN_STATUS_LOGIN,
    LOGIN_STATUS_LOGOUT
}
