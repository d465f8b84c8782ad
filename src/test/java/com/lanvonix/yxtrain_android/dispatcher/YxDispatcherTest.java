/*
 * Checks that YxDispatcher delivers each dispatched action once to a store registered twice, and
 * nothing after the store is unregistered.
 */
package com.lanvonix.yxtrain_android.dispatcher;

import static org.junit.Assert.assertEquals;

import com.lanvonix.yxtrain_android.action.Action;
import com.lanvonix.yxtrain_android.store.StoreChangeEvent;
import com.lanvonix.yxtrain_android.store.YxStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class YxDispatcherTest {

    /**
     * Records the type of each action it receives. changeEvent returns null because this test
     * never reads it.
     */
    static class CountingStore extends YxStore {
        final List<String> seen = new ArrayList<>();

        @Override
        protected StoreChangeEvent changeEvent() {
            return null;
        }

        @Override
        public void onAction(Action action) {
            seen.add(action.getType());
        }
    }

    @Test
    public void storeRegisteredTwiceGetsEachActionOnceAndNoneAfterUnregister() {
        CountingStore store = new CountingStore();
        YxDispatcher.get().register(store);
        YxDispatcher.get().register(store);
        YxDispatcher.get().dispatch(new Action("a", (Object) null));
        assertEquals(1, store.seen.size());
        // The test relies on get() returning the same dispatcher on every call.
        YxDispatcher.get().unRegister(store);
        YxDispatcher.get().dispatch(new Action("b", (Object) null));
        assertEquals(1, store.seen.size());
    }
}
