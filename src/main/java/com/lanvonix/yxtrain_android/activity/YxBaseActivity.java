package com.lanvonix.yxtrain_android.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.lanvonix.yxtrain_android.dispatcher.YxDispatcher;
import com.lanvonix.yxtrain_android.store.YxStore;

/**
 * Base of the screens on the YxDispatcher/YxStore flux: runs doBeforeSetContentView, sets the
 * layout of setContentViewID, registers the store with the dispatcher and this screen with the
 * store, then runs initView, initData and setViewListener in that order.
 */
public abstract class YxBaseActivity extends FragmentActivity {
    protected YxDispatcher dispatcher = YxDispatcher.get();
    protected YxStore store;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActsManager.addActivity(this);
        doBeforeSetContentView();
        setContentView(setContentViewID());
        store = getStore();
        if (store != null) {
            dispatcher.register(store);
            store.register(this);
        }
        initView();
        initData();
        setViewListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegister();
        ActsManager.destoryActivity(this);
    }

    /**
     * Takes this screen off its store; a screen that must keep hearing the store overrides it.
     */
    protected void unRegister() {
        if (store != null) {
            store.unRegister(this);
        }
    }

    protected abstract void doBeforeSetContentView();

    protected abstract int setContentViewID();

    protected abstract YxStore getStore();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setViewListener();
}
