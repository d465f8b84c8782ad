/*
 * Wraps one shared Otto Bus behind a lazily created singleton: fragments and stores register as
 * subscribers, and actions or store-change flags posted here reach every registered @Subscribe
 * method for their type. A list beside the bus counts registrations, so an object leaves the bus
 * only when its last registration is undone. Posting failures are logged rather than thrown.
 */
package com.lanvonix.yxtrain_android.dispatcher;

import com.squareup.otto.Bus;
import com.lanvonix.yxtrain_android.action.Action;
import com.lanvonix.yxtrain_android.store.Store;

import java.util.ArrayList;

public class Dispatcher {
    private static Dispatcher dispatcher;
    private Bus bus;
    /**
     * One entry per register call; the same object may appear several times, for example a shared
     * store registered by several fragments.
     */
    private ArrayList<Object> registeredArray;

    Dispatcher() {
        registeredArray = new ArrayList<Object>();
        bus = new Bus();
    }

    public static Dispatcher getInstense() {
        if (dispatcher == null) {
            dispatcher = new Dispatcher();
        }
        return dispatcher;
    }

    public void register(Object observer) {
        registeredArray.add(observer);
        try {
            bus.register(observer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes one registration; with a store registered by two fragments, the first unregister
     * leaves it on the bus and the second takes it off.
     */
    public void unregister(Object observer) {
        registeredArray.remove(observer);
        try {
            if (!registeredArray.contains(observer)) {
                bus.unregister(observer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void StoreChanged(Store.StoreChanged changedflag) {
        post(changedflag);
    }

    /**
     * Extras are paired in order: dispatch("load", "id", 5) builds an Action of type load with id
     * mapped to 5; an odd count, a null or empty type, or a non-String key (ClassCastException)
     * fails before anything is posted.
     */
    public void dispatch(String actionflag, Object... extras) {
        String type = actionflag;
        if (isEmpty(actionflag)) {
            throw new IllegalArgumentException("Type must not be empty");
        }
        if (extras.length % 2 != 0) {
            throw new IllegalArgumentException("Object must be a valid list of key,value pairs");
        }
        Action.setType(type)
                .build();
        Action.Builder actionBuilder = Action.setType(type);
        // extras hold alternating key, value entries
        for (int i = 0; i < extras.length; ) {
            String key = (String) extras[i++];
            Object value = extras[i++];
            actionBuilder.put(key, value);
        }
        post(actionBuilder
                .build());
    }

    public void dispatch(Action a) {
        post(a);
    }

    private void post(Object action) {
        // Exceptions raised while posting are caught and logged, so callers never see subscriber
        // failures.
        try {
            bus.post(action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isEmpty(String text) {
        if (text == null || text.isEmpty()) {
            return true;
        }
        return false;
    }
}
