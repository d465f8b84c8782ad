/*
 * Declares an empty public class with no fields or methods.
 */
package com.lanvonix.yxtrain_android.newMainPage;

public class NewMainPageUtils {
}
