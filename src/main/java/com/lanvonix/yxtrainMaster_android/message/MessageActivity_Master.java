/*
 * Declares an empty public class with no fields or methods.
 */
package com.lanvonix.yxtrainMaster_android.message;

public class MessageActivity_Master {}
