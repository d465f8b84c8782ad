/*
 * Empty public class with no fields or methods.
 */
package com.lanvonix.yxtrainMaster_android.user;

public class UserActivity_Master {
}
