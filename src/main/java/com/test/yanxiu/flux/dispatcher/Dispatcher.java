package com.test.yanxiu.flux.dispatcher;

import com.test.yanxiu.flux.action.Action;
import com.test.yanxiu.flux.store.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends every action to all registered stores, one action at a time, in the order dispatch was
 * called.
 */
public class Dispatcher {
    private static Dispatcher sharedInstance;

    private final List<Store> stores = new CopyOnWriteArrayList<Store>();
    /**
     * A single worker thread keeps actions in order and off the caller's thread.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();

    public static Dispatcher sharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new Dispatcher();
        }
        return sharedInstance;
    }

    public void register(Store store) {
        // Registering the same store twice does nothing, so no store receives an action twice.
        if (!stores.contains(store))
            stores.add(store);
    }

    public void unregister(Store store) {
        stores.remove(store);
    }

    public void dispatch(Action action) {
        // forward the action to the @stores within a background thread
        SequenceBackgroundDispatcher sbDispatcher = new SequenceBackgroundDispatcher(action);
        executorService.execute(sbDispatcher);
    }

    private class SequenceBackgroundDispatcher implements Runnable {

        private Action action;

        public SequenceBackgroundDispatcher(Action action) {
            this.action = action;
        }

        @Override
        public void run() {
            // Runs on the worker thread over a snapshot of the list, so onAction is called there, not on
            // the caller's thread.
            for (Store store : stores) {
                store.onAction(action);
            }
        }
    }

}
