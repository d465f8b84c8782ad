/*
 * Base for the stores: subclasses handle Actions in onAction and call UIChanged, which hands the
 * dispatcher the snapshot from changed(). register and unRegister use one static Otto bus common
 * to every subclass.
 */
package com.lanvonix.yxtrain_android.store;

import com.squareup.otto.Bus;
import com.lanvonix.yxtrain_android.action.Action;
import com.lanvonix.yxtrain_android.dispatcher.Dispatcher;

public abstract class Store {

    private static final Bus bus = new Bus();


    static Dispatcher dispatcher = Dispatcher.getInstense();

    public interface StoreChanged {}

    public Store() {

    }

    public void register(Object o) {
        bus.register(o);
    }

    public void unRegister(Object o) {
        bus.unregister(o);
    }

    protected void UIChanged(){
        dispatcher.StoreChanged(changed());
    }

    public abstract void onAction(Action action);

    protected abstract StoreChanged changed();

}
