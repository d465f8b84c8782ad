/*
 * Base for stores that notify views directly: emitStoreChange posts the subclass's changeEvent()
 * on a static Otto bus, and objects passed to register receive it through their subscriber
 * methods.
 */
package com.lanvonix.yxtrain_android.store;

import com.squareup.otto.Bus;
import com.lanvonix.yxtrain_android.action.Action;

public abstract class YxStore {

    private static final Bus bus=new Bus();
    //所有子类共用这一个Bus

    protected String StoreName=this.getClass().getSimpleName();

    protected YxStore(){};

    public String getStoreName() {
        return StoreName;
    }

    public void register(Object view){
        bus.register(view);
    }

    public void unRegister(Object view){
        bus.unregister(view);
    }

    /**
     * Package-private, so only classes in this package can trigger a post.
     */
    void emitStoreChange(){
        bus.post(changeEvent());
    }

    protected abstract StoreChangeEvent changeEvent();

    public abstract void onAction(Action action);
}
