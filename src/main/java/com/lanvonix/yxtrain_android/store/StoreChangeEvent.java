package com.lanvonix.yxtrain_android.store;

/**
 * Store 变化回调的时候发送这个bean给注册上来的ui控件
 */
public class StoreChangeEvent {
}
