/*
 * Contract for a hint overlay that can be shown and dismissed.
 */
package com.lanvonix.yxtrain_android.hint_layer;

public interface LayerState {
    void show();
    void dismiss();
}
