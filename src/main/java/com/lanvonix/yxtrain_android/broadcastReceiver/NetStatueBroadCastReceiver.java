/*
 * Forwards every broadcast this receiver gets to one registered watcher as a network status of
 * true, without reading the intent.
 */
package com.lanvonix.yxtrain_android.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvonix.yxtrain_android.interf.OnNetStatueWatcher;

/**
 * 监听网络状态广播接收器
 *
 */
public class NetStatueBroadCastReceiver extends BroadcastReceiver {
    private OnNetStatueWatcher onNetStatueWatcher;
    @Override
    public void onReceive(Context context, Intent intent) {
        if (onNetStatueWatcher != null){
            onNetStatueWatcher.NetStatue(true);
        }
    }
    /**
     * Only the latest watcher is kept; a second call replaces the first.
     */
    public void addNetStatueWatcher(OnNetStatueWatcher onNetStatueWatcher){
        this.onNetStatueWatcher = onNetStatueWatcher;
    }
}
