package com.test.yanxiu.flux.store;

import com.squareup.otto.Bus;
import com.test.yanxiu.flux.action.Action;

public abstract class Store {
    /**
     * Inner (non-static) class: an instance needs an enclosing Store, e.g. store.new
     * StoreChangeEvent().
     */
    public class StoreChangeEvent {}
    
    /**
     * One static bus serves all stores, so a listener added through any store receives change
     * events from every store.
     */
    private static final Bus bus = new MainThreadBus();
    
    /**
     * register @listener to be notified of @StoreChangeEvent
     *  
     * @param listener whoever wish to be notified of @StoreChangeEvent should implement 
     * this @listener interface and regiter itself to be notified
     */
    public void addListener(Object listener) {
        bus.register(listener);
    }
    
    /**
     * implement this callback to receive actions from @Dispatcher and respond accordingly 
     * 
     * this is in @Dispatcher 's worker thread
     * @param action
     */
    public abstract void onAction(final Action action);
    
    public void removeListener(Object listener) {
        bus.unregister(listener);
    }
    
    protected void emitStoreChange(StoreChangeEvent event) {
        bus.post(event);
    }
}
