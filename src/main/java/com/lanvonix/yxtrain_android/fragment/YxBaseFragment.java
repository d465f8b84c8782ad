/*
 * Runs a fixed setup sequence for subclasses and ties them to a flux store. onCreateView sets the
 * log tag to the subclass name, runs setBeforeLayout, then inflates setLayoutId. onViewCreated
 * then calls getStore, registers the store, and runs initView, initData and setListener in that
 * order.
 */
package com.lanvonix.yxtrain_android.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvonix.yxtrain_android.dispatcher.YxDispatcher;
import com.lanvonix.yxtrain_android.store.YxStore;

public abstract class YxBaseFragment extends Fragment {
    protected YxDispatcher dispatcher = YxDispatcher.get();
    protected YxStore store;
    protected View contentView;
    protected String TAG = "no activity";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        TAG=getClass().getSimpleName();
        setBeforeLayout();
        contentView=inflater.inflate(setLayoutId(),null);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The return value is discarded, so registration happens only if the subclass's getStore
        // assigns the store field.
        getStore();
        initFlux();
        initView();
        initData();
        setListener();
    }

    private void initFlux() {
            if (store!=null){
            // Registers the store with the shared dispatcher and this fragment with the store; an
            // exception, such as a repeat registration, is logged and skipped.
            try {
                dispatcher.register(store);
                store.register(this);
            }catch (Exception e){
                Log.e(TAG,"can not register again");
            }
            }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (store != null) {
            store.unRegister(this);
        }
    }

    protected abstract YxStore getStore();

    protected abstract void initData();

    protected abstract void initView();

    protected abstract void setBeforeLayout();

    protected abstract int setLayoutId();

    protected abstract void setListener();
}
