/*
 * Relays three image-loading action types to the UI as a change event that holds only the type. A
 * new event object replaces the shared one on every action, before the switch.
 */
package com.lanvonix.yxtrain_android.store;

import com.squareup.otto.Subscribe;
import com.lanvonix.yxtrain_android.action.Action;

public class ImageStore extends Store{
    private static ImageStore store;
    private static ImageStoreChanged storeChanged;
    public static ImageStore getInstense()
    {
        if (null == store)
        {
            store = new ImageStore();
        }
        return store;
    }
    @Subscribe
    @Override
    public void onAction(Action action) {
        getImageStoreChanged();
        String type = action.getType();
        switch(type) {
            case "image_type_network_start":
            case "image_type_http_success":
            case "image_type_network_error":
                // Any exception thrown by setType or UIChanged is swallowed here.
                try {
                    storeChanged.setType(type);
                    UIChanged();
                } catch (Exception e) {
                }
                break;
        }
    }

    private void getImageStoreChanged()
    {
        storeChanged = new ImageStoreChanged();
    }

    @Override
    protected StoreChanged changed() {
        // Returns the event built by the latest onAction call; before the first action it is null.
        return storeChanged;
    }

    public class ImageStoreChanged implements StoreChanged
    {
        String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

    }
}
