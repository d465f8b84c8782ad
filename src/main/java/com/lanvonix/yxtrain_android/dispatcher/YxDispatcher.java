/*
 * Keeps a lazily created singleton list of YxStore objects and hands each dispatched Action
 * synchronously to every registered store's onAction, in registration order.
 */
package com.lanvonix.yxtrain_android.dispatcher;

import com.lanvonix.yxtrain_android.action.Action;
import com.lanvonix.yxtrain_android.store.YxStore;

import java.util.ArrayList;
import java.util.List;

public class YxDispatcher {
    private static YxDispatcher instance;
    private final List<YxStore> stores = new ArrayList<>();

    public static YxDispatcher get() {
        if (instance == null) {
            instance = new YxDispatcher();
        }
        return instance;
    }

    /**
     * Adds the store only if it is not already listed, so a store registered twice still receives
     * each action once.
     */
    public void register(YxStore store) {
        if(stores.size()>0){
            if(stores.contains(store)){}else{
                stores.add(store);
            }
        }else{
            stores.add(store);
        }
    }

    public void unRegister(YxStore store) {
        stores.remove(store);
    }

    public void dispatch(Action action) {
        post(action);
    }

    private void post(Action action) {
        for (YxStore store : stores) {
            store.onAction(action);
        }
    }
}
