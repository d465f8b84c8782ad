/*
 * Passes two resource actions to the UI as an event that holds only the type; other types replace
 * the event but notify no one.
 */
package com.lanvonix.yxtrain_android.store;

import com.squareup.otto.Subscribe;
import com.lanvonix.yxtrain_android.action.Action;

public class ResourceStore extends Store{
    private static ResourceStore resourcesStore;
    private static ResourceStoreChanged resourcesStoreChanged;
    public static ResourceStore getInstense()
    {
        if (null == resourcesStore)
        {
            resourcesStore = new ResourceStore();
        }
        return resourcesStore;
    }

    private void GetResourcesStoreChanged()
    {
        resourcesStoreChanged = new ResourceStoreChanged();
    }

    @Subscribe
    @Override
    public void onAction(Action action) {
        // Replaced before the switch, so changed() after an unhandled action returns an event with
        // a null type.
        GetResourcesStoreChanged();
        String type = action.getType();
        switch(type) {
            case "resource_type_collection":
                    // Not wrapped in a try, so an exception from UIChanged propagates out of
                    // onAction.
                    resourcesStoreChanged.setType(type);
                    UIChanged();
                break;
            case "resource_share_collection":
                resourcesStoreChanged.setType(type);
                UIChanged();
                break;
        }
    }


    public class ResourceStoreChanged implements StoreChanged
    {
        String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

    }

    @Override
    protected StoreChanged changed() {
        // Null until the first action reaches onAction.
        return resourcesStoreChanged;
    }
}
